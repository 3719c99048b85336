/*
 * Shows the detail screen of one subscribed column, with a header, a tabbed ViewPager of content
 * pages and a collapsible introduction panel. onRefresh fires two requests. The column callback
 * feeds showColumn, which builds one page and one SubscribeDetailsViewHolder for each child. The
 * subscription callback feeds showSubscribeData, which fills the introduction. pageViews and
 * pageHolders grow side by side, so a pager position indexes both. currentPage and currentHolder
 * drive page switching, player events, pausing and the back key. Audio pages report chapter
 * selections through onSelectionChanged, and their download button queues what the server returns
 * for that selection.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.http.response.model.ShareData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.share.umeng.ShareInfo;
import com.bratabex.digitproducts.share.umeng.ShareManager;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.ViewPagerAdapter;
import com.bratabex.digitproducts.ui.helper.BatchDownloadClickListener;
import com.bratabex.digitproducts.ui.helper.FilterClickListener;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.ObservableScrollView;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;
import com.bratabex.digitproducts.ui.widget.holder.SubscribeDetailsViewHolder;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.Logger;
import com.bratabex.digitproducts.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 咨询订阅详情
 */
public class SubscribeDetailsActivity extends BaseActivity implements ObservableScrollView.OnScrollChangedListener, SubscribeDetailsViewHolder.SelectionListener {

    /**
     * Intent extras read in initViews. showColumn writes the loaded column's id back into this
     * bundle, and the refresh, download, share and channel calls read it from here.
     */
    private Bundle extras;//传递过来的栏目id
    /**
     * Title bar height, measured once after the first layout. Scroll offsets from 0 up to this
     * value fade the title bar in.
     */
    private int headerHeight;//头部的高度
    /**
     * Latest selection reported by an audio page through onSelectionChanged. downloadChapters
     * refuses to run while it is empty.
     */
    private String chapterIds; //要下载的章节id
    private String pendingId;
    /**
     * 全局资源
     **/
    private StoreCalls apiService = ApiClient.getInstance().getMainRepository();
    private ContentCalls detailService = ApiClient.getInstance().getColumnRepository();
    /**
     * Column request. Its id is set in initViews before onRefresh uses it.
     */
    private PageReqBean pageRequest = new PageReqBean(1, 10);
    /**
     * Kept parallel to pageHolders. The view at index i belongs to the holder at index i, which is
     * also its pager position, so the two lists must be filled and cleared together.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<SubscribeDetailsViewHolder> pageHolders = new ArrayList<>();
    /**
     * Stays 0 until a page change is reported, which matches the first page that showColumn
     * selects.
     */
    private int currentPage;//当前显示的page页面
    /**
     * Null until showColumn builds at least one page, so lifecycle and key handlers check it
     * before touching video.
     */
    private SubscribeDetailsViewHolder currentHolder = null;
    /**
     * Shared instance handed to every audio page, so page switches and onPause pause the same
     * player the pages play through.
     */
    private AudioPlayer playerController = AudioPlayer.getInstance();//语音播放控制类
    @BindView(R.id.subscribe_details_iv_img)
    ImageView vIvImg;
    @BindView(R.id.subscribe_details_txt_title)
    TextView vTxtTitle;
    @BindView(R.id.subscribe_details_iv_intro)
    ImageView vIvIntro;
    @BindView(R.id.subscribe_details_layout_container)
    FrameLayout vLayoutContainer;
    @BindView(R.id.subscribe_details_pager_tab_strip)
    PagerSlidingTabStrip vPagerTabStrip;//标题
    @BindView(R.id.subscribe_details_vp_container)
    ViewPager vVpContainer;
    @BindView(R.id.subscribe_details_layout_content_container)
    LinearLayout vSubscribeDetailsContentContainer;
    @BindView(R.id.column_describe_scroll_container)
    ObservableScrollView vColumnScrollContainer;//栏目详情头部信息
    @BindView(R.id.column_describe_iv_collapse)
    ImageView vIvCollapse;//收起
    @BindView(R.id.subscribe_column_iv_img)
    ImageView vColumnIvImage;//栏目图片
    @BindView(R.id.column_describe_txt_subscription)
    TextView vColumnDescribeTxtSubscription;//订阅人数
    @BindView(R.id.author_desc_txt_author_describe)
    TextView vTxtAuthorDescribe;
    @BindView(R.id.author_desc_txt_describe)
    TextView vTxtDescribe;
    @BindView(R.id.author_desc_txt_notice)
    TextView vTxtNotice;
    @BindView(R.id.subscribe_column_txt_title)
    TextView vColumnTxtTitle;//标题
    @BindView(R.id.subscribe_column_txt_subTitle)
    TextView vColumnSubTitle;//副标题

    //栏目详情
    private ApiCallback<ColumnData> columnCallback = new ApiCallback<ColumnData>() {

        @Override
        public void onSuccess(ColumnData data) {
            handleColumn(data);
        }

        @Override
        public void onError(Throwable e1) {
            // On failure only the refresh indicator stops, and the pages already shown stay as
            // they are.
            refreshLayout.setRefreshing(false);
        }

        // Ends the refresh first, then rebuilds pages only when the data and its child list exist.
        // A null response leaves the previous pages in place.
        public void handleColumn(ColumnData data) {
            refreshLayout.finishRefresh();
            if (data != null && data.getList() != null) {
                showColumn(data);
            }
        }
    };

    //订阅信息
    private ApiCallback<SubscribeData> subscribeCallback = new ApiCallback<SubscribeData>() {

        @Override
        public void onSuccess(SubscribeData data) {
            handleSubscribe(data);
        }

        @Override
        public void onError(Throwable e1) {
            refreshLayout.setRefreshing(false);

        }

        // Uses the same gate as the column callback: the panel is filled only when the response
        // has a non-null list, even though showSubscribeData does not read that list.
        public void handleSubscribe(SubscribeData data) {
            refreshLayout.finishRefresh();
            if (data != null && data.getList() != null) {
                showSubscribeData(data);
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_details);
    }

    /**
     * The two requests run independently and may finish in either order, and each callback ends
     * the refresh. Both rely on initViews having read extras and set the request id.
     */
    @Override
    protected void onRefresh() {
        // Get content information
        this.detailService.getColumn(this.pageRequest, this.columnCallback);
        //获取订阅信息
        this.detailService.getSubscribe(this.extras.getString(""), this.subscribeCallback);
    }

    @Override
    protected void initViews() {
        //重新设置下拉图标的大小
        int dp70 = DensityUtils.dpToPx(this, 70.0F);
        refreshLayout.setProgressViewOffset(false, dp70, dp70);
        // Every later read of extras assumes the launching intent carried a bundle.
        this.extras = getIntent().getExtras();
        this.pageRequest.setId(this.extras.getString(""));
        // Both the header image and the introduction image span the screen width at a 17:10 ratio.
        setImageAspectRatio(vIvImg, 17, 10);
        setImageAspectRatio(vColumnIvImage, 17, 10);
    }

    /**
     * @param img
     * @param targetWidth
     * @param targetHeight 将图片的宽高设置为目标大小的宽高比率
     */
    public void setImageAspectRatio(ImageView img, int targetWidth, int targetHeight) {
        // The cast requires the image to sit in a RelativeLayout. For example, a 1080px wide
        // screen gives a height of 1080*10/17 = 635 after integer division.
        RelativeLayout.LayoutParams rlP = (RelativeLayout.LayoutParams) img.getLayoutParams();
        rlP.width = AppUtils.getScreenSize(this)[0];
        // Multiplying before dividing means the integer division truncates only once.
        rlP.height = rlP.width * targetHeight / targetWidth;
        img.setLayoutParams(rlP);
    }

    @Override
    protected void initData() {
        vPagerTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The new page becomes current and loads its list on first visit. Audio still
                // playing from the previous page is then paused.
                currentPage = position;
                currentHolder = pageHolders.get(position);
                currentHolder.refreshIfNeeded();
                if (null != playerController && playerController.getPlayer() != null && playerController.getPlayer().isPlaying()) {
                    playerController.pause();
                }
                // 默认情况下，除了当前view，viewpager会缓存左右各多一个view，这里重置左右两页的播放状态
                if (position > 0 && position < pageHolders.size() - 1) {
                    // Only an inner position has two neighbours. With three pages, selecting 1
                    // resets pages 0 and 2, while selecting 0 or 2 resets nothing.
                    SubscribeDetailsViewHolder left = pageHolders.get(position - 1);
                    SubscribeDetailsViewHolder right = pageHolders.get(position + 1);
                    List<ColumnData.ListChildBean.ListBean> leftList = left.getItemList();
                    List<ColumnData.ListChildBean.ListBean> rightList = right.getItemList();

                    // A neighbour counts as a media page when it has an audio controller or a
                    // video layout. Clearing every item's play flag and redrawing removes stale
                    // playing state from the cached page.
                    if (left.getPlaybackController() != null || left.getVideoLayout() != null) { //如果离开语音或者视频页面
                        for (ColumnData.ListChildBean.ListBean bean : leftList) {
                            bean.setPlay(false);
                        }
                        left.getAdapter().notifyDataSetChanged();
                    }

                    if (right.getVideoLayout() != null || right.getPlaybackController() != null) {
                        for (ColumnData.ListChildBean.ListBean bean : rightList) {
                            bean.setPlay(false);
                        }
                        right.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
        // The title bar height is only known after layout, so it is read in a global layout
        // callback that removes itself to run once. The scroll listener is attached only
        // afterwards, so no scroll event ever sees an unmeasured height.
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        headerHeight = titleBar.getHeight();
                        vColumnScrollContainer.setScrollViewListener(
                                SubscribeDetailsActivity.this);
                    }
                });

    }


    /**
     * 显示栏目信息
     *
     * @param data
     */
    public void showColumn(final ColumnData data) {
        // Each refresh rebuilds everything, so old pages and holders are dropped before new ones
        // are appended.
        pageHolders.clear();
        pageViews.clear();
        // Stores the loaded column's id where the later extras lookups find it.
        this.extras.putString("", data.getId());
        this.vTxtTitle.setText(data.getTitle());
        ImageLoader.getInstance().loadWithPlaceholder(vIvImg, data.getImg(), R.drawable.source_default_img);
        // Up to three tabs keep the strip's default layout. With four or more, tabs stop
        // stretching and get 10dp side padding.
        if (data.getList().size() > 3) {
            vPagerTabStrip.setShouldExpand(false);
            vPagerTabStrip.setTabPaddingLeftRight(DensityUtils.dpToPx(this, 10.0F));
        }
        // Each child becomes one page tagged with its title. A child whose type is not 1, 2 or 3
        // adds neither a view nor a holder, so the two lists stay aligned.
        for (final ColumnData.ListChildBean child : data.getList()) {
            //栏目详情的展现:1单图文 2音频 3视频
            if (child.getType().equals("1")) {
                View readView = View.inflate(SubscribeDetailsActivity.this, R.layout.layout_subscribe_details_read, null);
                TextView read_update = UiHelper.findView(readView, R.id.subscribe_details_txt_update_days);
                ImageView iv_read_say1 = UiHelper.findView(readView, R.id.subscribe_details_iv_read_show_way1);
                ImageView iv_read_say2 = UiHelper.findView(readView, R.id.subscribe_details_iv_read_show_way2);
                read_update.setText(String.format("", data.getDays()));
                readView.setTag(child.getTitle());
                final SubscribeDetailsViewHolder readViewHolder = new SubscribeDetailsViewHolder(
                        SubscribeDetailsActivity.this, readView, child.getType(),
                        child.getId(), data.getOrderid(), data.getId());
                pageHolders.add(readViewHolder);
                pageViews.add(readView);

                // Both filter icons drive the same holder and each listener receives both icons.
                // The second icon starts selected.
                iv_read_say1.setOnClickListener(new FilterClickListener(readViewHolder, "9", iv_read_say1, iv_read_say2));
                iv_read_say2.setOnClickListener(new FilterClickListener(readViewHolder, "1", iv_read_say1, iv_read_say2));
                iv_read_say2.setSelected(true);

            } else if (child.getType().equals("2")) {
                View listenView = View.inflate(SubscribeDetailsActivity.this, R.layout.layout_subscribe_details_listener, null);
                TextView iv_update_days = UiHelper.findView(listenView, R.id.subscribe_details_txt_update_days);
                final TextView tv_many_download = UiHelper.findView(listenView, R.id.subscribe_details_listener_tv_many_download);
                final RelativeLayout footerLayout = UiHelper.findView(listenView, R.id.include_layout_subscribe_listener_footer_container);
                TextView downloadTotal = UiHelper.findView(listenView, R.id.download_txt_choose_item);
                TextView downloadTotalSize = UiHelper.findView(listenView, R.id.download_txt_choose_total_size);
                Button downloadBtn = UiHelper.findView(listenView, R.id.common_layout_download_btn);
                iv_update_days.setText(String.format("", data.getDays()));
                listenView.setTag(child.getTitle());
                final SubscribeDetailsViewHolder holder = new SubscribeDetailsViewHolder(
                        SubscribeDetailsActivity.this, listenView, child.getType(),
                        child.getId(), data.getOrderid(), data.getId());
                // Audio pages get the count and size views and report selections back to this
                // activity, which is where chapterIds comes from.
                holder.setSelectedCountView(downloadTotal);
                holder.setTotalSizeView(downloadTotalSize);
                holder.setSelectionListener(SubscribeDetailsActivity.this);
                pageHolders.add(holder);
                holder.setPlaybackController(playerController);
                pageViews.add(listenView);
                // The batch toggle and the footer's download button share the footer and label, so
                // resetDownloadButton can restore both after a download.
                tv_many_download.setOnClickListener(new BatchDownloadClickListener(holder, tv_many_download, footerLayout));
                downloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadChapters(holder, child.getType(), footerLayout, tv_many_download);
                    }
                });
            } else if (child.getType().equals("3")) {
                // Video pages need no extra wiring and are added like the others.
                View lookView = View.inflate(SubscribeDetailsActivity.this, R.layout.layout_subscribe_details_look, null);
                lookView.setTag(child.getTitle());
                SubscribeDetailsViewHolder lookViewHolder = new SubscribeDetailsViewHolder(
                        SubscribeDetailsActivity.this, lookView, child.getType(),
                        child.getId(), data.getOrderid(), data.getId());
                pageHolders.add(lookViewHolder);
                pageViews.add(lookView);
            }
        }

        if (vPagerTabStrip != null) {
            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
            vVpContainer.setAdapter(pagerAdapter);
            vPagerTabStrip.setViewPager(vVpContainer);
            vPagerTabStrip.setVisibility(View.VISIBLE);
            // Holder 0 is made current and refreshed right away, so the first page loads without
            // waiting for a page change.
            if (!pageHolders.isEmpty()) {
                currentHolder = pageHolders.get(0);
                currentHolder.refreshIfNeeded();
            }
            vPagerTabStrip.setCurrentTab(0);
        }
    }

    public void downloadChapters(final SubscribeDetailsViewHolder holder, final String chapterType, final RelativeLayout footerLayout, final TextView tv_many_download) {
        // An empty selection only shows a toast. Otherwise the trimmed selection is sent together
        // with the column id and this page's chapter type.
        if (TextUtils.isEmpty(chapterIds)) {
            ToastUtils.showToast(SubscribeDetailsActivity.this, "请选择要下载的章节");
        } else {
            chapterIds = AppUtils.trimTrailingChars(chapterIds, "");
            Logger.error("chapterType: " + chapterType + " mChapterIds: " + chapterIds);
            ApiClient.getInstance().getMainRepository().getDownloads(extras.getString(""),
                    "4", chapterIds, chapterType,
                    new ApiCallback<List<DownloadInfo>>() {

                        @Override
                        public void onSuccess(List<DownloadInfo> data) {
                            handleDownloads(data);
                        }

                        @Override
                        public void onError(Throwable e1) {
                            // A failure only shows the message, and the items stay checked.
                            ToastUtils.showToast(SubscribeDetailsActivity.this, e1.getMessage());
                        }

                        public void handleDownloads(List<DownloadInfo> data) {
                            // An empty or null result leaves the selection and footer as they are.
                            // Otherwise the whole list is queued, and the page's selection UI is
                            // reset.
                            if (data == null || data.size() == 0) {
                                return;
                            } else {
                                DownloadManager.getInstance().addAllToQueue(data);
                                resetDownloadButton(holder, footerLayout, tv_many_download);
                            }
                        }
                    });
        }
    }


    private void resetDownloadButton(SubscribeDetailsViewHolder holder, RelativeLayout footerLayout, TextView tv_many_download) {
        // Unchecks every item on the page, hides the download footer and restores the batch label
        // with its icon.
        final List<ColumnData.ListChildBean.ListBean> listBeen = holder.getItemList();
        for (int i = 0; i < listBeen.size(); i++) {
            listBeen.get(i).setCheck(false);
        }
        holder.getAdapter().notifyDataSetChanged();
        footerLayout.setVisibility(View.GONE);
        tv_many_download.setText("");
        Drawable nav_download_icon = ContextCompat.getDrawable(this, R.drawable.icon_subscribed_detai_listen_download);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // intrinsic size first. Without this the icon would not show.
        nav_download_icon.setBounds(0, 0, nav_download_icon.getIntrinsicWidth(),
                nav_download_icon.getIntrinsicHeight());
        tv_many_download.setCompoundDrawables(nav_download_icon, null, null, null);
        tv_many_download.setCompoundDrawablePadding(DensityUtils.dpToPx(SubscribeDetailsActivity.this, 4.0F));
    }

    @OnClick({R.id.subscribe_details_iv_intro, R.id.column_describe_iv_collapse, R.id.custom_title_bar_left_icon, R.id.custom_title_bar_right_icon,R.id.subscribe_details_iv_add_channel})
    public void onViewClicked(View view) {
        // Intro and collapse swap the tab content for the introduction panel and back. Collapsing
        // also makes the title bar transparent again, because scrolling the introduction may have
        // tinted it.
        switch (view.getId()) {
            case R.id.column_describe_iv_collapse: //收起
                vSubscribeDetailsContentContainer.setVisibility(View.VISIBLE);
                vColumnScrollContainer.setVisibility(View.GONE);
                vIvIntro.setVisibility(View.VISIBLE);
                vIvCollapse.setVisibility(View.GONE);
                vColumnSubTitle.setVisibility(View.GONE);
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.subscribe_details_iv_intro: //栏目介绍
                vSubscribeDetailsContentContainer.setVisibility(View.GONE);
                vIvIntro.setVisibility(View.GONE);
                vColumnScrollContainer.setVisibility(View.VISIBLE);
                vIvCollapse.setVisibility(View.VISIBLE);
                vColumnSubTitle.setVisibility(View.VISIBLE);
                break;
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.custom_title_bar_right_icon:
                // The right title icon starts sharing through initTitleBar.
                initTitleBar();
                break;
            case R.id.subscribe_details_iv_add_channel://进入栏目
                // Opens the channel for the column id currently held in extras.
                UiHelper.openColumnChannel(this,extras.getString(""));
                break;
        }
    }

    public void showSubscribeData(SubscribeData data) {
        vTxtAuthorDescribe.setText(data.getAuthorDescribe());
        vTxtDescribe.setText(data.getDescribe());
        vTxtNotice.setText(data.getNotice());
        // The subscription label is made visible even when the count is empty.
        vColumnDescribeTxtSubscription.setVisibility(View.VISIBLE);
        String subscriptionCount = TextUtils.isEmpty(data.getSubscription()) ? "" :
                String.format("", data.getSubscription());//订阅的人数
        vColumnDescribeTxtSubscription.setText(subscriptionCount);
        vColumnTxtTitle.setText(data.getTitle());
        vColumnSubTitle.setText(data.getSubTitle());
        ImageLoader.getInstance().loadWithPlaceholder(vColumnIvImage, data.getImg(), R.drawable.source_default_img);
    }

    private void initTitleBar() {
        // The provider fetches share data with a blocking call. A non-success response or an
        // IOException yields null, and a success is copied into a new ShareInfo.
        ShareManager.getInstance().share(SubscribeDetailsActivity.this, new ShareManager.ShareInfoProvider() {
            @Override
            public ShareInfo getShareInfo() {
                try {
                    ShareInfo shareInfo = null;
                    BaseResponse<ShareData> response = apiService.getShareData(extras.getString(""), "4");
                    if (response.isSuccess()) {
                        ShareData shareData = response.getData();
                        shareInfo = new ShareInfo();
                        shareInfo.setBody(shareData.getDescribe());// 设置消息描述
                        shareInfo.setTitle(shareData.getTitle());// 设置消息标题
                        shareInfo.setClickUrl(shareData.getShareHtmlPath());// 设置跳转url
                        shareInfo.setIconUrl(shareData.getIconPath());// 设置标题的图标
                        return shareInfo;
                    }
                    return shareInfo;
                } catch (IOException e) {
                    return null;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the shared audio player and, through initCommon, the current
        // page's video.
        playerController.pause();
        initCommon();
    }

    /**
     * Only the current page's video is paused. Videos on other pages are not touched here.
     */
    public void initCommon() {
        if (currentHolder != null && currentHolder.getVideoLayout() != null) {
            currentHolder.getVideoLayout().pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases sharing, then pauses and releases the current page's video player. The shared
        // audio player is only paused.
        ShareManager.getInstance().release();
        if (currentHolder != null && currentHolder.getVideoLayout() != null) {
            //停止播放
            currentHolder.getVideoLayout().pausePlayback();
            currentHolder.getVideoLayout().releasePlayer();
        }
        playerController.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the share manager can complete a share started from initTitleBar.
        ShareManager.getInstance().handleResult(requestCode, resultCode, data);
    }

    /**
     * @param scrollView
     * @param x
     * @param y
     * @param oldx
     * @param oldy 根据滚动的改变修改头部的颜色
     */
    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int x, int y,
                                 int oldx, int oldy) {
        // At or above the top the bar is fully transparent with the first icon set. Past
        // headerHeight it is opaque with the scroll icon set. In between only the alpha changes
        // and the icons stay as last set.
        if (y <= 0) {
            titleBar.setBackgroundColor(Color.argb(0, 246, 246, 246));
            titleBar.getLeftIconView().setImageResource(R.drawable.icon_subscription_detail_back);
            titleBar.getRightIconView().setImageResource(R.drawable.icon_subscription_detail_nav_share);
        } else if (y > 0 && y <= headerHeight) {
            // For example, headerHeight 200 and y 50 give a scale of 0.25 and an alpha of 63.75,
            // cast to 63. A headerHeight of 0 never reaches this branch, so there is no division
            // by zero.
            float scale = (float) y / headerHeight;
            float alpha = (255 * scale);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 246, 246, 246));
        } else {
            titleBar.setBackgroundColor(Color.argb(255, 246, 246, 246));
            titleBar.getLeftIconView().setImageResource(R.drawable.icon_subscription_ldetail_scroll_back);
            titleBar.getRightIconView().setImageResource(R.drawable.icon_subscription_ldetail_scroll_nav_share);
        }
    }

    @Override
    public void onMessageEvent(Message message) {
        switch (message.what) {
            case 600:
                //再次进行下拉刷新
                refreshLayout.autoRefresh();
                break;
            case 703:
                // Message 703 carries a Long progress. It is applied to the items flagged as
                // playing on the page at currentPage, then that page redraws.
                final long progress = (Long) message.obj;
                SubscribeDetailsViewHolder holder = pageHolders.get(currentPage);
                for (ColumnData.ListChildBean.ListBean listBean : holder.getItemList()) {
                    if (listBean.isPlay()) {
                        listBean.setProgress(progress);
                    }
                }
                holder.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * 监听下载选中状态的章节
     *
     * @param chapterIds
     */
    @Override
    public void onSelectionChanged(String chapterIds) {
        // Keeps the selection string as reported, and downloadChapters reads it on the next button
        // press.
        this.chapterIds = chapterIds;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the current page's video is full screen, back leaves full screen and consumes the
        // event instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentHolder != null && currentHolder.isFullScreen()) {
            currentHolder.getVideoLayout().exitFullScreen();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
