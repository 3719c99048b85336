/*
 * Shows one course's detail page: onRefresh asks the server for the course details and a
 * guess-you-like list, and the two callbacks fill the description, price bar, episode list,
 * related grid and recommendation grid. Playback moves episode by episode through onNextVideo,
 * which requests one chapter and then configures the player as bought, trial or locked. Buying,
 * claiming, praising and collecting go through login checks, pop-up dialogs and server calls, and
 * some steps come back through onMessageEvent codes. State shared across these paths: the
 * intentExtras bundle (id, type, price), currentIndex and previousIndex, and three purchase and
 * playback flags.
 */
package com.bratabex.digitproducts.ui.activity.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.ui.widget.LoadingDialog;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.request.UserOperateReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.IndexGuessLike;
import com.bratabex.digitproducts.http.response.model.IndexRanking;
import com.bratabex.digitproducts.http.response.model.ShareData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.share.umeng.ShareInfo;
import com.bratabex.digitproducts.share.umeng.ShareManager;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.IndexGuessLikeAdapter;
import com.bratabex.digitproducts.ui.adapter.VideoRelationResourceAdapter;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.NetworkUtils;
import com.bratabex.digitproducts.util.TimeUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情界面.
 */
public class VideoDetailsActivity extends BaseActivity implements CustomVideoPlayerLayout.VideoPlayerCallback {

    /**
     * The purchase bar at the bottom. Both showLoadState and bindDetails change whether it is
     * visible, and it is also handed to the player layout in initViews.
     */
    @BindView(R.id.video_details_bottom_layout_container)
    RelativeLayout vBottomLayoutContainer;
    @BindView(R.id.video_details_btn_buy_now)
    Button vBtnBuyNow;
    @BindView(R.id.video_details_tv_author_name)
    TextView vTvAuthorName;
    @BindView(R.id.video_details_desc_expand_txt)
    ExpandableTextView vExpandTxtDesc;
    @BindView(R.id.video_details_iv_class_gather_more)
    ImageView vIvClassGatherMore;
    @BindView(R.id.video_details_grid_lovely_container)
    NonScrollGridView vGridLovelyContainer;
    @BindView(R.id.video_details_relation_resource_grid_container)
    NonScrollGridView vRelationResourceGridContainer;
    /**
     * The video player widget. This activity is registered as its VideoPlayerCallback in initData,
     * so onNextVideo, onFreeLookClick and onPlaybackStopped are called from it.
     */
    @BindView(R.id.video_details_play_layout_container)
    CustomVideoPlayerLayout vCustomVideoPlayerLayout;
    @BindView(R.id.video_details_layout_class_gather_container)
    LinearLayout vLayoutClassGatherContainer;
    @BindView(R.id.video_details_scroll_container)
    ScrollView vScrollContainer;
    @BindView(R.id.video_details_scroll_child_container)
    LinearLayout vScrollChildContainer;
    @BindView(R.id.common_load_failed_layout_container)
    LinearLayout vCommonLoadFailedContainer;
    @BindView(R.id.common_load_fail_txt_prompt)
    TextView vTxtLoadFailPrompt;
    @BindView(R.id.common_load_failed_btn_refresh_data)
    Button vBtnRefreshData;
    @BindView(R.id.video_details_iv_class_praise)
    ImageView vIvClassPraise;
    @BindView(R.id.video_details_iv_class_download)
    ImageView vIvClassDownload;
    @BindView(R.id.video_details_iv_class_collect)
    ImageView vIvClassCollect;
    @BindView(R.id.video_details_iv_class_share)
    ImageView vIvClassShare;
    /**
     * Divider that bindDetails shows and hides together with the related-resource section.
     */
    @BindView(R.id.view_line_class_gather)
    View mViewLineClassGather;
    @BindView(R.id.video_details_top_view)
    View mTopView;
    @BindView(R.id.video_details_relation_resource_parent_container)
    RelativeLayout vRelationResourceParentContainer;

    /**
     * Means "before the first episode". onNextVideo increments before it reads the list, so
     * setting currentIndex to this value makes the next load fetch episode 0.
     */
    private static final int NO_POSITION = -1;

    private StoreCalls apiService = ApiClient.getInstance().getMainRepository();

    private VideoRelationResourceAdapter relatedAdapter;
    private List<DetailsData.RelatedItem> relatedList = new ArrayList<>();
    /**
     * Shared by the praise and collect requests. Its id and type are set once in initViews, and
     * each click changes only the operation code.
     */
    private UserOperateReqBean operateRequest = new UserOperateReqBean();
    /**
     * Starts as the launching intent's extras and then serves as mutable page state: bindDetails
     * replaces "id" with the server's id and adds "price", and the share, catalog, payment and
     * refresh code all read it back from here.
     */
    private Bundle intentExtras = null;
    private List<DetailsData.PisodeListItem> episodeList = new ArrayList<>();
    /**
     * Index of the episode most recently requested or playing. Callers that want episode n store n
     * - 1 here and then call onNextVideo.
     */
    private int currentIndex = NO_POSITION;
    /**
     * Restore point: the chapter error callback copies this back into currentIndex.
     */
    private int previousIndex = NO_POSITION;
    private LoadingDialog loadingDialog;
    private IndexGuessLikeAdapter guessLikeAdapter = null;
    /**
     * guessGoods holds the full recommendation list from the server, and guessItems holds only the
     * slice the grid adapter shows.
     */
    private List<IndexRanking> guessGoods = new ArrayList<>();
    private List<IndexRanking> guessItems = new ArrayList<>();
    private int guessPage = 1;

    /**
     * Only bindDetails sets claimable and needPurchase to true, for a priced course. Event 400
     * clears them, and buyCallback clears them after a successful purchase.
     */
    private boolean claimable = false;
    private boolean needPurchase = false;
    /**
     * True once a chapter has been handed to the player. The mobile-data dialog in initCommon
     * starts playback only while this is true.
     */
    private boolean chapterPlayable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
    }

    @Override
    protected void initViews() {
        // The content and buy bar stay hidden until showLoadState(false) reveals them after the
        // first successful details response.
        vScrollContainer.setVisibility(View.GONE);
        vScrollChildContainer.setPadding(0, 0, 0, 0);
        vBottomLayoutContainer.setVisibility(View.GONE);
        // The launching intent must carry extras with "id" and "type". getExtras returns null when
        // there are none, and the next lines dereference the result.
        intentExtras = getIntent().getExtras();
        loadingDialog = new LoadingDialog(this);
        operateRequest.setId(intentExtras.getString("id"));
        operateRequest.setType(intentExtras.getString("type"));

        vCustomVideoPlayerLayout.setBottomLayoutContainer(vBottomLayoutContainer);
        vCustomVideoPlayerLayout.setTitleBarLayout(titleBar);
        vCustomVideoPlayerLayout.setViewTop(mTopView);

        int distance = DensityUtils.dp2px(this, 70F);
        // Moves the pull-to-refresh indicator 70dp down, with the same start and end offset.
        refreshLayout.setProgressViewOffset(false, distance, distance);
        
        // Each adapter wraps the same list object this activity later clears and refills. Updates
        // therefore reach the grid through notifyDataSetChanged, and swapping in a new list object
        // would leave the adapter showing the old one.
        relatedAdapter = new VideoRelationResourceAdapter(relatedList);
        vRelationResourceGridContainer.setAdapter(relatedAdapter);
        
        guessLikeAdapter = new IndexGuessLikeAdapter(guessItems, AppUtils.getCoverSize(this));
        vGridLovelyContainer.setAdapter(guessLikeAdapter);
    }

    @Override
    protected void initData() {
        vCustomVideoPlayerLayout.setVideoPlayerCallBack(this);

        vRelationResourceGridContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // relatedList and the adapter share one list, so the clicked position indexes it
                // directly.
                DetailsData.RelatedItem item = relatedList.get(position);
                UiHelper.openContentByType(parent.getContext(), item.getId(), item.getType());
            }
        });
        
        
        vGridLovelyContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexRanking item = (IndexRanking) guessLikeAdapter.getItem(position);
                UiHelper.openContentByType(view.getContext(), item.getId(), item.getType());
            }
        });
    }

    /**
     * Acts only when a network is up but it is not Wi-Fi: the dialog asks before playing on mobile
     * data. On Wi-Fi, or when offline, nothing happens, because playChapter already prepares the
     * source by itself on Wi-Fi.
     */
    public void initCommon() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!NetworkUtils.isWifiConnected(this)) {
                final PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
                builder.clearItems();
                builder.setTitle("提示");
                builder.setSubTitle("您正在使用非WIFI网络播放课程，会产生手机流量，是否继续呢？");
                builder.showAlertDialog(titleBar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissPopWindow();
                        // Confirming while logged out shows the login dialog instead of playing.
                        // Confirming while no chapter is playable only closes the dialog.
                        if (!AppUtils.isLoggedIn()) {
                            PopWindowManager.PopWindowBuilder builderNet = new PopWindowManager.PopWindowBuilder(VideoDetailsActivity.this);
                            builderNet.clearItems();
                            builderNet.showLoginModeDialog(titleBar);
                        } else if (chapterPlayable) {
                            // Reuses the existing player when there is one, and otherwise creates
                            // it.
                            if (vCustomVideoPlayerLayout.getPlayer() != null) {
                                vCustomVideoPlayerLayout.startPlayback();
                            } else {
                                vCustomVideoPlayerLayout.initPlayer();
                            }
                            // The 503 case in onMessageEvent pauses the shared AudioPlayer when it
                            // is playing.
                            Message message = Message.obtain();
                            message.what = 503;
                            UiHelper.postEvent(message);
                        }
                    }
                });
            }
        }
    }

    private ApiCallback<DetailsData> detailsCallback = new ApiCallback<DetailsData>() {
        @Override
        public void onSuccess(DetailsData data) {
            handleDetails(data);
        }

        // showLoadState(false) runs first because it makes the buy bar visible with 50dp padding.
        // bindDetails then hides the bar again for a zero or empty price, so this order lets the
        // price decision win.
        public void handleDetails(DetailsData data) {
            showLoadState(false);
            bindDetails(data);
            refreshLayout.finishRefresh();
        }

        @Override
        public void onError(Throwable error) {
            refreshLayout.finishRefresh();
            showLoadState(true);
        }
    };

    private ApiCallback<IndexGuessLike> guessCallback = new ApiCallback<IndexGuessLike>() {
        @Override
        public void onSuccess(IndexGuessLike data) {
            handleGuessLike(data);
        }

        public void handleGuessLike(IndexGuessLike data) {
            if (data != null) {
                guessGoods.clear();
                guessGoods.addAll(data.getGoodsList());
                // The adapter is bound to guessItems, not guessGoods. paginate fills guessItems
                // from page 1 of the new goods, and its result becomes the next guessPage.
                guessPage = AppUtils.paginate(guessGoods, guessItems, 3, 1);
                guessLikeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable error) {
        }
    };

    /**
     * Null data changes nothing, although detailsCallback has already shown the content area by
     * then.
     */
    private void bindDetails(DetailsData data) {
        if (data != null) {
            // A downloaded copy of the chapter on the device, when one exists, is played in place
            // of the remote URL.
            String localPath = AppUtils.getLocalBookPath(
                    intentExtras.getString("id"), data.getChapterid());
            
            String resource = data.getResUrl();
            if (!TextUtils.isEmpty(localPath)) {
                resource = localPath;
            }
            vCustomVideoPlayerLayout.setResUrl(resource);
            // From here on, "id" in intentExtras is the id the server returned, and every later
            // request and event comparison uses it.
            intentExtras.putString("id", data.getId());
            intentExtras.putString("price", data.getPrice());
            ImageView imageView = vCustomVideoPlayerLayout.getSurfaceDefaultImage();
            ImageLoader.getInstance().load(imageView, data.getImg());
            vExpandTxtDesc.setText(data.getDescribe());
            vTvAuthorName.setText(data.getAuthor());
            // An empty price, or one that parses to 0 or less, counts as free: the bar is hidden
            // and the player's bottom area is turned off. A non-empty price must parse as a
            // double. For example, "0" hides the bar; "9.9" with isFree "1" turns the button into
            // a claim button; "9.9" with any other isFree shows the bar with the price in the
            // button text.
            if (TextUtils.isEmpty(data.getPrice()) || 
                    Double.parseDouble(data.getPrice()) <= 0) {
                vBottomLayoutContainer.setVisibility(View.GONE);
                vScrollChildContainer.setPadding(0, 0, 0, 0);
                vCustomVideoPlayerLayout.setShowBottom(false);
            } else {
                if ("1".equals(data.getIsFree())) {
                    claimable = true;
                    // The bar keeps the visibility showLoadState gave it, which is visible.
                    vBtnBuyNow.setText("立即领取");
                } else {
                    vBottomLayoutContainer.setVisibility(View.VISIBLE);
                    vScrollChildContainer.setPadding(0, 0, 0, DensityUtils.dp2px(this, 50F));
                    vBtnBuyNow.setText(String.format("立即购买（￥%s）", data.getPrice()));
                    needPurchase = true;
                }
            }

            // The episode list is replaced only when the response has episodes, so a null or empty
            // list keeps the previous episodes. Redrawing with currentIndex keeps the current row
            // highlighted.
            if (data.getEpisodeList() != null && data.getEpisodeList().size() > 0) {
                episodeList.clear();
                episodeList.addAll(data.getEpisodeList());
                renderEpisodes(currentIndex);
            }

            // The list is always cleared, but notifyDataSetChanged runs only when new items
            // arrive, and otherwise the whole section is hidden.
            relatedList.clear();
            if (data.getRelatedList() != null && data.getRelatedList().size() > 0) {
                relatedList.addAll(data.getRelatedList());
                relatedAdapter.notifyDataSetChanged();
                vRelationResourceParentContainer.setVisibility(View.VISIBLE);
                mViewLineClassGather.setVisibility(View.VISIBLE);
            } else {
                vRelationResourceParentContainer.setVisibility(View.GONE);
                mViewLineClassGather.setVisibility(View.GONE);
            }

            // Runs after episodeList is filled, because it inspects episode 0.
            applyFreeState(data);
            boolean checkOn = AppUtils.isFlagOn(data.getIsDZ());
            vIvClassPraise.setSelected(checkOn);
            checkOn = AppUtils.isFlagOn(data.getIsCollect());
            vIvClassCollect.setSelected(checkOn);
        }
    }

    /**
     * For a priced course it looks at episode 0: isFree "0" locks the player and shows the
     * mobile-data prompt if the user is logged in, and "1" reloads from episode 0. Any other
     * value, or an empty list, leaves the player untouched. A free or unpriced course is always
     * reloaded from episode 0, so each successful refresh of such a course restarts at the first
     * episode.
     */
    public void applyFreeState(DetailsData data) {
        if (!TextUtils.isEmpty(data.getPrice()) 
                && Double.parseDouble(data.getPrice()) > 0) {
            if (episodeList.size() > 0 && episodeList.get(0) != null) {
                DetailsData.PisodeListItem firstItem = episodeList.get(0);
                if (firstItem.getIsFree().equals("0")) {
                    vCustomVideoPlayerLayout.setFree(false);
                    vCustomVideoPlayerLayout.setTrySee(false);
                    vCustomVideoPlayerLayout.resetTimeViews();
                    vCustomVideoPlayerLayout.updateFreeLookView();
                    chapterPlayable = false;
                    if (AppUtils.isLoggedIn()) {
                        initCommon();
                    }
                } else if (firstItem.getIsFree().equals("1")) {
                    currentIndex = NO_POSITION;
                    onNextVideo();
                }
            }
        } else {
            vCustomVideoPlayerLayout.setFree(true);
            vCustomVideoPlayerLayout.setTrySee(false);
            vCustomVideoPlayerLayout.updateFreeLookView();
            currentIndex = NO_POSITION;
            onNextVideo();
        }
    }

    /**
     * Rebuilds every episode row and colours the row at index as current. An index of NO_POSITION
     * highlights no row.
     */
    public void renderEpisodes(int index) {
        vLayoutClassGatherContainer.removeAllViews();
        for (int i = 0; i < episodeList.size(); i++) {
            View view = View.inflate(this, R.layout.layout_video_gather_item, null);
            TextView title = UiHelper.findView(view, R.id.video_source_tv_title);
            TextView times = UiHelper.findView(view, R.id.video_source_tv_times);
            title.setText(episodeList.get(i).getTitle());
            times.setText(episodeList.get(i).getTimelength());
            if (index == i) {
                title.setTextColor(Color.parseColor("#03ADEE"));
            } else {
                title.setTextColor(Color.parseColor("#565656"));
            }
            vLayoutClassGatherContainer.addView(view);
            // Copied into a final local so the click listener captures this row's index and not
            // the loop variable.
            final int currIndex = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking a row needs login and does nothing on the current row. For example,
                    // clicking row 3 while on row 1 saves 1 as previousIndex and stores 2, and
                    // onNextVideo then requests episode 3. If that request fails, currentIndex
                    // goes back to 1.
                    if (checkLogin()) {
                        if (currIndex != currentIndex) {
                            previousIndex = currentIndex;
                            currentIndex = currIndex - 1;
                            onNextVideo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Recolours the existing rows without rebuilding them. Each row's root must be a
     * RelativeLayout whose first child is the title TextView, or the casts throw.
     */
    public void highlightEpisode(int index) {
        for (int i = 0; i < vLayoutClassGatherContainer.getChildCount(); i++) {
            RelativeLayout view = (RelativeLayout) vLayoutClassGatherContainer.getChildAt(i);
            TextView title = (TextView) view.getChildAt(0);
            if (index == i) {
                title.setTextColor(Color.parseColor("#03ADEE"));
            } else {
                title.setTextColor(Color.parseColor("#565656"));
            }
        }
    }

    /**
     * The two requests are independent and can complete in either order, and each callback updates
     * its own views. The id may already be the server-supplied one stored by bindDetails.
     */
    @Override
    protected void onRefresh() {
        String id = intentExtras.getString("id");
        String type = intentExtras.getString("type");
        apiService.getDetails(id, type, detailsCallback);
        apiService.getGuessLike(id, type, guessCallback);
    }

    /**
     * Offline always wins: the network prompt is shown and the method returns, even when called
     * with false. In that case the content area stays hidden although bindDetails still runs
     * afterwards.
     */
    public void showLoadState(boolean load) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            vTxtLoadFailPrompt.setText("请检查您的网络");
            vBtnRefreshData.setVisibility(View.GONE);
            vCommonLoadFailedContainer.setVisibility(View.VISIBLE);
            return;
        }

        // On failure the refresh button stays hidden. The whole failed-layout container is
        // clickable instead, and OnClickView turns a tap on it into autoRefresh.
        if (load) {
            vTxtLoadFailPrompt.setText("点击刷新");
            vBtnRefreshData.setVisibility(View.GONE);
            vCommonLoadFailedContainer.setVisibility(View.VISIBLE);
        } else {
            vScrollContainer.setVisibility(View.VISIBLE);
            vCommonLoadFailedContainer.setVisibility(View.GONE);
            vBottomLayoutContainer.setVisibility(View.VISIBLE);
            vScrollChildContainer.setPadding(0, 0, 0, DensityUtils.dp2px(this, 50F));
        }
    }

    @OnClick({R.id.video_details_btn_buy_now, R.id.video_details_iv_class_download, R.id.video_details_iv_class_share,
                    R.id.video_details_iv_class_praise, R.id.video_details_iv_class_collect, R.id.video_details_iv_class_gather_more,
                    R.id.common_load_failed_layout_container, R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.common_load_failed_layout_container:
                refreshLayout.autoRefresh();
                break;
            case R.id.custom_title_bar_left_icon:
                // The back icon first leaves full screen, and only a tap when not in full screen
                // closes the page.
                if (vCustomVideoPlayerLayout.isFullScreen()) {
                    vCustomVideoPlayerLayout.exitFullScreen();
                    break;
                }
                finish();
                break;
            case R.id.video_details_btn_buy_now:
                initTitleBar();
                break;
            case R.id.video_details_iv_class_gather_more: {
                // The catalog gets the current episode index, and NO_POSITION (-1) is sent as 0.
                int index = (currentIndex < 0) ? 0 : currentIndex;
                Bundle bundle = new Bundle();
                bundle.putString("id", intentExtras.getString("id"));
                bundle.putInt("play_position", index);
                UiHelper.startActivity(this, VideoCatalogActivity.class, bundle);
                break;
            }
            case R.id.video_details_iv_class_collect: {
                if (!AppUtils.isLoggedIn()) {
                    PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
                    builder.clearItems();
                    builder.showLoginModeDialog(titleBar);
                    return;
                }
                // Sends "11" when the icon is already selected and "10" otherwise. The icon flips
                // only after collectCallback succeeds, so a failed request leaves both the icon
                // and the next code unchanged.
                operateRequest.setOperation(vIvClassCollect.isSelected() ? "11" : "10");
                apiService.postUserOperate(operateRequest, collectCallback);
                break;
            }
            case R.id.video_details_iv_class_download: {
                if (!AppUtils.isLoggedIn()) {
                    PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
                    builder.clearItems();
                    // This login dialog is anchored to refreshLayout, while the other login
                    // dialogs use titleBar.
                    builder.showLoginModeDialog(refreshLayout);
                    return;
                }
                UiHelper.openVideoDownload(this, intentExtras.getString("id"),
                        intentExtras.getString("type"));
                break;
            }
            case R.id.video_details_iv_class_praise: {
                if (!AppUtils.isLoggedIn()) {
                    PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
                    builder.clearItems();
                    builder.showLoginModeDialog(titleBar);
                    return;
                }
                // Same scheme as collect: "21" when the icon is selected and "20" otherwise, and
                // praiseCallback flips the icon on success.
                operateRequest.setOperation(vIvClassPraise.isSelected() ? "21" : "20");
                apiService.postUserOperate(operateRequest, praiseCallback);
                break;
            }
            case R.id.video_details_iv_class_share:
                shareVideo();
                break;
        }
    }

    private void shareVideo() {
        ShareManager.getInstance().share(this, new ShareManager.ShareProvider() {
            @Override
            public ShareInfo getShareInfo() {
                String id = intentExtras.getString("id");
                ShareInfo shareInfo = null;
                try {
                    BaseResponse<ShareData> response = apiService
                            .getShareData(id, intentExtras.getString("type"));
                    if (response.isSuccess()) {
                        ShareData item = response.getData();
                        shareInfo = new ShareInfo();
                        shareInfo.setBody(item.getDescribe());
                        shareInfo.setTitle(item.getTitle());
                        shareInfo.setClickUrl(item.getShareHtmlPath());
                        shareInfo.setIconUrl(item.getIconPath());
                    }
                } catch (IOException e) {
                }
                return shareInfo;
            }
        });
    }

    /**
     * Performs the buy-button action after a login check. A purchase takes precedence: it shows a
     * confirm dialog tagged 1003 with the course id, and onMessageEvent's 1003 case continues the
     * purchase. A claimable course is claimed directly. When neither flag is set, as for a free
     * course, nothing happens.
     */
    public void initTitleBar() {
        if (!checkLogin()) {
            return;
        }
        if (needPurchase) {
            final PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
            builder.setTitle("提示");
            builder.setSubTitle("是否确认购买？");
            builder.showBehaviorDialog(titleBar, 1003, intentExtras.getString("id"));
        } else if (claimable) {
            String id = intentExtras.getString("id");
            String type = intentExtras.getString("type");
            apiService.postTypedAction(id, type, claimCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video whenever the page leaves the foreground.
        if (vCustomVideoPlayerLayout != null) {
            vCustomVideoPlayerLayout.pausePlayback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the share flow started by shareVideo receives its outcome.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vCustomVideoPlayerLayout != null) {
            // The player layout's network receiver is unregistered only when it exists. The player
            // and ShareManager are then released.
            if (vCustomVideoPlayerLayout.getNetworkReceiver() != null) {
                unregisterReceiver(vCustomVideoPlayerLayout.getNetworkReceiver());
            }
            vCustomVideoPlayerLayout.releasePlayer();
        }
        ShareManager.getInstance().release();
    }

    @Override
    public void onMessageEvent(Message event) {
    	// The id is read once at the top because cases 1003 and 1004 accept an event only when its
    	// obj's text equals this id. Their obj must be non-null, because toString is called on it.
    	String id = intentExtras.getString("id");
        switch (event.what) {
            case 400:
                // Clears all three flags before refreshing, so bindDetails can set them again from
                // the new response.
                needPurchase = false;
                claimable = false;
                chapterPlayable = false;
                refreshLayout.autoRefresh();
                break;
            case 500:
                int operate = (Integer) event.obj;
                // If the requested index differs, it is stored one lower so onNextVideo lands on
                // it. If it equals currentIndex, the current episode keeps playing as it was.
                // event.obj must be an Integer, or the cast throws.
                if (currentIndex != operate) {
                    currentIndex = operate - 1;
                    onNextVideo();
                }
                break;                
            case 1003:
            	if (!TextUtils.isEmpty(id) && id.equals(event.obj.toString())) {
            		/** 购买课程 */
                    final PayReqBean payReq = new PayReqBean();                    
                    payReq.setId(intentExtras.getString("id"));
                    // The price comes from the "price" extra that bindDetails stored, so this case
                    // depends on a details response having been bound first.
                    payReq.setAppsystem(2);
                    payReq.setType(intentExtras.getString("type"));
                    payReq.setPrice(intentExtras.getString("price"));
                    apiService.getDiscountAmount(payReq, buyCallback);
				}            	
				break;
            case 1004:
                if (!TextUtils.isEmpty(id) && id.equals(event.obj.toString())) {
                    // Reached from the dialog tagged 1004 that buyCallback shows for error code
                    // 743.
                    UiHelper.openMyAccount(this, null);
                }
                break;
            case 503:
                AudioPlayer audioPlayer = AudioPlayer.getInstance();
                if (audioPlayer != null && audioPlayer.getPlayer() != null) {
                    // Pauses the shared AudioPlayer only when its player's getPlayWhenReady() is true.
                    if (audioPlayer.getPlayer().getPlayWhenReady()) {
                        audioPlayer.pause();
                    }
                }
                break;
            case 701:
                ToastUtils.showToast(this, "wifi网络断开");
                vCustomVideoPlayerLayout.pausePlayback();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back while in full screen only leaves full screen, and the key press is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && vCustomVideoPlayerLayout.isFullScreen()) {
            vCustomVideoPlayerLayout.exitFullScreen();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onFreeLookClick() {
        // The player's free-look button runs the same buy or claim action as the buy button.
        initTitleBar();
    }

    /**
     * Moves currentIndex forward before requesting the chapter, so a caller that wants episode n
     * sets currentIndex to n - 1 first, and NO_POSITION (-1) loads episode 0. With five episodes
     * and currentIndex 2, episode 3 is requested. An empty list, or currentIndex already at the
     * last episode, only shows the no-next-episode toast.
     */
    @Override
    public void onNextVideo() {
        if (episodeList.size() > 0 && currentIndex < episodeList.size() - 1) {
            currentIndex++;
            String code = episodeList.get(currentIndex).getCode();
            // A local request object shadows the field, so the shared praise and collect request
            // never gets a chapterid.
            UserOperateReqBean operateRequest = new UserOperateReqBean();
            operateRequest.setType(intentExtras.getString("type"));
            operateRequest.setId(intentExtras.getString("id"));
            operateRequest.setChapterid(code);
            apiService.getChapter(operateRequest, new ApiCallback<ChapterItem>() {

                @Override
                public void onSuccess(ChapterItem data) {
                    handleChapter(data);
                }

                public void handleChapter(ChapterItem data) {
                    // Recorded as soon as any response arrives, even a null one, so a later error
                    // rolls back to this chapter.
                    previousIndex = currentIndex;
                    if (data != null) {
                        // A bought chapter plays in full. An empty resource URL shows a toast and
                        // returns early, which also skips the initCommon prompt below.
                        if (data.isBuy()) {
                            vCustomVideoPlayerLayout.setFree(true);
                            vCustomVideoPlayerLayout.setTrySee(false);
                            if (!isValidUrl(data.getResUrl())) {
                                return;
                            }
                            playChapter(data);
                            highlightEpisode(currentIndex);
                            chapterPlayable = true;
                        } else if (data.getIsFree().equals("1")) {
                            if (!isValidUrl(data.getResUrl())) {
                                return;
                            }
                            // The formatted duration is compared with the total time text: equal
                            // means the whole chapter is free, and unequal means a trial limited
                            // to that duration. An empty duration leaves the player's earlier free
                            // and trial settings as they were.
                            String time = data.getDuration();
                            if (!TextUtils.isEmpty(time)) {
                                time = TimeUtils.formatDuration(Integer.parseInt(time));
                                if (time.equals(data.getTotalTime())) {
                                    vCustomVideoPlayerLayout.setFree(true);
                                    vCustomVideoPlayerLayout.setTrySee(false);
                                } else {
                                    enableTrySee(data);
                                }
                            }
                            playChapter(data);
                            highlightEpisode(currentIndex);
                            chapterPlayable = true;
                        } else if (data.getIsFree().equals("0")) {
                            vCustomVideoPlayerLayout.setFree(false);
                            vCustomVideoPlayerLayout.setTrySee(false);
                            vCustomVideoPlayerLayout.resetTimeViews();
                            vCustomVideoPlayerLayout.updateFreeLookView();
                            chapterPlayable = false;
                        }
                    }
                     // After every response that does not return early, a logged-in user on mobile
                     // data gets the play-confirmation dialog.
                     if (AppUtils.isLoggedIn()) {
                        initCommon();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.showToast(VideoDetailsActivity.this, error.getMessage());
                    // previousIndex holds the index of the last chapter response, or the one
                    // selected before an episode click, so this restores it.
                    currentIndex = previousIndex;
                }
            });
        } else {
            ToastUtils.showToast(this, "没有下一集了");
        }
    }

    /**
     * Returns false after showing the login dialog when no user is logged in, and true otherwise.
     */
    public boolean checkLogin() {
        boolean isLoggedIn = true;
        if (!AppUtils.isLoggedIn()) {
            PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
            builder.clearItems();
            builder.showLoginModeDialog(titleBar);
            isLoggedIn = false;
        }
        return isLoggedIn;
    }

    /**
     * Resets the time display, prefers a local copy of the chapter over the remote URL, and
     * enables moving on to the next episode. The source is prepared only on Wi-Fi. On mobile data,
     * playback waits for the confirmation dialog from initCommon.
     */
    public void playChapter(ChapterItem data) {
        vCustomVideoPlayerLayout.resetTimeViews();
        vCustomVideoPlayerLayout.updateFreeLookView();
        String localPath = AppUtils.getLocalBookPath(
                intentExtras.getString("id"), data.getChaptersId());
        String resource = data.getResUrl();
        if (!TextUtils.isEmpty(localPath)) {
            resource = localPath;
        }
        vCustomVideoPlayerLayout.setResUrl(resource);
        vCustomVideoPlayerLayout.setPlayNext(true);
        if (NetworkUtils.isNetworkAvailable(this) && NetworkUtils.isWifiConnected(this)) {
            vCustomVideoPlayerLayout.prepareSource();
        }
    }

    /**
     * A null or empty URL shows an error toast and returns false.
     */
    public boolean isValidUrl(String url) {
        boolean isValid = true;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, "视频链接错误");
            isValid = false;
        }
        return isValid;
    }

    /**
     * The trial length is the chapter's duration parsed as an int. The caller checks that the
     * duration is non-empty first, but it must also be numeric.
     */
    public void enableTrySee(ChapterItem data) {
        vCustomVideoPlayerLayout.setFree(false);
        vCustomVideoPlayerLayout.setTrySee(true);
        vCustomVideoPlayerLayout.setTrySeeSecond(Integer
                .parseInt(data.getDuration()));
        vCustomVideoPlayerLayout.updateFreeLookView();
    }

    @Override
    public void onPlaybackStopped() {
        // When playback stops, a resource-error toast is shown and the player is paused.
        ToastUtils.showToast(this, "资源错误，无法播放");
        vCustomVideoPlayerLayout.pausePlayback();
    }

    /**
     * Claim request: the loading dialog is shown from onStart to onFinish. Success refreshes the
     * page and posts event 502. Unlike buyCallback, it does not clear claimable itself.
     */
    private ApiCallback<Void> claimCallback = new ApiCallback<Void>() {
        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onSuccess(Void v) {
            handleClaimSuccess(v);
        }

        public void handleClaimSuccess(Void v) {
            ToastUtils.showToast(VideoDetailsActivity.this, "领取成功");
            refreshLayout.autoRefresh();
            AppUtils.postEvent(502);
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(VideoDetailsActivity.this, error.getMessage());
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }
    };

    private ApiCallback<Void> praiseCallback = new ApiCallback<Void>() {
        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onSuccess(Void v) {
            handlePraiseSuccess(v);
        }

        public void handlePraiseSuccess(Void v) {
            // The icon is flipped locally instead of being read back from the server, and the next
            // click's operation code follows from it.
            vIvClassPraise.setSelected(!vIvClassPraise.isSelected());
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(VideoDetailsActivity.this, getString(R.string.toast_message_praise_failure));
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }
    };

    private ApiCallback<Void> collectCallback = new ApiCallback<Void>() {

        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onSuccess(Void v) {
            handleCollectSuccess(v);
        }

        public void handleCollectSuccess(Void v) {
            // Same local flip for the collect icon.
            vIvClassCollect.setSelected(!vIvClassCollect.isSelected());
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(VideoDetailsActivity.this, getString(R.string.toast_message_collect_failure));
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }
    };

    private ApiCallback<AmountData> buyCallback = new ApiCallback<AmountData>() {
        @Override
        public void onSuccess(AmountData data) {
            handleBuySuccess(data);
        }

        // Clears both purchase flags before the refresh, then posts event 502 as claimCallback
        // does.
        public void handleBuySuccess(AmountData data) {
            ToastUtils.showCommentSuccessToast(VideoDetailsActivity.this, "购买成功");
            claimable = false;
            needPurchase = false;
            refreshLayout.autoRefresh();
            AppUtils.postEvent(502);
        }

        @Override
        public void onStart() {
            loadingDialog.show();
        }
        
        // Error code -999 shows a log-in-first toast and 716 shows a cannot-buy-again toast. 743
        // opens a top-up dialog tagged 1004 with the course id, which onMessageEvent turns into
        // opening the account page. Any other code shows nothing here.
        @Override
        public void onErrorCode(int code) {
        	if (code == -999) {
				ToastUtils.showToast(VideoDetailsActivity.this, "请先登录");
			} else if (code == 716) {
				ToastUtils.showToast(VideoDetailsActivity.this, "不能重复购买");
			} else if (code == 743) {

				final PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(VideoDetailsActivity.this);
				builder.setTitle("提示");
				builder.setSubTitle("余额不足,是否去充值？");
				builder.showBehaviorDialog(titleBar, 1004, intentExtras.getString("id"));
			} 
		}
        
        @Override
        public void onError(Throwable error) {
            // Any thrown error shows a generic purchase-failed toast.
            ToastUtils.showToast(VideoDetailsActivity.this, "购买失败");
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }
    };

}
