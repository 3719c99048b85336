/*
 * Shows one subscription column's detail screen and drives its purchase. onRefresh loads the
 * column by the "id" extra, and bindData fills the header, text blocks and recent-update rows.
 * bindData also writes title, price, price label and type back into the extras bundle, which the
 * free-read, share and payment paths read later. A purchase goes through a confirmation dialog
 * that posts event 1003. onMessageEvent turns that event into a discount-amount request, whose
 * payCallback handles success, already-purchased and insufficient balance (a balance dialog posts
 * 1004, which opens the account screen). onRefresh dereferences arguments, so initViews must have
 * run before it.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.ShareData;
import com.bratabex.digitproducts.share.umeng.ShareInfo;
import com.bratabex.digitproducts.share.umeng.ShareManager;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.ObservableScrollView;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.NetworkUtils;
import com.bratabex.digitproducts.util.ToastUtils;
import com.bratabex.digitproducts.image.ImageLoader;

import java.io.IOException;

public class ColumnInfoActivity extends BaseActivity implements ObservableScrollView.OnScrollChangedListener {
    /**
     * The intent extras, assigned in initViews. bindData adds the keys "book_title", "price",
     * "price_show" and "type", so reads of those keys return null until one load has succeeded.
     */
    private Bundle arguments;
    @BindView(R.id.author_desc_sv_container)
    ObservableScrollView vSvContainer;
    @BindView(R.id.author_desc_layout_container)
    RelativeLayout vLayoutContainer;
    @BindView(R.id.author_desc_txt_title)
    TextView vTxtTitle;
    @BindView(R.id.author_desc_txt_subtitle)
    TextView vTxtSubtitle;
    @BindView(R.id.author_desc_txt_subscription)
    TextView vTxtSubscription;
    @BindView(R.id.author_desc_top_header_layout_intro)
    RelativeLayout vTopHeaderLayoutIntro;
    @BindView(R.id.author_desc_txt_describe)
    TextView vTxtDescribe;
    @BindView(R.id.author_desc_txt_author_describe)
    TextView vTxtAuthorDescribe;
    @BindView(R.id.author_desc_txt_notice)
    TextView vTxtNotice;
    @BindView(R.id.author_desc_iv_image)
    ImageView vAuthorDescIvImage;
    @BindView(R.id.common_load_failed_btn_refresh_data)
    Button vBtnRefreshData;
    @BindView(R.id.common_load_fail_txt_prompt)
    TextView vTxtLoadFailPrompt;
    @BindView(R.id.common_load_failed_layout_container)
    LinearLayout vCommonLoadFailedContainer;
    @BindView(R.id.author_desc_layout_recent_update)
    LinearLayout vLayoutRecentUpdate;
    @BindView(R.id.author_desc_btn_subscribe_now)
    Button vBtnBuy;
    @BindView(R.id.author_desc_btn_free_read)
    Button vBtnFreeRead;
    @BindView(R.id.column_info_layout_bottom_container)
    RelativeLayout vBottomLayoutContainer;
    @BindView(R.id.column_info_layout_content_container)
    LinearLayout vLayoutContentContainer;
    /**
     * Measured once, after the title bar's first layout; it is the scroll distance over which the
     * title bar fades from transparent to opaque.
     */
    private int titleBarHeight;
    private ContentCalls subscribeApi = ApiClient.getInstance().getColumnRepository();
    private StoreCalls bookApi = ApiClient.getInstance().getMainRepository();
    private String bookId;
    private LoadingDialog loadingDialog = null;
    /**
     * Cleared when the free-read list is opened and set again in onResume; while it is false, a
     * 1003 purchase event is ignored.
     */
    private boolean canRead = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_column_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables purchase handling once the user returns from the free-read list.
        canRead = true;
    }

    @Override
    protected void onRefresh() {
        // bookId is refreshed from the extras on every load; purchase, share and event matching
        // all compare against it.
        bookId = arguments.getString("id");
        subscribeApi.getSubscribe(bookId, new ApiCallback<SubscribeData>() {
            @Override
            public void onSuccess(SubscribeData data) {
                // The order matters: showLoadState(false) makes the bottom bar visible, and
                // bindData then hides it again for a free column.
                showLoadState(false);
                refreshLayout.finishRefresh();
                bindData(data);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
                // Shows the "no such column" prompt, unless the network is down, in which case
                // showLoadState leaves the prompt text unchanged.
                showLoadState(true);
            }
        });
    }

    public void bindData(SubscribeData data) {
        if (data != null) {
            // Only a non-empty price that parses above zero shows the buy bar. For example, "9.9"
            // shows it and adds 60dp of bottom padding so the content can scroll clear of the bar.
            // An empty price or "0" hides the bar and removes the padding. A non-numeric price
            // makes parseDouble throw NumberFormatException.
            if (!TextUtils.isEmpty(data.getPrice()) && Double.parseDouble(data.getPrice()) > 0) {
                vBottomLayoutContainer.setVisibility(View.VISIBLE);
                vLayoutContentContainer.setPadding(0, 0, 0, DensityUtils.dpToPx(this, 60));
            } else {
                vBottomLayoutContainer.setVisibility(View.GONE);
                vLayoutContentContainer.setPadding(0, 0, 0, 0);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vAuthorDescIvImage
                    .getLayoutParams();
            // The cover is the full screen width with a 17:10 aspect ratio, using integer
            // division: a 1080 px screen gives 1080 * 10 / 17 = 635 px.
            layoutParams.width = AppUtils.getScreenSize(this)[0];
            layoutParams.height = layoutParams.width * 10 / 17;
            vAuthorDescIvImage.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadWithPlaceholder(vAuthorDescIvImage, data.getImg(),
                    R.drawable.source_default_img);
            vTxtAuthorDescribe.setText(data.getAuthorDescribe());
            vTxtDescribe.setText(data.getDescribe());
            vTxtNotice.setText(data.getNotice());
            // A missing subscription count is shown as "0订阅" instead of an empty label.
            String subscription = TextUtils.isEmpty(data.getSubscription()) ? "0订阅" : String.format("%s订阅", data
                    .getSubscription());
            vTxtSubscription.setText(subscription);
            vTxtTitle.setText(data.getTitle());
            arguments.putString("book_title",data.getTitle());
            // This label is both the buy button's text and the "price_show" extra. A price of
            // "9.9" gives "立即订阅￥9.9/", followed by the cycle text.
            String priceAndCycle = String.format("立即订阅￥%s/%s", data.getPrice(), data.getCycle());
            arguments.putString("price", data.getPrice());
            arguments.putString("price_show",priceAndCycle);
            arguments.putString("type",data.getType());
            vTxtSubtitle.setText(data.getSubTitle());
            // Old rows are cleared first so that a repeated refresh does not append duplicates.
            vLayoutRecentUpdate.removeAllViews();
            vBtnBuy.setText(priceAndCycle);
            // With no update list, the method returns after the header and extras are already set.
            if (data.getList() == null || data.getList().size() <= 0) {
                return;
            }
            for (int i = 0; i < data.getList().size(); i++) {
                View view = View.inflate(this, R.layout.layout_item_author_desc_recent_update, null);
                // These locals shadow the activity's bound title and subtitle fields; inside the
                // loop, they refer to the inflated row's own views.
                TextView vTxtSubtitle = UiHelper.findView(view, R.id.recent_update_txt_subtitle);
                TextView vTxtTitle = UiHelper.findView(view, R.id.recent_update_txt_title);
                TextView vTxtDate = UiHelper.findView(view, R.id.recent_update_txt_date);
                vTxtDate.setText(data.getList().get(i).getPublishTime());
                vTxtTitle.setText(data.getList().get(i).getTitle());
                vTxtSubtitle.setText(data.getList().get(i).getSubTitle());
                vLayoutRecentUpdate.addView(view);
            }
        }
    }

    public void showLoadState(boolean flag) {
        // When the network is unavailable, the failure view is shown whatever flag says, and the
        // prompt keeps its previous text.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            vSvContainer.setVisibility(View.GONE);
            vCommonLoadFailedContainer.setVisibility(View.VISIBLE);
            vBottomLayoutContainer.setVisibility(View.GONE);
            return;
        }
        if (flag) {
            vSvContainer.setVisibility(View.GONE);
            vCommonLoadFailedContainer.setVisibility(View.VISIBLE);
            vBottomLayoutContainer.setVisibility(View.GONE);
            vTxtLoadFailPrompt.setText("没有该专栏");
        } else {
            vSvContainer.setVisibility(View.VISIBLE);
            vCommonLoadFailedContainer.setVisibility(View.GONE);
            vBottomLayoutContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The title bar's height is zero until it has been laid out. This listener removes itself
        // on its first callback, records the height and only then attaches the scroll listener, so
        // the fade in onScrollChanged2 uses the measured height.
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ColumnInfoActivity.this.titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleBarHeight = titleBar.getHeight();
                vSvContainer.setScrollViewListener(ColumnInfoActivity.this);
            }
        });
    }

    @Override
    protected void initViews() {
        vBottomLayoutContainer.setVisibility(View.GONE);
        // The refresh indicator starts and ends 50dp from the top.
        int radius = DensityUtils.dpToPx(this, 50);
        refreshLayout.setProgressViewOffset(false, radius, radius);
        arguments = getIntent().getExtras();
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.custom_title_bar_right_icon, R.id.author_desc_btn_subscribe_now,
            R.id.author_desc_btn_free_read, R.id.common_load_failed_btn_refresh_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.custom_title_bar_right_icon:
                // Sharing is skipped while the scroll container is hidden, for example after a
                // failed load.
                if (vSvContainer.getVisibility() != View.GONE) {
                    initCommon();
                }
                break;
            case R.id.author_desc_btn_subscribe_now:

                // A logged-in user gets a confirmation dialog that posts event 1003 with bookId;
                // anyone else gets the login dialog instead.
                if (AppUtils.isLoggedIn()) {
                    // Confirmation dialog; confirming posts event 1003 with the column id
                    PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
                    builder.setTitle("提示");
                    builder.setSubTitle("是否确认购买？");
                    builder.showBehaviorDialog(titleBar, 1003, bookId);
                } else {
                    PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
                    builder.clearItems();
                    builder.showLoginModeDialog(titleBar);
                }
                break;
            case R.id.author_desc_btn_free_read:
                // These values come from the extras that bindData stored and are null if no load
                // has succeeded yet.
                String book_title = arguments.getString("book_title");
                String price = arguments.getString("price");
                String type = arguments.getString("type");
                String price_show = arguments.getString("price_show");
                UiHelper.openSubscribeFreeReadList(this, bookId,type,book_title,price,price_show);
                // Blocks purchase events until onResume runs again.
                canRead = false;
                break;
            case R.id.common_load_failed_btn_refresh_data:
                // Retries the load through the refresh layout.
                refreshLayout.autoRefresh();
                break;

        }
    }

    private void initCommon() {
        // The provider makes a blocking getShareData call for this column and its stored type. It
        // returns null when the response is not successful or when an IOException is logged.
        ShareManager.getInstance().share(this, new ShareManager.ShareInfoProvider() {
            @Override
            public ShareInfo getShareInfo() {
                String type = arguments.getString("type");
                try {
                    BaseResponse<ShareData> baseReponse = bookApi.getShareData(
                            bookId, type);
                    if (baseReponse.isSuccess()) {
                        ShareData mShareData = baseReponse.getData();
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setBody(mShareData.getDescribe());
                        shareInfo.setTitle(mShareData.getTitle());
                        shareInfo.setClickUrl(mShareData.getShareHtmlPath());
                        shareInfo.setIconUrl(mShareData.getIconPath());
                        return shareInfo;
                    }
                } catch (IOException e) {
                    Log.e("ColumnInfoActivity", "getShareData failed", e);
                }
                return null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so that ShareManager can complete a share started from initCommon.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // There are three bands. At y ≤ 0 the bar is transparent and shows the first icon set. Up
        // to titleBarHeight, the alpha is 255 * y / height; for example, a height of 150 and y =
        // 75 give an alpha of 127. Beyond that, the bar is opaque and uses the second icon set.
        // Icons do not change in the middle band.
        if (y <= 0) {
            titleBar.setBackgroundColor(Color.argb(0, 246, 246, 246));
            titleBar.getLeftIconView().setImageResource(R.drawable.icon_subscription_detail_back);
            titleBar.getRightIconView().setImageResource(R.drawable.icon_subscription_detail_nav_share);
        } else if (y > 0 && y <= titleBarHeight) {
            float scale = (float) y / titleBarHeight;
            float alpha = (255 * scale);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 246, 246, 246));
        } else {
            titleBar.setBackgroundColor(Color.argb(255, 246, 246, 246));
            titleBar.getLeftIconView().setImageResource(R.drawable.icon_subscription_ldetail_scroll_back);
            titleBar.getRightIconView().setImageResource(R.drawable.icon_subscription_ldetail_scroll_nav_share);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareManager.getInstance().release();
    }

    @Override
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            // Purchase confirmed
            case 1003:
                // The event is handled only if it carries this column's id and the free-read
                // screen has not been opened since the last resume. Type and price come from the
                // stored extras.
                if (bookId.equals(msg.obj.toString()) && canRead) {
                    PayReqBean payReqBean = new PayReqBean();
                    payReqBean.setId(bookId);
                    payReqBean.setAppsystem(2);
                    payReqBean.setType(arguments.getString("type"));
                    payReqBean.setPrice(arguments.getString("price"));
                    bookApi.getDiscountAmount(payReqBean, payCallback);
                }
                break;
            // Both codes show the same success toast and close the screen.
            case 400:
            case 700:
                ToastUtils.showToast(this, "授权成功");
                finish();
                break;
            // Recharge requested after insufficient balance
            case 1004:
                // Only a recharge request for this column opens the account screen.
                if (bookId.equals(msg.obj.toString())) {
                    UiHelper.openMyAccount(this, null);
                }
                break;
        }
    }

    /**
     * onStart and onFinish bracket the request with the loading dialog. On success, it opens the
     * column's details, posts event 502 and closes this screen.
     */
    private ApiCallback<AmountData> payCallback = new ApiCallback<AmountData>() {
        @Override
        public void onSuccess(AmountData data) {
            ToastUtils.showToast(ColumnInfoActivity.this, "购买成功");
            UiHelper.openSubscribeDetailsById(ColumnInfoActivity.this, bookId);
            AppUtils.postEvent(502);
            finish();
        }

        @Override
        public void onStart() {
            loadingDialog.show();
        }

        @Override
        public void onErrorCode(int errorCode) {
            // -999: not logged in, 716: already purchased, 743: insufficient balance
            if (errorCode == -999) {
                ToastUtils.showToast(ColumnInfoActivity.this, "请先登录");
            } else if (errorCode == 716) {
                ToastUtils.showToast(ColumnInfoActivity.this, "不能重复购买");
            } else if (errorCode == 743) {
                PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(ColumnInfoActivity.this);
                builder.setTitle("提示");
                builder.setSubTitle("余额不足,是否去充值？");
                // Reuses the confirmation dialog with event 1004, which onMessageEvent turns into
                // opening the account screen. Error codes other than the three listed show no
                // message.
                builder.showBehaviorDialog(titleBar, 1004, bookId);
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(ColumnInfoActivity.this, "购买失败");
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }
    };
}
