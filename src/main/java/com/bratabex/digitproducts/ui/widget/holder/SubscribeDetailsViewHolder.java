/*
 * Drives the episode list of one subscribed column, where the item type chooses audio ("2"), video
 * ("3") or reading adapters. Pages come from getColumnList, and each episode is flagged as
 * downloaded when DownTaskManager reports a finished file for it. Playback prefers a local file;
 * otherwise getContent fetches the URL, which goes to the AudioPlayer, the embedded video player
 * or a hidden news detail screen depending on type. The title bar, bottom layout, AudioPlayer and,
 * for check mode, the two summary TextViews must be injected through setters before use. Full
 * screen moves the video view between its list parent and the window's decor view.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.green.manager.DownTaskManager;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.ColumnReqBean;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.http.response.model.ContentData;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.SubscribeDetailsListenerAdapter;
import com.bratabex.digitproducts.ui.adapter.SubscribeDetailsLookAdapter;
import com.bratabex.digitproducts.ui.adapter.SubscribeDetailsReadAdapter;
import com.bratabex.digitproducts.ui.adapter.SubscribeDetailsReadContentAdapter;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;
import com.bratabex.digitproducts.ui.widget.TitleBarLayout;

import java.util.List;

public class SubscribeDetailsViewHolder extends BaseListViewHolder<List<ColumnData.ListChildBean.ListBean>, ColumnData.ListChildBean.ListBean> implements SubscribeDetailsListenerAdapter.ItemPlayListener, SubscribeDetailsLookAdapter.VideoPlayListener, CustomVideoPlayerLayout.HandleScreenCallback {
    private ContentCalls api;

    /**
     * Holds the parent the video view had before full screen; exitFullScreen puts the view back
     * here, so showFullScreen must have run first.
     */
    private ViewGroup videoParent;

    /**
     * When true, audio row taps toggle selection instead of playing.
     */
    private boolean checkMode;
    /**
     * Rebuilt by updateSelectionSummary as ids, each followed by a comma, e.g. "a,b,".
     */
    private String selectedIds;//选中数据的id
    private SelectionListener selectionListener;
    private TextView selectedCountView;
    private TextView totalSizeView;
    /**
     * Must be set before onItemPlay or an audio content response runs, since both call it with no
     * null check.
     */
    private AudioPlayer playbackController;
    private CustomVideoPlayerLayout videoLayout;
    private TitleBarLayout titleBarLayout;
    private RelativeLayout bottomLayout;
    /**
     * Used only to reach the window's decor view when switching full screen.
     */
    private Activity activity;
    //阅读
    private SubscribeDetailsReadAdapter readAdapter;
    /**
     * The two reading adapters are cached, so createAdapter hands back the same instance on later
     * calls.
     */
    private SubscribeDetailsReadContentAdapter readContentAdapter;
    /**
     * Set and cleared only by showFullScreen and exitFullScreen, and only when a video layout
     * exists.
     */
    private boolean fullScreen = false;

    /**
     * The id and classId are handed to the base class through setId and setOrderId; the id is read
     * back with getId() when content is requested.
     */
    public SubscribeDetailsViewHolder(Activity activity, View view, String itemType, String id, String classId, String style) {
        super(view, itemType, style);
        api = ApiClient.getInstance().getColumnRepository();
        this.activity = activity;
        setId(id);
        setOrderId(classId);
    }

    @Override
    protected void requestPage(PageReqBean reqBean, ApiCallback<List<ColumnData.ListChildBean.ListBean>> apiCallback) {
        // Pausing before a first-page reload stops the current video while the list is replaced.
        // Next-page loads leave it playing.
        if (videoLayout != null) {
            videoLayout.pausePlayback();
        }
        api.getColumnList(reqBean, apiCallback);
    }

    @Override
    protected void requestNextPage(PageReqBean reqBean, ApiCallback<List<ColumnData.ListChildBean.ListBean>> apiCallback) {
        api.getColumnList(reqBean, apiCallback);
    }

    @Override
    protected BaseAdapter createAdapter(String itemType, List<ColumnData.ListChildBean.ListBean> items) {
        BaseAdapter baseAdapter = null;
        // Audio and video adapters are built anew each time, with this holder as their listener.
        // The two reading adapters are created once and then reused, keeping the item list they
        // were first given.
        switch (itemType) {
            case "2":
                baseAdapter = new SubscribeDetailsListenerAdapter(items, getClassId(), this);
                break;
            case "3":
                baseAdapter = new SubscribeDetailsLookAdapter(items, getClassId(), this);
                break;
            case "9":
                if (readContentAdapter == null) {
                    readContentAdapter = new SubscribeDetailsReadContentAdapter(items);
                }
                baseAdapter = readContentAdapter;
                break;
            default:
                if (readAdapter == null) {
                    readAdapter = new SubscribeDetailsReadAdapter(items);
                }
                baseAdapter = readAdapter;
                break;
        }
        return baseAdapter;
    }

    @Override
    protected List<ColumnData.ListChildBean.ListBean> parseResponse(List<ColumnData.ListChildBean.ListBean> items) {
        //处理本地数据
        for (ColumnData.ListChildBean.ListBean bean : items) {
            // Download state is recomputed from local storage on every page, so a file finished
            // since the last load now shows as downloaded.
            boolean finishedFile = DownTaskManager.getInstance().hasFinishedFile(getClassId(), bean.getId());
            bean.setDownload(finishedFile);
        }
        return items;
    }

    @Override
    protected void openItem(Context context, String itemType, ColumnData.ListChildBean.ListBean item, int position) {
        // No player is passed, so a tap on a type "3" row fetches content but leaves it unused.
        // Item type "1" opens the detail screen.
        requestContent(context, null, itemType, item);
    }

    @Override
    public void onVideoPlay(Context context, CustomVideoPlayerLayout videoPlayer, ColumnData.ListChildBean.ListBean item) {
        videoPlayer.setTitleBarLayout(titleBarLayout);
        videoPlayer.setBottomLayoutContainer(bottomLayout);
        videoPlayer.setShowNext(false);
        videoPlayer.setHandleScreenCallBack(this);
        // Remembered so that full-screen switching and the pause in requestPage act on the most
        // recent player.
        videoLayout = videoPlayer;
        //由本地播放
        String localMedia = AppUtils.getLocalBookPath(getClassId(), item.getId());
        // Null becomes an empty string; both mean there is no local copy, so the code falls
        // through to the network request.
        if (TextUtils.isEmpty(localMedia)) {
            localMedia = "";
        }
        if (!TextUtils.isEmpty(localMedia)) {
            videoPlayer.setResUrl(localMedia);
            videoPlayer.prepareSource();
            return;
        }
        // Type "3" is forced so that handleContent feeds the URL into this same player.
        requestContent(context, videoPlayer, "3", item);
    }

    public void setTitleBarLayout(TitleBarLayout titleBarLayout) {
        this.titleBarLayout = titleBarLayout;
    }

    public void setBottomLayout(RelativeLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    /**
     * videoPlayer is used only for type "3". openItem passes null here, while onVideoPlay
     * passes its player.
     */
    private void requestContent(Context context, CustomVideoPlayerLayout videoPlayer, String type, ColumnData.ListChildBean.ListBean item) {
        //请求具体的播放地址
        ColumnReqBean reqBean = new ColumnReqBean();
        // The request names the column with getId(), the episode with the item id, and carries the
        // type chosen by the caller.
        reqBean.setId(getId());
        reqBean.setContentid(item.getId());
        reqBean.setType(type);
        api.getContent(reqBean, new ApiCallback<ContentData>() {
            // Errors are ignored, so a failed request leaves the UI unchanged.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ContentData contentData) {
                handleContent(contentData);
            }

            public void handleContent(ContentData content) {
                // Type "1" is remapped to "5", so both open the URL in the hidden news detail
                // screen. Types with no case, such as "9", do nothing.
                String playType = type;
                if (playType.equals("1")) {
                    playType = "5";
                }
                switch (playType) {
                    case "2":
                        playbackController.play(context, content.getUrl());
                        break;
                    case "3":
                        // This is null when the call came from openItem, so the URL is dropped.
                        if (videoPlayer == null) {
                            break;
                        }
                        videoPlayer.setResUrl(content.getUrl());
                        videoPlayer.setShowNext(false);
                        videoPlayer.prepareSource();
                        break;
                    case "5":
                        UiHelper.openNewsDetailsHidden(context, content.getUrl(), true);
                        break;
                }
            }
        });
    }

    @Override
    public void onItemPlay(Context context, ColumnData.ListChildBean.ListBean checkObj, int position, int item) {
        // When position equals item and audio is already playing, the tap only pauses. getPlayer()
        // is checked first, so no player means no pause.
        if (position == item && playbackController.getPlayer() != null && playbackController.getPlayer().isPlaying()) {
            playbackController.pause();
            return;
        }
        // In check mode a tap flips the row's check, redraws the list, rebuilds the summary and
        // reports the new id string to the listener, if one is set.
        if (checkMode) {
            checkObj.setCheck(!checkObj.isCheck());
            getAdapter().notifyDataSetChanged();

            // Needs selectedCountView and totalSizeView to be set, since it writes to both.
            updateSelectionSummary();
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedIds);
            }
            return;
        }
        //是否下载
        if (checkObj.isDownload()) {
            // Downloaded episodes play from the local path without any network request.
            String localPath = AppUtils.getLocalBookPath(getClassId(), checkObj.getId());
            playbackController.play(context, localPath);
            return;
        }
        // Not downloaded, so the audio URL is requested as type "2".
        requestContent(context, null, "2", checkObj);
    }

    // 更新选择的摘要
    private void updateSelectionSummary() {
        // Only rows that are checked and not downloaded count. A size such as "1.2M" loses its "M"
        // and is parsed, so checked sizes "1.2M" and "3M" give a count of 2 and a total of 4.2.
        // Any other size text must parse as a double.
        selectedIds = "";
        double sumSize = 0;
        int selectedCount = 0;
        List<ColumnData.ListChildBean.ListBean> items = getItemList();
        for (int i = 0; i < items.size(); i++) {
            ColumnData.ListChildBean.ListBean bean = items.get(i);
            if (bean.isCheck() && !bean.isDownload()) {
                selectedIds += bean.getId() + ",";
                if (!TextUtils.isEmpty(bean.getSize()))
                    sumSize += Double.parseDouble(bean.getSize().replaceAll("M", "").trim()); // 计算大小
                selectedCount++;
            }
        }
        selectedCountView.setText(String.format("已选择%s条", selectedCount)); // 更新已选择项数
        // The total is shown after roundToTwoDecimals.
        totalSizeView.setText(String.format("共%sM", AppUtils.roundToTwoDecimals(sumSize))); // 更新总大小
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public void setPlaybackController(AudioPlayer playbackController) {
        this.playbackController = playbackController;
    }

    public AudioPlayer getPlaybackController() {
        return playbackController;
    }

    public void setSelectedCountView(TextView selectedCountView) {
        this.selectedCountView = selectedCountView;
    }

    public void setTotalSizeView(TextView totalSizeView) {
        this.totalSizeView = totalSizeView;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 选择监听
     */
    public interface SelectionListener {
        void onSelectionChanged(String data);
    }

    @Override
    public void onExitFullScreen() {
        exitFullScreen();
    }

    @Override
    public void onEnterFullScreen() {
        showFullScreen();
    }

    private ViewGroup getDecorView() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private void showFullScreen() {
        // Removes any video layout already attached to the decor view before this one is added, so
        // only one sits there.
        for (int i = 0; i < getDecorView().getChildCount(); i++) {
            View child = getDecorView().getChildAt(i);
            if (child instanceof CustomVideoPlayerLayout) {
                getDecorView().removeView(child);
            }
        }
        if (videoLayout != null) {
            // Saves the parent for exitFullScreen, then clears all of its children, not only the
            // video view, before moving the player onto the decor view.
            videoParent = (ViewGroup) videoLayout.getParent();
            if (videoParent != null) {
                videoParent.removeAllViews();
            }
            getDecorView().addView(videoLayout);
            fullScreen = true;
        }
    }

    private void exitFullScreen() {
        if (videoLayout != null) {
            // Only the video view goes back into the parent saved by showFullScreen.
            getDecorView().removeView(videoLayout);
            videoParent.addView(videoLayout);
            fullScreen = false;
        }
    }

    /**
     * Reflects the last full-screen enter or exit made through the player's callbacks.
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    public CustomVideoPlayerLayout getVideoLayout() {
        return videoLayout;
    }

}
