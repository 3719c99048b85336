/*
 * Shows one topic's detail page: onRefresh loads the subject for the id in the intent extras, and
 * showSubject fills the title, a web view and the price and buy bar. The extras Bundle in
 * arguments is shared state: showSubject writes price, type and id into it, and the payment
 * request reads price and type back, which only showSubject stores. Buying runs from a confirm
 * dialog carrying code 1003 and the topic id, to the matching message event, to getDiscountAmount
 * with buyCallback, which on success posts event 502 and starts a refresh. initCommon supplies
 * share content; ShareManager receives activity results and is released on destroy.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.ui.widget.LoadingDialog;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.ShareData;
import com.bratabex.digitproducts.http.response.model.SubjectData;
import com.bratabex.digitproducts.share.umeng.ShareInfo;
import com.bratabex.digitproducts.share.umeng.ShareManager;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.CustomWebView;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.io.IOException;

public class TopicDetailsActivity extends BaseActivity {
    /**
     * Shown for the span of a purchase request, from buyCallback's onStart to onFinish; created in
     * initViews.
     */
    private LoadingDialog loadingDialog;
    /**
     * Intent extras, reused as a mutable store for the loaded subject's price, type and id.
     */
    private Bundle arguments;

    @BindView(R.id.topic_details_webView)
    CustomWebView vTopicDetailsWebView;
    @BindView(R.id.topic_details_layout_container)
    LinearLayout vTopicDetailsLayoutContainer;
    @BindView(R.id.topic_details_btn_buy)
    Button vTopicDetailsBtnBuy;
    @BindView(R.id.topic_details_txt_price)
    TextView vTopicDetailsTxtPrice;
    @BindView(R.id.topic_details_buy_layout_container)
    RelativeLayout vTopicDetailsBuyLayoutContainer;

    /**
     * Obtained once when the activity is constructed; every request here goes through it.
     */
    private StoreCalls topicService = ApiClient.getInstance().getMainRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
    }

    @Override
    protected void onRefresh() {
        // Extras are re-read on each refresh; with no extras nothing is requested.
        arguments = getIntent().getExtras();
        if (arguments != null) {
            String id = arguments.getString("id");
            topicService.getSubject(id, new ApiCallback<SubjectData>() {
                @Override
                public void onSuccess(SubjectData subjectData) {
                    onSubjectLoaded(subjectData);
                }

                @Override
                public void onError(Throwable throwable) {
                    // On failure only the refresh indicator stops and the error text is shown;
                    // current content stays.
                    refreshLayout.setRefreshing(false);
                    ToastUtils.showToast(TopicDetailsActivity.this, throwable.getMessage());
                }

                public void onSubjectLoaded(SubjectData subjectData) {
                    // A null subject ends the refresh but leaves the screen unchanged.
                    refreshLayout.finishRefresh();
                    if (subjectData != null) {
                        showSubject(subjectData);
                    }
                }
            });
        }
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
    }

    public void showSubject(SubjectData subjectData) {
        // Price is shown after ￥, e.g. "9.9" becomes "￥9.9".
        vTopicDetailsTxtPrice.setText(String.format("￥%s", subjectData.getPrice()));
        // Overwrites the extras so later buy requests use the loaded id, type and price.
        arguments.putString("price", subjectData.getPrice());
        arguments.putString("type", subjectData.getType());
        arguments.putString("id", subjectData.getId());
        titleBar.getCenterTitleView().setText(subjectData.getTitle());
        vTopicDetailsWebView.loadUrl(subjectData.getUrl());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The buy bar shows only for a positive price: empty hides it without parsing, "0" gives
        // 0.0 which is not > 0 so it hides with a 0 margin; "9.9" parses to 9.9 > 0, so the bar
        // shows and the web view gets a 49dp bottom margin.
        if(TextUtils.isEmpty(subjectData.getPrice()) || !(Double.parseDouble(subjectData.getPrice()) > 0)){
            vTopicDetailsBuyLayoutContainer.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
            vTopicDetailsWebView.setLayoutParams(layoutParams);
        } else {
            vTopicDetailsBuyLayoutContainer.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = DensityUtils.dp2px(this,49.0F);
            vTopicDetailsWebView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.topic_details_btn_buy
            , R.id.custom_title_bar_left_icon
            , R.id.custom_title_bar_right_title})
    public void OnClickView(View view) {

        switch (view.getId()) {
            case R.id.topic_details_btn_buy:
                // Not logged in: show the login options anchored to the title bar and stop.
                if (!AppUtils.isLoggedIn()) {
                    PopWindowManager.PopWindowBuilder popWindowBuilder = new PopWindowManager.PopWindowBuilder(this);
                    popWindowBuilder.clearItems();
                    popWindowBuilder.showLoginModeDialog(titleBar);
                    return;
                }
                if (arguments != null) {
                    PopWindowManager.PopWindowBuilder popWindowBuilder = new PopWindowManager.PopWindowBuilder(this);
                    popWindowBuilder.setTitle("提示");
                    popWindowBuilder.setSubTitle("是否确认购买？");
                    // The dialog carries code 1003 and this topic's id; onMessageEvent's 1003 case
                    // acts on a message with that code and id.
                    popWindowBuilder.showBehaviorDialog(titleBar, 1003, arguments.getString("id"));
                }
                break;
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.custom_title_bar_right_title:
                initCommon();
                break;
        }
    }

    /**
     * Handles the getDiscountAmount result; the loading dialog spans onStart to onFinish.
     */
    private ApiCallback<AmountData> buyCallback = new ApiCallback<AmountData>() {
        @Override
        public void onSuccess(AmountData amountData) {
            showBuySuccess(amountData);
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showToast(TopicDetailsActivity.this, throwable.getMessage());
        }

        @Override
        public void onErrorCode(int code) {
            // Known codes: -999 asks to log in, 716 says already bought, 743 offers a recharge
            // dialog with code 1004; any other code shows nothing.
            if (code == -999) {
                ToastUtils.showToast(TopicDetailsActivity.this, "请先登录");
            } else if (code == 716) {
                ToastUtils.showToast(TopicDetailsActivity.this, "不能重复购买");
            } else if (code == 743) {
                PopWindowManager.PopWindowBuilder popWindowBuilder = new PopWindowManager.PopWindowBuilder(TopicDetailsActivity.this);
                popWindowBuilder.setTitle("提示");
                popWindowBuilder.setSubTitle("余额不足,是否去充值？");
                popWindowBuilder.showBehaviorDialog(titleBar, 1004, arguments.getString("id"));
            }
        }

        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }

        public void showBuySuccess(AmountData amountData) {
            ToastUtils.showToast(TopicDetailsActivity.this, "购买成功");
            // Posts event 502, then starts a refresh so the subject is loaded again.
            AppUtils.postEvent(502);
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void onMessageEvent(Message message) {
        // Reads the id first, so it assumes onRefresh has already set arguments.
        String id = arguments.getString("id");
        switch (message.what) {
            // Code 400 only reloads the subject.
            case 400:
                refreshLayout.autoRefresh();
                break;
            case 1003:
                // Acts only when the message object equals this topic's id, so messages carrying
                // another id are ignored.
                if (!TextUtils.isEmpty(id) && id.equals(message.obj.toString())) {
                    // The request is filled from values showSubject stored in arguments.
                    PayReqBean payReqBean = new PayReqBean();
                    payReqBean.setId(arguments.getString("id"));
                    payReqBean.setAppsystem(2);
                    payReqBean.setType(arguments.getString("type"));
                    payReqBean.setPrice(arguments.getString("price"));
                    topicService.getDiscountAmount(payReqBean, buyCallback);
                }
                break;
            case 1004:
                if (!TextUtils.isEmpty(id) && id.equals(message.obj.toString())) {
                    // Code 1004, under the same id check, opens the account page.
                    UiHelper.openMyAccount(this, null);
                }
                break;
        }
    }


    private void initCommon() {

        // ShareManager asks the provider for content through getShareInfo.
        ShareManager.getInstance().share(this, new ShareManager.ShareInfoProvider() {
            @Override
            public ShareInfo getShareInfo() {
                String id = arguments.getString("id");
                try {
                    // A blocking call that may throw IOException; an unsuccessful response or that
                    // exception makes getShareInfo return null.
                    BaseResponse<ShareData> data = topicService.getShareData(id, "6");
                    if (data.isSuccess()) {
                        ShareData list = data.getData();
                        ShareInfo share = new ShareInfo();
                        share.setBody(list.getDescribe());
                        share.setTitle(list.getTitle());
                        share.setClickUrl(list.getShareHtmlPath());
                        share.setIconUrl(list.getIconPath());
                        return share;
                    }
                } catch (IOException e) {
                }
                return null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so ShareManager also receives the results of screens it started.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ShareManager is a shared instance, so it is released here when this activity is
        // destroyed.
        ShareManager.getInstance().release();
    }


}
