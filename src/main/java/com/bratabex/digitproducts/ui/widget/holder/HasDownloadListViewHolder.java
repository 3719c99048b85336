/*
 * Shows a list of BookDetail items for one class id and plays them, preferring the local file path
 * over the item's URL. The refresh layout is disabled, and setAdapterByType picks an audio adapter
 * for "2" or a video adapter for "3"; those adapters call back into play and onPlayRequested.
 * Video playback can move the player view into the activity window's decor view for full screen
 * and back to its earlier parent. onPlayRequested reads videoController and onExitFullScreen reads
 * titleBar without null checks, so their setters must run first.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.android.green.model.BookDetail;
import com.bratabex.digitproducts.ui.adapter.AudioHasDownloadAdapter;
import com.bratabex.digitproducts.ui.adapter.VideoHasDownloadAdapter;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;
import com.bratabex.digitproducts.ui.widget.TitleBarLayout;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

public class HasDownloadListViewHolder implements AdapterView.OnItemClickListener,
        AudioHasDownloadAdapter.OnAudioActionListener, VideoHasDownloadAdapter.OnVideoPlayListener, CustomVideoPlayerLayout.HandleScreenCallback {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout vRefreshLayout;
    @BindView(R.id.list_data)
    ListView vListData;
    @BindView(R.id.layout_list_empty)
    LinearLayout vLayoutListEmpty;

    /**
     * Supplied by the caller and handed to both adapters, and each item's isPlay flag is reset on
     * construction.
     */
    private List<BookDetail> downloadList;
    private String classId;
    private Activity activity;
    private ViewGroup parentView;
    private TitleBarLayout titleBar;
    private CustomVideoPlayerLayout videoPlayer;
    /**
     * Set by enterFullScreen and cleared by exitFullScreen when a player is held, and callers read
     * it through isFullScreen.
     */
    private boolean fullScreen = false;
    private AudioPlayer videoController;

    public HasDownloadListViewHolder(Activity activity, View rootView, String classId, List<BookDetail> downloadList) {
        this.downloadList = downloadList;
        // Must follow the assignment above. It clears the isPlay flag on every item, so
        // downloadList must not be null.
        resetSelection();
        this.classId = classId;
        this.activity = activity;
        UiHelper.bindTarget(this, rootView);
        // Drops any padding the layout defines for the list.
        vListData.setPadding(0, 0, 0, 0);
        // Posted to the view's queue, so disabling happens after the constructor returns rather
        // than immediately.
        vRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                vRefreshLayout.setEnabled(false);
            }
        });
    }

    public void resetSelection() {
        for (BookDetail detail : downloadList) {
            detail.setIsPlay(false);
        }
    }

    @Override
    public void initCommon() {

    }

    public void setAdapterByType(String listType) {
        // Any type other than "2" or "3" leaves the list's adapter as it was.
        switch (listType) {
            case "2":
                vListData.setAdapter(new AudioHasDownloadAdapter(downloadList, classId, this));
                break;
            case "3":
                vListData.setAdapter(new VideoHasDownloadAdapter(downloadList, classId, this));
                break;
        }
    }

    @Override
    public void play(Context context, CustomVideoPlayerLayout videoPlayer, BookDetail detail) {
        videoPlayer.setTitleBarLayout(titleBar);
        videoPlayer.setHandleScreenCallBack(this);
        videoPlayer.setShowNext(false);
        // Kept for the full-screen moves, which act on the last player passed here.
        this.videoPlayer = videoPlayer;
        String localPath = AppUtils.getLocalBookPath(classId, detail.getChapterId());
        // A local file path from the download takes precedence over detail.getUrl().
        String url = !TextUtils.isEmpty(localPath) ? localPath : detail.getUrl();
        // With neither a local path nor a URL, an error toast is shown and playback does not
        // start.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "资源错误，无法播放");
            return;
        }
        videoPlayer.setResUrl(url);
        videoPlayer.startPlayback();
    }

    private void enterFullScreen() {
        ViewGroup vg = getDecorView2();
        // Any player views left in the decor view from an earlier full screen are removed first.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof CustomVideoPlayerLayout) {
                vg.removeView(v);
            }
        }

        if (videoPlayer != null) {
            //记录父布局
            parentView = (ViewGroup) videoPlayer.getParent();

            if (parentView != null) {
                // Clears every child of the parent, not only the player, before the player goes
                // into the decor view, and exitFullScreen later re-adds just the player.
                parentView.removeAllViews();
            }
            getDecorView2().addView(videoPlayer);
            fullScreen = true;
        }
    }

    private ViewGroup getDecorView2(){
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private void exitFullScreen() {
        if (videoPlayer != null) {
            ViewGroup vg=getDecorView2();
            vg.removeView(videoPlayer);
            // Puts the player back into the parent saved by enterFullScreen, so this depends on
            // that having run.
            parentView.addView(videoPlayer);
            fullScreen = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPlayRequested(Context context, BookDetail detail, int position, int selectedPosition) {
        // A tap on the selected row pauses when it is already playing. For example, with
        // selectedPosition 2, tapping 2 during playback pauses, while tapping 4 resolves and plays
        // item 4.
        if (position == selectedPosition && videoController.getPlayer() != null &&
                videoController.getPlayer().isPlaying()) {
            videoController.pause();
        } else {
            String localPath = AppUtils.getLocalBookPath(classId, detail.getChapterId());
            String url = !TextUtils.isEmpty(localPath) ? localPath : detail.getUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(context, "资源错误，无法播放");
                return;
            }
            videoController.play(context, url);
        }
    }

    public CustomVideoPlayerLayout getVideoPlayer() {
        return videoPlayer;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setVideoController(AudioPlayer videoController) {
        this.videoController = videoController;
    }

    public void setTitleBar(TitleBarLayout titleBar) {
        this.titleBar = titleBar;
    }


    @Override
    public void onExitFullScreen() {
        // A hidden title bar makes the controls toggle before the player returns to its earlier
        // parent.
        if(titleBar.getVisibility()== View.GONE)
            videoPlayer.toggleControls();
        exitFullScreen();
    }

    @Override
    public void onEnterFullScreen() {
        enterFullScreen();
    }
}
