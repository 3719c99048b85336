/*
 * Shows the finished downloads for the book id passed in the launch intent: a header filled from
 * the first item, then a list driven by VideoHasDownloadAdapter. When the adapter calls play, the
 * activity keeps that player layout in videoPlayer and starts it on the item's local path. Full
 * screen works by moving the player view out of its list parent into the window's decor view and
 * back, with isFullScreen and parentContainer recording the move. The back key leaves full screen
 * before it can finish the activity, onPause pauses playback, and onDestroy releases the player.
 */
package com.bratabex.digitproducts.ui.activity.video;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.VideoHasDownloadAdapter;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载列表页
 */

public class VideoHasDownloadActivity extends BaseActivity implements
        VideoHasDownloadAdapter.OnVideoPlayListener,
        CustomVideoPlayerLayout.HandleScreenCallback {

    @BindView(R.id.has_download_list_container)
    ListView vHasDownloadListContainer;
    /**
     * Last layout handed to play; null until the first play, so pause, release and the full-screen
     * moves do nothing before then.
     */
    private CustomVideoPlayerLayout videoPlayer;
    /**
     * The view that held the player before it went full screen; detachPlayerFromWindow puts the
     * player back into it.
     */
    private ViewGroup parentContainer;
    private boolean isFullScreen = false;
    /**
     * Filled once in initViews; the adapter is given this same list instance.
     */
    private List<BookDetail> downloadList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_download_container);
    }

    @Override
    protected void initViews() {
        // Requires the launch intent to carry extras with an "id" string; getExtras returns null
        // when the intent has no extras.
        Bundle bundleId = getIntent().getExtras();
        String bookId = bundleId.getString("id");
        List<BookDetail> bookDetails = DownTaskManager.getInstance().listFinishedByBookId(bookId);
        this.downloadList.addAll(bookDetails);
        // With no finished downloads the method returns here, so no header and no adapter are set
        // and the list stays empty.
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        // Every item's isPlay flag is reset before the adapter sees the list.
        initCommon();
        View headerView = View.inflate(this, R.layout.layout_list_has_download_header, null);
        // Header fields come from the first finished item only, since every item was fetched for
        // the same book id.
        BookDetail bookDetail = downloadList.get(0);
        TextView vSeriesText = UiHelper.findView(headerView, R.id.selection_item_txt_author);
        TextView vSelectionBookName = UiHelper.findView(headerView, R.id.selection_item_txt_book_name);
        TextView vSelectionBookDesc = UiHelper.findView(headerView, R.id.selection_item_txt_book_desc);
        TextView vSelectionSalePrice = UiHelper.findView(headerView, R.id.selection_item_txt_sale_price);
        TextView vSingleSet = UiHelper.findView(headerView, R.id.selection_item_txt_set_num);
        ImageView vStatus = UiHelper.findView(headerView, R.id.selection_item_img_book_status);
        ImageView vIcon = UiHelper.findView(headerView, R.id.selection_item_img_book_icon);
        vSeriesText.setText(bookDetail.getAuthor());
        vSelectionBookName.setText(bookDetail.getSubTitle());
        vSelectionBookDesc.setText(bookDetail.getDesc());
        UiHelper.setCenterTitleText(titleBar, bookDetail.getSubTitle());
        // Appends "集" to playBlues, e.g. a playBlues of "12" shows as "12集".
        vSelectionSalePrice.setText(String.format("%s集", bookDetail.getPlayBlues()));
        // setTypeIcon's boolean result decides whether the set-number text is shown or removed
        // from layout.
        boolean typeIcon = AppUtils.setTypeIcon(vStatus, bookDetail.getType());
        vSingleSet.setVisibility(typeIcon ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().loadWithPlaceholder(vIcon, bookDetail.getImg(),
                R.drawable.source_default_img);

        // The header is added before setAdapter because ListView on older platform versions
        // rejects headers added after an adapter; it also shifts adapter rows down by one list
        // position.
        vHasDownloadListContainer.addHeaderView(headerView);
        vHasDownloadListContainer.setAdapter(new VideoHasDownloadAdapter(downloadList, bookId, this));
    }

    /**
     * Clears isPlay on every item so no row starts out marked as playing.
     */
    public void initCommon() {
        for (BookDetail bookDetail : downloadList) {
            bookDetail.setIsPlay(false);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Only the title bar back icon is bound here; tapping it finishes the activity.
     */
    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
        }
    }

    /**
     * Registers this activity as the screen callback so full-screen changes on the layout reach
     * onEnterFullScreen and onExitFullScreen; each call replaces videoPlayer with the new layout.
     */
    @Override
    public void play(Context context, CustomVideoPlayerLayout layout, BookDetail bookDetail) {
        layout.setHandleScreenCallBack(this);
        layout.setTitleBarLayout(titleBar);
        layout.setShowNext(false);
        videoPlayer = layout;
        layout.setResUrl(bookDetail.getPath());
        layout.prepareSource();
    }

    /**
     * Removes any player layout already sitting in the decor view so at most one is there, then
     * takes the current player out of its parent and adds it to the decor. removeAllViews clears
     * every child of that parent, not only the player.
     */
    private void attachPlayerToWindow() {
        for (int i = 0; i < getDecorViewGroup().getChildCount(); i++) {
            View childAt = getDecorViewGroup().getChildAt(i);
            if (childAt instanceof CustomVideoPlayerLayout) {
                getDecorViewGroup().removeView(childAt);
            }
        }
        if (videoPlayer != null) {
            parentContainer = (ViewGroup) videoPlayer.getParent();
            if (parentContainer != null) {
                parentContainer.removeAllViews();
            }
            getDecorViewGroup().addView(videoPlayer);
            isFullScreen = true;
        }
    }

    /**
     * Reverses attachPlayerToWindow by re-adding the player to the parent recorded there.
     */
    private void detachPlayerFromWindow() {
        if (videoPlayer != null) {
            getDecorViewGroup().removeView(videoPlayer);
            parentContainer.addView(videoPlayer);
            isFullScreen = false;
        }
    }

    private ViewGroup getDecorViewGroup() {
        return (ViewGroup) getWindow().getDecorView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While full screen, back is consumed so the activity stays open and only the player
        // leaves full screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            videoPlayer.exitFullScreen();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onExitFullScreen() {
        // When the title bar is GONE, toggleControls is called once before the player is moved
        // back into the list.
        if (titleBar.getVisibility() == View.GONE) {
            videoPlayer.toggleControls();
        }
        detachPlayerFromWindow();
    }

    @Override
    public void onEnterFullScreen() {
        attachPlayerToWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Order matters: playback is paused, the player's network receiver is unregistered from this
     * activity, and only then is the player released.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
            if (videoPlayer.getNetworkReceiver() != null) {
                unregisterReceiver(videoPlayer.getNetworkReceiver());
            }
            videoPlayer.releasePlayer();
        }
    }
}
