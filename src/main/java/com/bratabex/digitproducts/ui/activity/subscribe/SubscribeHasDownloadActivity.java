/*
 * Lists the finished downloads of one book in two pager tabs, audio first and video second.
 * initViews reads the book id from the intent, fetches the finished tasks for that id from the
 * download manager, and sorts them into the two lists by path. It then builds one list holder over
 * each list, giving the audio holder the shared player and the video holder the title bar. Only
 * the video holder is kept, because the back key consults it so that full-screen playback ends
 * before the activity closes.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.ViewPagerAdapter;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;
import com.bratabex.digitproducts.ui.widget.holder.HasDownloadListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载列表页面
 */
public class SubscribeHasDownloadActivity extends BaseActivity {

    @BindView(R.id.download_book_pager_tab_strip)
    PagerSlidingTabStrip vPagerTabStrip;
    @BindView(R.id.download_book_vp_container)
    ViewPager vVpContainer;

    /**
     * Filled only by classifyFiles, which appends without clearing, so a second call would add
     * each match again.
     */
    private List<BookDetail> audioList = new ArrayList<>();
    private List<BookDetail> videoList = new ArrayList<>();
    /**
     * The shared player instance, handed to the audio list's holder.
     */
    private AudioPlayer downloadHelper = AudioPlayer.getInstance();
    private HasDownloadListViewHolder videoHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_has_download);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        String bookId = bundle.getString("id");
        List<BookDetail> matchList = DownTaskManager.getInstance().listFinishedByBookId(bookId);

        classifyFiles(matchList);
        // The title comes from the first match's getSubTitle value.
        UiHelper.setCenterTitleText(titleBar, matchList.get(0).getSubTitle());
        //音频列表
        View audioView = View.inflate(this, R.layout.layout_list_common_book_container, null);
        audioView.setTag("音频");
        HasDownloadListViewHolder holder = new HasDownloadListViewHolder(this, audioView, bookId, audioList);
        // Both holders share one layout and differ by this type string: "2" for the audio list and
        // "3" for the video list.
        holder.setAdapterByType("2");
        holder.setVideoController(downloadHelper);

        //视频列表
        View videoView = View.inflate(this, R.layout.layout_list_common_book_container, null);
        videoView.setTag("视频");
        // Stored in a field, unlike the audio holder, so onKeyDown can ask it about full screen.
        videoHolder = new HasDownloadListViewHolder(this, videoView, bookId, videoList);
        videoHolder.setAdapterByType("3");
        videoHolder.setTitleBar(titleBar);
        // Pager order is audio then video. The tab strip is attached after the adapter is set, so
        // it reads a filled pager.
        List<View> list = new ArrayList<>();
        list.add(audioView);
        list.add(videoView);
        ViewPagerAdapter adapter = new ViewPagerAdapter(list);
        vVpContainer.setAdapter(adapter);
        vPagerTabStrip.setViewPager(vVpContainer);
    }

    //将各类型文件分类
    public void classifyFiles(List<BookDetail> matchList) {

        // Sorting is by substring in getPath. A value holding both "mp3" and "mp4" goes in
        // both lists, and one holding neither is left out.
        for (BookDetail book : matchList) {
            if (book.getPath().contains("mp3")) {
                audioList.add(book);
            }
            if (book.getPath().contains("mp4")) {
                videoList.add(book);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.custom_title_bar_left_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so only full screen ends and the activity stays
        // open. Any other key, or back outside full screen, goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && videoHolder.isFullScreen()) {
            // 全屏播放时，返回键先退出全屏
            videoHolder.getVideoPlayer().exitFullScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
