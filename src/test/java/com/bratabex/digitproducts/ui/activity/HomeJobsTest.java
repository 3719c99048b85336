/*
 * Starts the app's screens under Robolectric and checks what they show and which screen each tap
 * opens, against the server reached through ApiClient. Taps are judged through the shadow
 * application's queue of started intents. getNextStartedActivity takes one intent off per call, so
 * opened() reports and consumes exactly the screen the last tap started. Home page checks find a
 * section by its title and read the first child of its content container; home() waits until all
 * eight sections and the banner are there. State shared across steps lives in UserConfigManager's
 * first-start flag and in the tags the server keeps for the device.
 */
package com.bratabex.digitproducts.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.IndexData;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.IndexGuessLike;
import com.bratabex.digitproducts.http.response.model.IndexRanking;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.audio.AudioPlayActivity;
import com.bratabex.digitproducts.ui.activity.index.NewsDetailsActivity;
import com.bratabex.digitproducts.ui.fragment.HasBuyFragment;
import com.bratabex.digitproducts.ui.fragment.IndexFragment;
import com.bratabex.digitproducts.ui.fragment.MineFragment;
import com.bratabex.digitproducts.ui.fragment.SubscribeFragment;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.IndexContainerLayout;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Areas A (start, tag guide, tabs) and B (the home page), from the launcher against the replacement server. */
public class HomeJobsTest extends AppTestCase {

    // ------------------------------------------------------------------ A. start / guide

    @Test
    public void aFirstStartGoesThroughTheTagGuideAndTheServerKeepsThePickedTags() throws Exception {
        // the device starts with 心理 (id 5) as its tag
        call((ApiCallback<BaseData> cb) -> ApiClient.getInstance().getMainRepository().getBaseInfo("5", cb));
        // With tag 5 stored, the server's first guess is product 103, the baseline that the picked
        // tag later changes.
        assertEquals("103", guessFirst());

        Activity splash = start(AppStartActivity.class, null);
        // No screen has started after 1000 ms, but the splash has finished after another 2000, so
        // it moves on somewhere between one and three seconds.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // The first-start flag still reads true, so the splash leads to the tag guide rather than
        // home.
        Activity guide = startNext();
        assertTrue(guide instanceof GuideTagsActivity);

        GridView grid = guide.findViewById(R.id.tags_grid_container);
        // The tags arrive asynchronously, so the grid is only used once all eight are there.
        waitUntil(() -> grid.getAdapter().getCount() == 8);
        // 亲子 (id 8) is the tag of one product only, 802
        grid.performItemClick(null, 7, 7);
        click(guide.findViewById(R.id.tags_btn_submit));
        assertTrue(guide.isFinishing());
        // Submitting a tag clears the first-start flag; reading it with a default of true makes an
        // absent flag count as a first start.
        assertFalse(UserConfigManager.getInstance().getBoolean("app_is_first_start", true));
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // the server ranks its guesses by the device's tags
        waitUntil(() -> guessFirst().equals("802"));
    }

    /** The id that the start stores for requests: Build.SERIAL's "unknown" is none, and a refused phone-state read still reaches ANDROID_ID. */
    @Test
    public void theDeviceIdFallsBackToTheAndroidId() {
        // With ANDROID_ID set, the id is that value both before and after the phone-state
        // permission is refused.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e7b3d4e61");
        assertEquals("5a1f0c2e7b3d4e61", AppUtils.getDeviceId(app()));
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("5a1f0c2e7b3d4e61", AppUtils.getDeviceId(app()));
    }

    @Test
    public void submittingNoTagStaysOnTheGuide() throws Exception {
        Activity guide = start(GuideTagsActivity.class, null);
        GridView grid = guide.findViewById(R.id.tags_grid_container);
        waitUntil(() -> grid.getAdapter().getCount() == 8);
        // a second tap unchecks the tag
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        // With nothing checked, the submit neither finishes the guide, starts a screen nor clears
        // the first-start flag.
        click(guide.findViewById(R.id.tags_btn_submit));
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(UserConfigManager.getInstance().getBoolean("app_is_first_start", true));
        // the toast's text is a hidden (empty) string, GuideTagsActivity.java:92
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skippingTheGuideOpensHomeAndTheNextStartGoesStraightHome() throws Exception {
        Activity guide = start(GuideTagsActivity.class, null);
        // Skipping opens home without any tag being picked.
        click(guide.findViewById(R.id.tags_tv_skip));
        assertTrue(guide.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The skip has cleared the first-start flag, so this second start goes to home instead of
        // the guide once three seconds have passed.
        start(AppStartActivity.class, null);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFourTabsShowTheirPagesAndBackTwiceLeaves() throws Exception {
        // Each tab button swaps the shown page, and shown() fails if two fragments are visible at
        // once.
        HomeActivity home = start(HomeActivity.class, null);
        assertTrue(shown(home) instanceof IndexFragment);
        click(home.findViewById(R.id.home_rdo_subscribe));
        assertTrue(shown(home) instanceof SubscribeFragment);
        click(home.findViewById(R.id.home_rdo_has_buy));
        assertTrue(shown(home) instanceof HasBuyFragment);
        click(home.findViewById(R.id.home_rdo_mine));
        assertTrue(shown(home) instanceof MineFragment);
        click(home.findViewById(R.id.home_rdo_index));
        assertTrue(shown(home) instanceof IndexFragment);

        // The first back press only shows a toast and keeps the activity; the second, sent at once
        // without moving the looper's clock, finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    // ------------------------------------------------------------------ B. home page

    @Test
    public void theHomePageFillsEverySectionAndARefreshRebuildsThem() throws Exception {
        HomeActivity home = home();
        // All eight sections appear in this order, with the search hint filled from the home data.
        assertEquals(List.of("资讯", "限时免费", "专栏订阅", "专题", "热门推荐", "每日特价", "榜单", "猜你喜欢"), titles(home));
        assertEquals("大家都在搜：时间管理", ((TextView) home.findViewById(R.id.title_txt_search)).getText().toString());
        assertTrue(texts(home).contains("旧城往事"));
        assertTrue(texts(home).contains("每日财经简报"));
        assertTrue(texts(home).contains("春季读书单"));

        // a pull to refresh builds the sections again, once each, and stops the spinner
        List<IndexContainerLayout> before = sections(home);
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // autoRefresh sets the spinner at once and reloads the sections asynchronously.
        refresh.autoRefresh();
        assertTrue(refresh.isRefreshing());
        // Exactly eight sections with the old last one gone, and then the old first one gone, show
        // that each section was replaced by a new view instead of added beside the old ones.
        waitUntil(() -> sections(home).size() == 8 && !sections(home).contains(before.get(7)));
        assertFalse(sections(home).contains(before.get(0)));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aBannerOpensItsScreenWithItsId() throws Exception {
        HomeActivity home = home();
        // By default ViewPager keeps as children only the current page and one neighbour on each
        // side, so the loop below clicks three banners.
        ViewPager pager = home.findViewById(R.id.auto_scroll_view_pager);
        // the current page and its neighbours: banners 1 (book 102), 2 (column 401, not bought), 3 (audio 801)
        pager.setCurrentItem(6 * 100 + 1);
        // Idling lets the pager lay out the pages around the new position before they are clicked.
        idle();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            opened.add(opened());
        }
        // Child order need not follow page order, so the screens are compared sorted.
        opened.sort(null);
        assertEquals(List.of("AudioDetailsActivity 801", "ColumnInfoActivity 401", "ReadBookDetailsActivity 102"), opened);
    }

    @Test
    public void theQuickEntriesOpenTheirLists() throws Exception {
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.index_header_gird_light_spot);
        List<String> opened = new ArrayList<>();
        // opened() takes each tap's started screen off the queue before the next tap.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, i);
            opened.add(opened());
        }
        // The quick entries open list screens without an id extra, which opened() shows as "null".
        assertEquals(List.of("ReadBookActivity null", "ListenBookActivity null", "AudioCourseActivity null", "CourseActivity null",
                "SubscribeListActivity null"), opened);
    }

    @Test
    public void aSectionsMoreOpensItsList() throws Exception {
        HomeActivity home = home();
        String[][] more = {{"限时免费", "FreeOfLimitActivity"}, {"专题", "TopicActivity"}, {"热门推荐", "HotRecommendActivity"},
                {"每日特价", "DailySalePriceActivity"}, {"榜单", "TopListActivity"}};
        for (String[] m : more) {
            // Each section's more label opens its list screen with no id, and the section title is
            // the failure message.
            click(section(home, m[0]).findViewById(R.id.index_list_item_txt_more));
            assertEquals(m[0], m[1] + " null", opened());
        }
        // five articles and two columns: no "more" on 资讯, no "查看全部" under 专栏订阅
        assertEquals("", label(home, "资讯"));
        assertFalse(texts(home).contains("查看全部"));
    }

    @Test
    public void aProductOpensItsDetailsByType() throws Exception {
        HomeActivity home = home();
        // 限时免费: 103 (book), 302 (video), 802 (audio book)
        GridView free = (GridView) content(section(home, "限时免费"));
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < free.getAdapter().getCount(); i++) {
            free.performItemClick(null, i, i);
            opened.add(opened());
        }
        assertEquals(List.of("ReadBookDetailsActivity 103", "VideoDetailsActivity 302", "AudioDetailsActivity 802"), opened);
        ListView offers = (ListView) content(section(home, "每日特价"));
        offers.performItemClick(null, 0, 0);
        assertEquals("ReadBookDetailsActivity 102", opened());
    }

    @Test
    public void aNewsItemAColumnAndATopicOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        // The home data is fetched directly so the screen can be compared with what the server
        // returns.
        IndexData index = call((ApiCallback<IndexData> cb) -> ApiClient.getInstance().getMainRepository().getIndex(cb)).data;

        ListView news = (ListView) content(section(home, "资讯"));
        assertEquals(index.getArticleList().size(), news.getAdapter().getCount());
        // Position 2 opens the details of the third article, with its url as the extra.
        news.performItemClick(null, 2, 2);
        Intent article = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(index.getArticleList().get(2).getUrl(), article.getStringExtra("url"));

        ListView columns = (ListView) content(section(home, "专栏订阅"));
        // Row 1 of the columns opens column 402, and item 1 of the topics opens topic 602.
        columns.performItemClick(null, 1, 1);
        assertEquals("ColumnInfoActivity 402", opened());

        GridView topics = (GridView) content(section(home, "专题"));
        topics.performItemClick(null, 1, 1);
        assertEquals("TopicDetailsActivity 602", opened());
    }

    @Test
    public void guessYouLikeChangesItsBatchOfThree() throws Exception {
        HomeActivity home = home();
        List<IndexRanking> guess = call((ApiCallback<IndexGuessLike> cb) ->
                ApiClient.getInstance().getMainRepository().getGuessLike("", "", cb)).data.getGoodsList();
        // There are six guesses shown in batches of three. The grid first shows items 0 to 2, the
        // more label moves it to 3 to 5, and a second press wraps back to 0 to 2.
        assertEquals(6, guess.size());
        GridView grid = (GridView) content(section(home, "猜你喜欢"));
        assertEquals(ids(guess.subList(0, 3)), shownIds(grid));

        assertEquals("换一批", label(home, "猜你喜欢"));
        click(section(home, "猜你喜欢").findViewById(R.id.index_list_item_txt_more));
        assertEquals(ids(guess.subList(3, 6)), shownIds(grid));
        // a tap opens the item of the batch shown
        grid.performItemClick(null, 0, 0);
        // Only the id is checked, since which details screen opens depends on the item's type.
        assertTrue(opened().endsWith(" " + guess.get(3).getId()));

        click(section(home, "猜你喜欢").findViewById(R.id.index_list_item_txt_more));
        assertEquals(ids(guess.subList(0, 3)), shownIds(grid));
    }

    @Test
    public void theMiniPlayerComesWithEvent800() throws Exception {
        HomeActivity home = home();
        View player = home.findViewById(R.id.index_audio_player_iv);
        // The mini player stays hidden until an audio screen reports playback.
        assertEquals(View.GONE, player.getVisibility());
        DetailsData audio = call((ApiCallback<DetailsData> cb) -> ApiClient.getInstance().getMainRepository().getDetails("801", "8", cb)).data;

        // the audio player screen, left while it plays, tells home what it plays
        UiHelper.openAudioPlay(home, audio, 0, false);
        ActivityController<AudioPlayActivity> play = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // Playback starts asynchronously, so the test waits until the shared player exists and is
        // set to play.
        waitUntil(() -> AudioPlayer.getInstance().getPlayer() != null && AudioPlayer.getInstance().getPlayer().getPlayWhenReady());
        // Pausing and stopping the player screen while it plays makes it post event 800, and
        // idling delivers it to home.
        play.pause().stop();
        idle();
        assertEquals(View.VISIBLE, player.getVisibility());
        // Selected marks the mini player as showing a playing audio.
        assertTrue(player.isSelected());

        // playing: a tap pauses; paused: a tap opens the player on the same audio and chapter
        click(player);
        assertFalse(player.isSelected());
        assertFalse(AudioPlayer.getInstance().getPlayer().getPlayWhenReady());
        click(player);
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("801", open.<DetailsData>getParcelableExtra("audio").getId());
        assertEquals(0, open.getIntExtra("play_chapter", -1));

        // playing again (the message AudioPlayActivity.onStop posts), then a video starts (VideoDetailsActivity posts 503)
        Message again = Message.obtain();
        again.what = 800;
        // The message reuses the open intent's extras, audio and chapter, with play_status set to
        // true.
        again.setData(open.getExtras());
        again.getData().putBoolean("play_status", true);
        UiHelper.postEvent(again);
        idle();
        assertTrue(player.isSelected());
        Message video = Message.obtain();
        video.what = 503;
        // Event 503 turns off the mini player's selected state.
        UiHelper.postEvent(video);
        idle();
        assertFalse(player.isSelected());
        // a long press hides the player
        player.performLongClick();
        assertEquals(View.GONE, player.getVisibility());
        // as HomeActivity.onDestroy: the player is shared by the tests of the run
        AudioPlayer.getInstance().release();
    }

    @Test
    public void theTitleBarOpensDownloadsAndHistory() throws Exception {
        HomeActivity home = home();
        // The two right-hand title bar buttons open downloads and history without an id.
        click(home.findViewById(R.id.custom_title_bar_right_title));
        assertEquals("DownloadActivity null", opened());
        click(home.findViewById(R.id.custom_title_bar_right_title_ext));
        assertEquals("HistoryActivity null", opened());
    }

    // helpers

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(getMainLooper()).idle();
    }

    /** The screen the app started last, and the id it was given. */
    private static String opened() {
        // Takes the next started intent off the shadow application's queue, so each call reports a
        // new screen. A ReadBookDetailsActivity intent with id extra "102" gives
        // "ReadBookDetailsActivity 102", and a missing id prints as "null".
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        String name = next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + " " + next.getStringExtra("id");
    }

    private static IndexContainerLayout section(HomeActivity home, String title) {
        // Returns the first section whose title text matches, and fails the test if none does.
        for (IndexContainerLayout s : sections(home)) {
            if (((TextView) s.findViewById(R.id.index_list_item_txt_title)).getText().toString().equals(title)) {
                return s;
            }
        }
        throw new AssertionError("no section " + title);
    }

    private static String label(HomeActivity home, String title) {
        return ((TextView) section(home, title).findViewById(R.id.index_list_item_txt_more)).getText().toString();
    }

    private static View content(IndexContainerLayout section) {
        // The section's content is the first child of its container, a grid or a list depending on
        // the section.
        return ((ViewGroup) section.findViewById(R.id.index_list_item_layout_container)).getChildAt(0);
    }

    private static List<String> ids(List<IndexRanking> items) {
        List<String> ids = new ArrayList<>();
        for (IndexRanking item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static List<String> shownIds(GridView grid) {
        List<IndexRanking> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Adapter items are cast to IndexRanking, so this suits only grids that hold that
            // model.
            shown.add((IndexRanking) grid.getAdapter().getItem(i));
        }
        return ids(shown);
    }

    private static String guessFirst() {
        // Fetches the guesses afresh on each call and returns the first id; an interruption
        // becomes an unchecked exception so callers and lambdas need not declare it.
        try {
            Reply<IndexGuessLike> reply = call((ApiCallback<IndexGuessLike> cb) ->
                    ApiClient.getInstance().getMainRepository().getGuessLike("", "", cb));
            return reply.data.getGoodsList().get(0).getId();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Fragment shown(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Returns the one visible fragment, or null when none is visible.
            if (f.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /** HomeActivity with its home page filled. */
    private static HomeActivity home() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        View banners = home.findViewById(R.id.index_header_layout_auto_scroll_adv);
        // The page counts as filled once all eight sections are built and the banner area is
        // visible.
        waitUntil(() -> sections(home).size() == 8 && banners.getVisibility() == View.VISIBLE);
        return home;
    }

    private static List<IndexContainerLayout> sections(HomeActivity home) {
        List<IndexContainerLayout> list = new ArrayList<>();
        ViewGroup container = home.findViewById(R.id.index_layout_content_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only IndexContainerLayout children count as sections, kept in container order.
            if (container.getChildAt(i) instanceof IndexContainerLayout) {
                list.add((IndexContainerLayout) container.getChildAt(i));
            }
        }
        return list;
    }

    private static List<String> titles(HomeActivity home) {
        // Section titles are listed in screen order, as compared against the expected eight.
        List<String> titles = new ArrayList<>();
        for (IndexContainerLayout s : sections(home)) {
            titles.add(((TextView) s.findViewById(R.id.index_list_item_txt_title)).getText().toString());
        }
        return titles;
    }
}
