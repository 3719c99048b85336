/*
 * Shows the details of one audio item, identified by the "id" and "type" intent extras, and
 * handles buying, free claiming, playing, sharing, liking and collecting it. A refresh issues two
 * requests: one for the details, whose callback fills the views through bindDetails and sets the
 * isFree and needPay flags, and one for the "guess you like" grid. Taps on the buy button go
 * through checkLoggedIn and then initTitleBar, which picks purchase, claim or play from those
 * flags. Purchase confirmation, low-balance, purchase-done and player-state messages come back
 * through onMessageEvent, which keys each branch on msg.what. The shared fields detailsData,
 * isFree, needPay, playChapter and playStatus are read and written by click handlers, callbacks
 * and message handlers alike.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.request.UserOperateReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.IndexGuessLike;
import com.bratabex.digitproducts.http.response.model.IndexRanking;
import com.bratabex.digitproducts.http.response.model.ShareData;
import com.bratabex.digitproducts.share.umeng.ShareInfo;
import com.bratabex.digitproducts.share.umeng.ShareManager;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.IndexGuessLikeAdapter;
import com.bratabex.digitproducts.ui.widget.CircleImageView;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.NetworkUtils;
import com.bratabex.digitproducts.util.ToastUtils;
import com.bratabex.digitproducts.image.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 听书详情
 */

public class AudioDetailsActivity extends BaseActivity {

    /**
     * Content container; showLoadState toggles it against the load-failed container so that only
     * one of them is visible.
     */
    @BindView(R.id.audio_details_root_layout_container) RelativeLayout   vRootLayoutContainer;
    @BindView(R.id.common_load_failed_layout_container) LinearLayout     vCommonLoadFailedContainer;
    @BindView(R.id.common_load_fail_txt_prompt)         TextView         vTxtLoadFailPrompt;
    @BindView(R.id.common_load_failed_btn_refresh_data) Button           vBtnRefreshData;
    @BindView(R.id.audio_details_book_img)              ImageView        vIvBookImg;
    @BindView(R.id.audio_details_iv_book_reader_head_pic) CircleImageView vIvBookReaderHeadPic;
    @BindView(R.id.audio_details_iv_book_reader_more)   ImageView        vIvBookReaderMore;
    @BindView(R.id.audio_details_txt_book_reader_name)  TextView         vTxtBookReaderName;
    @BindView(R.id.audio_details_txt_total_times)       TextView         vTxtTotalTimes;
    @BindView(R.id.audio_details_txt_desc)              TextView         vTxtDesc;
    @BindView(R.id.audio_details_btn_buy_now)           Button           vBtnBuyNow;
    @BindView(R.id.audio_details_btn_try_to_listener)   Button           vBtnTryToListener;
    @BindView(R.id.audio_details_txt_share)             TextView         vTxtShare;
    @BindView(R.id.audio_details_txt_praise)            TextView         vTxtPraise;
    @BindView(R.id.audio_details_txt_collect)           TextView         vTxtCollect;
    @BindView(R.id.audio_details_lovely_grid_container) NonScrollGridView vLovelyGridContainer;

    /**
     * One dialog shared by the buy, free, praise and collect callbacks, each showing it in onStart
     * and dismissing it in onFinish.
     */
    private LoadingDialog              loadingDialog;
    private Bundle                     intentExtras;
    /**
     * Starts as an empty object so that methods reading it before the first response see no null;
     * handleDetails and message 800 replace it.
     */
    private DetailsData                detailsData = new DetailsData();             //商品详情对象
    private StoreCalls                 apiService = ApiClient.getInstance().getMainRepository();
    /**
     * Id and type are fixed in initViews; each praise or collect tap overwrites only the operation
     * before posting.
     */
    private UserOperateReqBean         operateReqBean = new UserOperateReqBean();   //行为对象
    private IndexGuessLikeAdapter      guessLikeAdapter = null;                     //猜你喜欢适配器
    /**
     * Holds the raw goods of the latest response; rankingList is the list the grid adapter
     * actually displays.
     */
    private List<IndexRanking>         guessLikeGoods = new ArrayList<>();          //猜你喜欢数据集合
    private List<IndexRanking>         rankingList = new ArrayList<>();             //猜你喜欢分页集合
    private int                        guessLikePage = 1;                           //猜你喜欢分页标记位
    /**
     * Set true in bindDetails when the price is positive and the item is claimable; cleared by a
     * successful claim, a purchase or message 400.
     */
    private boolean                    isFree = false;                              //是否免费
    /**
     * Set true in bindDetails when the price is positive and the item is not claimable;
     * initTitleBar checks it before isFree.
     */
    private boolean                    needPay = false;                             //是否付费
    /**
     * Only message 800 sets these two; until then they hold 0 and false and are passed as such to
     * the player.
     */
    private int                        playChapter;                                 //章节
    private boolean                    playStatus;                                  //播放状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_details);
    }

    @Override
    protected void initViews() {
        // Content stays hidden until showLoadState(false) runs after a successful details
        // response.
        vRootLayoutContainer.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this);
        guessLikeAdapter = new IndexGuessLikeAdapter(rankingList, AppUtils.getCoverSize(this));
        vLovelyGridContainer.setAdapter(guessLikeAdapter);
        // onRefresh and several handlers read intentExtras, so this must run before any of them.
        intentExtras = getIntent().getExtras();
        //默认请求报文
        operateReqBean.setId(intentExtras.getString("id"));
        operateReqBean.setType(intentExtras.getString("type"));
    }

    /**
     * No network takes precedence over the flag: the failed container is shown but the prompt text
     * is not changed, whereas showLoadFailed=true with a network also sets the text.
     */
    public void showLoadState(boolean showLoadFailed) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            vRootLayoutContainer.setVisibility(View.GONE);
            vCommonLoadFailedContainer.setVisibility(View.VISIBLE);
        } else if (showLoadFailed) {
            vRootLayoutContainer.setVisibility(View.GONE);
            vCommonLoadFailedContainer.setVisibility(View.VISIBLE);
            vTxtLoadFailPrompt.setText("数据加载失败");
        } else {
            vRootLayoutContainer.setVisibility(View.VISIBLE);
            vCommonLoadFailedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRefresh() {
        // Both requests run in parallel with the same id and type; only the details callback ends
        // the refresh.
        String id = intentExtras.getString("id");
        String type = intentExtras.getString("type");
        apiService.getDetails(id, type, detailsCallback);
        apiService.getGuessLike(id, type, guessLikeCallback);
    }

    @Override
    protected void initData() {
        vLovelyGridContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens whatever item was tapped, using its own id and type, so the grid may lead
                // to pages other than this one.
                IndexRanking ranking = (IndexRanking) guessLikeAdapter.getItem(position);
                UiHelper.openContentByType(view.getContext(), ranking.getId(), ranking.getType());
            }
        });
    }

    //拿到详情数据需要处理的一些操作
    private void bindDetails() {
        // A placeholder is shown while the cover loads or if it cannot be loaded.
        ImageLoader.getInstance().loadWithPlaceholder(vIvBookImg, detailsData.getImg(),
                                                    R.drawable.source_default_img);
        //根据服务端返回的字段来确定用户点击时允许操作的行为
        //01 如果价格为0则该章节免费
        if (!TextUtils.isEmpty(detailsData.getPrice()) &&
                !(Double.parseDouble(detailsData.getPrice()) <= 0)) {
            //判断是否免费领取
            if ("1".equals(detailsData.getIsFree())) {
                isFree = true;
                vBtnTryToListener.setVisibility(View.GONE);
                vBtnBuyNow.setText("立即领取");
            } else {
                vBtnBuyNow.setText(String.format("立即购买（￥%s）", detailsData.getPrice()));
                // The preview button appears only when the response carries a chapter id.
                boolean visible = !TextUtils.isEmpty(detailsData.getChapterid());
                vBtnTryToListener.setVisibility(visible ? View.VISIBLE : View.GONE );
                needPay = true;
            }
        } else {
            vBtnTryToListener.setVisibility(View.GONE);
            vBtnBuyNow.setText("立即播放");
        }
        ImageLoader.getInstance().loadWithPlaceholder(vIvBookReaderHeadPic,
                detailsData.getAuthorIcon(), R.drawable.head_pic);
        vTxtBookReaderName.setText(detailsData.getAuthor());
        vTxtTotalTimes.setText(detailsData.getDuration());
        vTxtDesc.setText(detailsData.getDescribe());

        boolean isPraised = AppUtils.isFlagOn(detailsData.getIsDZ());
        vTxtPraise.setSelected(isPraised);
        boolean isCollected = AppUtils.isFlagOn(detailsData.getIsCollect());
        vTxtCollect.setSelected(isCollected);
        // The type from the intent overrides whatever type the response carried, so that the
        // player and later requests get the same type as this page.
        detailsData.setType(intentExtras.getString("type"));
    }

    @OnClick({R.id.audio_details_btn_buy_now,
            R.id.audio_details_btn_try_to_listener,
            R.id.audio_details_layout_author_tab,
            R.id.audio_details_txt_share,
            R.id.common_load_failed_btn_refresh_data,
            R.id.audio_details_txt_collect,
            R.id.audio_details_txt_praise,
            R.id.custom_title_bar_left_icon,
            R.id.custom_title_bar_right_title,
            R.id.custom_title_bar_right_title_ext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_load_failed_btn_refresh_data://重新加载
                // Triggers the pull-to-refresh, which in turn calls onRefresh.
                refreshLayout.autoRefresh();
                break;
            case R.id.audio_details_btn_buy_now://立即订购
                if (checkLoggedIn()) {
                    // With a login, initTitleBar decides between the purchase dialog, the free
                    // claim and direct playback.
                    initTitleBar();
                }
                break;
            case R.id.audio_details_btn_try_to_listener://试听
                if (checkLoggedIn()) {
                    UiHelper.openAudioPlay(this, detailsData, playChapter,
                            Boolean.valueOf(playStatus));
                }
                break;
            case R.id.audio_details_txt_share://分享
                share();
                break;
            case R.id.audio_details_layout_author_tab://作者
                Bundle bundle = new Bundle();
                bundle.putString("author_id", detailsData.getAuthorId());
                bundle.putString("author", detailsData.getAuthor());
                UiHelper.openReadBookAuthorIntro(this, bundle);
                break;
            case R.id.audio_details_txt_praise://点赞
                if (checkLoggedIn()) {
                    // The operation code follows the current selected state; the state itself
                    // flips only when praiseCallback succeeds, so a failed request leaves it
                    // unchanged.
                    operateReqBean.setOperation(vTxtPraise.isSelected() ? "21" : "20");
                    apiService.postUserOperate(operateReqBean, praiseCallback);
                }
                break;
            case R.id.audio_details_txt_collect://收藏
                if (checkLoggedIn()) {
                    // Same pattern as praise: the code depends on the selection, and
                    // collectCallback flips it on success.
                    operateReqBean.setOperation(vTxtCollect.isSelected() ? "11" : "10");
                    apiService.postUserOperate(operateReqBean, collectCallback);
                }
                break;
            case R.id.custom_title_bar_left_icon://左上角返回按钮
                finish();
                break;
            case R.id.custom_title_bar_right_title://跳转到下载页
                UiHelper.openDownloadPage(this);
                break;
            case R.id.custom_title_bar_right_title_ext://跳转到历史页
                UiHelper.openHistoryPage(this);
                break;
        }
    }

    private void share() {
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.showShare(this, new ShareManager.ShareInfoProvider() {
            @Override
            public ShareInfo getShareInfo() {
                // The share data is fetched by a direct call whose response is read right here,
                // when the share manager asks for the info, not when the button is tapped.
                String id = detailsData.getId();
                ShareInfo shareInfo = null;
                try {
                    BaseResponse<ShareData> response = apiService.getShareData(id,
                            intentExtras.getString("type"));
                    if (response.isSuccess()) {
                        ShareData shareData = response.getData();
                        shareInfo = new ShareInfo();
                        shareInfo.setBody(shareData.getDescribe());
                        shareInfo.setTitle(shareData.getTitle());
                        shareInfo.setClickUrl(shareData.getShareHtmlPath());
                        shareInfo.setIconUrl(shareData.getIconPath());
                    }
                } catch (IOException e) {
                }
                // Null is returned when the response is not successful or an IOException is
                // thrown.
                return shareInfo;
            }
        });
    }

    //结果回调处理
    private ApiCallback<DetailsData> detailsCallback = new ApiCallback<DetailsData>() {
        @Override
        public void onSuccess(DetailsData result) {
            handleDetails(result);
        }

        @Override
        public void onError(Throwable error) {
            // On failure the refresh indicator stops and the failed container replaces the
            // content.
            refreshLayout.setRefreshing(false);
            showLoadState(true);
        }

        public void handleDetails(DetailsData details) {
            // The field must be assigned before bindDetails, which reads only detailsData;
            // finishing the refresh last keeps the indicator up until the views are filled.
            showLoadState(false);
            detailsData = details;
            bindDetails();
            refreshLayout.finishRefresh();
        }
    };

    private ApiCallback<IndexGuessLike> guessLikeCallback = new ApiCallback<IndexGuessLike>() {
        @Override
        public void onSuccess(IndexGuessLike result) {
            handleGuessLike(result);
        }

        @Override
        public void onError(Throwable error) {
        }

        public void handleGuessLike(IndexGuessLike result) {
            if (result != null) {
                // Replaces guessLikeGoods with each response. paginate then fills rankingList, the
                // list the adapter was built on. It must be changed in place and followed by
                // notifyDataSetChanged, because replacing the list would detach it from the
                // adapter.
                guessLikeGoods.clear();
                guessLikeGoods.addAll(result.getGoodsList());
                guessLikePage = AppUtils.paginate(guessLikeGoods, rankingList, 3, 1);
                guessLikeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 判断是否已登录，未登录时弹出登录框
     */
    public boolean checkLoggedIn() {
        // Returns false and opens the login dialog anchored on titleBar when no user is logged in,
        // so callers simply skip their action.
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
     * 判断购买方式
     */
    public void initTitleBar() {
        // needPay is checked first, so if both flags are true the purchase dialog wins over the
        // free claim.
        if(needPay) {
            PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
            builder.setTitle("提示");
            builder.setSubTitle("是否确认购买？");
            // The code 1003 and the item id passed here are what the 1003 branch of onMessageEvent
            // checks before requesting the payable amount.
            builder.showBehaviorDialog(titleBar, 1003, detailsData.getId());
        } else if(isFree){
            String id = intentExtras.getString("id");
            String type = intentExtras.getString("type");
            // The claim result arrives in freeCallback, which clears isFree and relabels the
            // button.
            apiService.postTypedAction(id, type, freeCallback);
        } else{
            UiHelper.openAudioPlay(this, detailsData, playChapter, Boolean.valueOf(playStatus));
        }
    }

    @Override
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            case 1004:
                // The id comparison ignores events meant for another item; msg.obj must be
                // non-null here and in 1003.
                if(detailsData.getId().equals(msg.obj.toString())){
                    UiHelper.openMyAccount(this, (String) null);
                }
                break;
            case 400:
                //购买成功后消息
                needPay = false;
                isFree = false;
                refreshLayout.autoRefresh();
                break;
            case 1003:
                //章节购买
                if(detailsData.getId().equals(msg.obj.toString())) {
                    PayReqBean reqBean = new PayReqBean();
                    reqBean.setId(detailsData.getId());
                    // Fields are taken from the current details and intent; the response goes to
                    // buyCallback.
                    reqBean.setAppsystem(2);
                    reqBean.setType(intentExtras.getString("type"));
                    reqBean.setPrice(detailsData.getPrice());
                    apiService.getDiscountAmount(reqBean, buyCallback);
                }
                break;
            case 800:
                //获取修改的相关参数
                Bundle bundle = msg.getData();
                // These locals shadow the fields, hence the explicit this. when storing them; the
                // bundle's item replaces detailsData, so later plays use the player's chapter and
                // status.
                DetailsData detailsData =  bundle.getParcelable("audio");
                int chapter = bundle.getInt("play_chapter");
                boolean playStatus = bundle.getBoolean("play_status");
                this.detailsData = detailsData;
                this.playChapter = chapter;
                this.playStatus = playStatus;
                break;
            default:
                break;
        }
    }

    //立即购买付费回调
    private ApiCallback<AmountData> buyCallback = new ApiCallback<AmountData>() {
        @Override
        public void onSuccess(AmountData result) {
            handleBuy(result);
        }

        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(AudioDetailsActivity.this, "购买失败");
        }

        // Clears both flags before refreshing, so initTitleBar plays directly even before the new
        // details arrive.
        public void handleBuy(AmountData amountData) {
            ToastUtils.showCommentSuccessToast(AudioDetailsActivity.this, "购买成功");
            needPay = false;
            isFree = false;
            refreshLayout.autoRefresh();
            AppUtils.postEvent(502);
        }

        @Override
        public void onErrorCode(int code) {
            // Three codes are handled: -999 and 716 give a toast, 743 offers a recharge dialog;
            // any other code shows nothing here.
            if(code == -999){
                ToastUtils.showToast(AudioDetailsActivity.this, "请先登录");
            } else if(code == 716){
                ToastUtils.showToast(AudioDetailsActivity.this, "不能重复购买");
            } else if(code == 743){
                //付费内容 - 余额不足
                PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(AudioDetailsActivity.this);
                builder.setTitle("提示");
                builder.setSubTitle("余额不足,是否去充值？");
                // The dialog carries code 1004 with the item id, which the 1004 branch of
                // onMessageEvent checks before opening the account page.
                builder.showBehaviorDialog(titleBar, 1004, detailsData.getId());
            }
        }
    };

    //免费领取
    private ApiCallback<Void> freeCallback = new ApiCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            handleFree(result);
        }

        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable error) {
            // The toast text is the error's own message, as given by the request layer.
            ToastUtils.showToast(AudioDetailsActivity.this, error.getMessage());
        }

        public void handleFree(Void result) {
            // With isFree false and needPay false, the next buy-button tap goes to the play branch
            // of initTitleBar.
            isFree = false;
            vBtnBuyNow.setText("立即播放");
            AppUtils.postEvent(502);
        }
    };

    //点赞
    private ApiCallback<Void> praiseCallback = new ApiCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            handlePraise(result);
        }

        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(AudioDetailsActivity.this, getString(R.string.toast_message_praise_failure));
        }

        public void handlePraise(Void v) {
            // The toggle mirrors the request just sent: it flips to match the operation code
            // chosen from the previous state.
            vTxtPraise.setSelected(!vTxtPraise.isSelected());
        }
    };

    //收藏
    private ApiCallback<Void> collectCallback = new ApiCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            handleCollect(result);
        }

        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(AudioDetailsActivity.this, getString(R.string.toast_message_collect_failure));
        }

        public void handleCollect(Void v) {
            // Flipped only on success, so the next tap sends the opposite operation code.
            vTxtCollect.setSelected(!vTxtCollect.isSelected());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share manager is a shared instance, so it is released here along with this page.
        ShareManager.getInstance().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share manager so that it can complete a share started from
        // this page.
        ShareManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

}
