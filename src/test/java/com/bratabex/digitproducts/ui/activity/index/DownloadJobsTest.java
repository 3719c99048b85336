package com.bratabex.digitproducts.ui.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.green.manager.DownCatalogManager;
import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.DeviceAudioTrack;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.ui.activity.HomeActivity;
import com.bratabex.digitproducts.ui.activity.audio.AudioHasDownloadActivity;
import com.bratabex.digitproducts.ui.activity.audio.AudioPlayActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.SubscribeDetailsActivity;
import com.bratabex.digitproducts.ui.activity.video.VideoDownLoadActivity;
import com.bratabex.digitproducts.ui.activity.video.VideoHasDownloadActivity;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The download manager (DownloadActivity with its two tabs), downloading audio and video
 * chapters through DownloadManager and FileDownloader from the replacement server to files, pausing,
 * resuming and deleting, and opening, playing or deleting what was downloaded. Sound plays on the looper's
 * clock (DeviceAudioTrack), as on a device, so a chapter that plays doesn't end before the test looks.
 */
@Config(shadows = DeviceAudioTrack.class)
public class DownloadJobsTest extends AppTestCase {

    /** The device has room for the downloads (Robolectric's file system reports none). */
    @Before
    public void roomForDownloads() {
        ShadowStatFs.registerStats(app().getExternalFilesDir(null), 1000, 1000, 1000);
    }

    /**
     * The app closes: FileDownloader's last callbacks, which it hands to the main looper in batches
     * 10 ms apart, run first; then the download service is let go, as HomeActivity.onDestroy does.
     */
    @After
    public void closeApp() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        DownloadManager.getInstance().unregister();
    }

    /** Runs the services the app started (FileDownloader's), as the host would. */
    private static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Runs the started services and FileDownloader's callbacks (it hands them to the main looper in
     * batches, 10 ms apart) until done holds or 10 s pass.
     */
    private static void waitForDownloads(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static List<BookDetail> finished() {
        return DownTaskManager.getInstance().listByStatus(-3);
    }

    private static List<BookDetail> unfinished() {
        return DownTaskManager.getInstance().listUnfinished();
    }

    /** Queues chapters as the download screens do: the server's download list goes to DownloadManager. */
    private static void queue(String productId, String type, String chapterIds) throws Exception {
        List<DownloadInfo> infos = call((ApiCallback<List<DownloadInfo>> cb) -> ApiClient.getInstance().getMainRepository()
                .getDownloads(productId, type, chapterIds, type, cb)).data;
        DownloadManager.getInstance().addAllToQueue(infos);
    }

    private static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The download page on its downloaded tab. */
    private static DownloadActivity downloadedTab() throws Exception {
        DownloadActivity page = start(DownloadActivity.class, null);
        ((ViewPager) page.findViewById(R.id.download_vp_container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Downloads the free first episode of the video course 301 from the video download page. */
    private static void downloadVideo() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("id", "301");
        extras.putString("type", "3");
        VideoDownLoadActivity page = start(VideoDownLoadActivity.class, extras);
        ListView list = page.findViewById(R.id.video_download_list_container);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.video_download_iv_download).performClick();
        waitUntil(page::isFinishing);
        waitForDownloads(() -> finished().size() == 1);
    }

    /** The download manager's two tabs; with nothing to download, pause-all and clear-all only say so. */
    @Test
    public void downloadManager() throws Exception {
        DownloadActivity page = start(DownloadActivity.class, null);
        String shown = texts(page);
        assertTrue(shown, shown.contains("下载中") && shown.contains("已下载"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_list_empty).getVisibility());
        click(page.findViewById(R.id.downloading_btn_pause_all));
        assertEquals("暂无下载任务", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(page.findViewById(R.id.downloading_btn_clear_all));
        assertEquals("暂无下载任务", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A video episode downloads from the video download page to a file; a second request while it
     * waits says so; batch download stops at the chapter ids, which a hidden (empty) format string
     * leaves empty (AppUtils.joinCheckedChapterIds).
     */
    @Test
    public void downloadVideoEpisode() throws Exception {
        logIn();
        Bundle extras = new Bundle();
        extras.putString("id", "301");
        extras.putString("type", "3");
        VideoDownLoadActivity page = start(VideoDownLoadActivity.class, extras);
        ListView list = page.findViewById(R.id.video_download_list_container);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        click(page.findViewById(R.id.video_details_tv_many_download));
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("已选择1条", text(page.getWindow().getDecorView(), R.id.download_txt_choose_item));
        click(page.findViewById(R.id.common_layout_download_btn));
        assertEquals("请选择需要下载的章节", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.video_details_tv_many_download));

        View icon = row(list, 0).findViewById(R.id.video_download_iv_download);
        icon.performClick();
        waitUntil(page::isFinishing);
        icon.performClick();
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        waitForDownloads(() -> finished().size() == 1);
        File file = new File(finished().get(0).getPath());
        assertTrue(file.getPath(), file.length() > 44);
        assertEquals("3", DownCatalogManager.getInstance().findByBookId("301").getType());
        assertEquals(1, DownCatalogManager.getInstance().listCompleted().size());
    }

    /**
     * An audio chapter downloads from the player's download list; batch download stops at the
     * hidden (empty) format string as for video. The downloaded chapter plays from its file and is
     * deleted with it.
     */
    @Test
    public void downloadAudioChapterPlayAndDelete() throws Exception {
        logIn();
        DetailsData details = call((ApiCallback<DetailsData> cb) -> ApiClient.getInstance().getMainRepository().getDetails("202", "2", cb)).data;
        Bundle extras = new Bundle();
        extras.putParcelable("audio", details);
        extras.putInt("play_chapter", 0);
        extras.putBoolean("play_status", false);
        extras.putBoolean("play_immediately", true);
        AudioPlayActivity player = start(AudioPlayActivity.class, extras);

        click(player.findViewById(R.id.audio_play_tv_download));
        View dialog = popup().getContentView();
        ListView chapters = dialog.findViewById(R.id.audio_play_download_list_container);
        assertEquals(3, chapters.getAdapter().getCount());
        dialog.findViewById(R.id.audio_play_download_all_checked).performClick();
        assertEquals("已选择3条", text(dialog, R.id.download_txt_choose_item));
        dialog.findViewById(R.id.common_layout_download_btn).performClick();
        assertEquals("请选择需要下载的章节", ShadowToast.getTextOfLatestToast());

        click(player.findViewById(R.id.audio_play_tv_download));
        dialog = popup().getContentView();
        chapters = dialog.findViewById(R.id.audio_play_download_list_container);
        row(chapters, 1).findViewById(R.id.audio_play_download_iv_download).performClick();
        assertFalse(popup().isShowing());
        waitForDownloads(() -> finished().size() == 1);
        BookDetail task = finished().get(0);
        assertEquals("20202", task.getChapterId());
        assertTrue(new File(task.getPath()).exists());

        Bundle downloaded = new Bundle();
        downloaded.putString("id", "202");
        AudioHasDownloadActivity page = start(AudioHasDownloadActivity.class, downloaded);
        ListView list = page.findViewById(R.id.has_download_list_container);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View chapter = row(list, 1);
        chapter.findViewById(R.id.item_list_subscribe_details_listener_container).performClick();
        assertEquals(task.getPath(), AudioPlayer.getInstance().getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        chapter.findViewById(R.id.subscribe_details_listener_iv_download).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(task.getPath()).exists());
        assertTrue(finished().isEmpty());
        assertEquals(0, DownCatalogManager.getInstance().findByBookId("202").getStatus());
    }

    /**
     * The downloaded tab opens the video course's downloaded episodes; the episode plays
     * from its file; deleting the last one empties the downloaded tab (event 900).
     */
    @Test
    public void openPlayAndDeleteDownloadedVideo() throws Exception {
        logIn();
        downloadVideo();
        String path = finished().get(0).getPath();
        DownloadActivity page = downloadedTab();
        AbsListView grid = page.findViewById(R.id.grid_data);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("手机摄影课", text(row(grid, 0), R.id.has_buy_book_item_name));

        grid.performItemClick(row(grid, 0), 0, 0);
        VideoHasDownloadActivity episodes = (VideoHasDownloadActivity) startNext();
        ListView list = episodes.findViewById(R.id.has_download_list_container);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View episode = row(list, 1);
        episode.findViewById(R.id.subscribe_details_look_iv_play).performClick();
        CustomVideoPlayerLayout player = episode.findViewById(R.id.subscribe_details_play_layout_container);
        assertEquals(path, player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        episode.findViewById(R.id.subscribe_details_look_iv_download).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(path).exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** A long press on a downloaded product deletes all its files after a confirmation. */
    @Test
    public void deleteAllDownloadsOfAProduct() throws Exception {
        logIn();
        downloadVideo();
        String path = finished().get(0).getPath();
        DownloadActivity page = downloadedTab();
        AbsListView grid = page.findViewById(R.id.grid_data);
        View item = row(grid, 0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, item, 0, 0);
        assertEquals("您将删除该产品下所有已下载内容？", text(popup().getContentView(), R.id.alert_txt_sub_title));
        popup().getContentView().findViewById(R.id.alert_btn_cancel).performClick();
        assertTrue(new File(path).exists());
        grid.getOnItemLongClickListener().onItemLongClick(grid, item, 0, 0);
        popup().getContentView().findViewById(R.id.alert_btn_ok).performClick();
        assertFalse(new File(path).exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertTrue(DownCatalogManager.getInstance().listCompleted().isEmpty());
    }

    /**
     * With two downloads queued (waiting for the download service, as just after the app starts),
     * pause all and resume all switch the button; clear all, after a confirmation, drops them.
     */
    @Test
    public void pauseResumeAndClearAll() throws Exception {
        logIn();
        queue("202", "2", "20201,20202");
        DownloadActivity page = start(DownloadActivity.class, null);
        ListView list = page.findViewById(R.id.downloading_list_container);
        assertEquals(2, list.getAdapter().getCount());
        TextView pauseAll = page.findViewById(R.id.downloading_btn_pause_all);
        click(pauseAll);
        assertEquals("全部开始", pauseAll.getText().toString());
        click(pauseAll);
        assertEquals("全部暂停", pauseAll.getText().toString());

        click(page.findViewById(R.id.downloading_btn_clear_all));
        assertEquals("确认清空所有下载任务？", text(popup().getContentView(), R.id.alert_txt_sub_title));
        click(popup().getContentView().findViewById(R.id.alert_btn_cancel));
        assertEquals(2, unfinished().size());
        click(page.findViewById(R.id.downloading_btn_clear_all));
        click(popup().getContentView().findViewById(R.id.alert_btn_ok));
        assertTrue(unfinished().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A long press deletes a download task after a confirmation; the others download. */
    @Test
    public void deleteOneTask() throws Exception {
        logIn();
        queue("202", "2", "20201,20202");
        DownloadActivity page = start(DownloadActivity.class, null);
        ListView list = page.findViewById(R.id.downloading_list_container);
        BookDetail deleted = (BookDetail) list.getAdapter().getItem(1);
        row(list, 1).performLongClick();
        assertEquals("确认删除该下载任务？", text(popup().getContentView(), R.id.alert_txt_sub_title));
        click(popup().getContentView().findViewById(R.id.alert_btn_ok));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(null, DownTaskManager.getInstance().findById(deleted.getDownId()));
        waitForDownloads(() -> finished().size() == 1);
        assertEquals("20201", finished().get(0).getChapterId());
    }

    /**
     * The column page reads the column id under a hidden (empty) key (SubscribeDetailsActivity),
     * so it asks for no column, shows no channel pages, and their download controls never appear.
     * (A column's audio and video are also for subscribers alone, and a new user can't pay.)
     */
    @Test
    public void columnDownloadStopsAtTheColumnId() throws Exception {
        logIn();
        Bundle extras = new Bundle();
        extras.putString("id", "401");
        SubscribeDetailsActivity page = start(SubscribeDetailsActivity.class, extras);
        assertEquals(null, ((ViewPager) page.findViewById(R.id.subscribe_details_vp_container)).getAdapter());
        assertEquals(null, page.findViewById(R.id.subscribe_details_listener_tv_many_download));
    }

    /**
     * HomeActivity queues the downloads that event 1000 asks for, but reads the product id under
     * a hidden (empty) key, so the server finds no product and nothing is queued.
     */
    @Test
    public void downloadRequestStopsAtTheProductId() throws Exception {
        logIn();
        start(HomeActivity.class, null);
        Message message = Message.obtain();
        message.what = 1000;
        Bundle data = new Bundle();
        data.putString("id", "202");
        data.putString("type", "2");
        message.setData(data);
        EventBus.getDefault().post(message);
        waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unfinished().isEmpty());
    }
}
