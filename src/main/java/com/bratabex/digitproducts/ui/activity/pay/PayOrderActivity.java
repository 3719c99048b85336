/*
 * Runs the checkout for one product. initViews shows the price and selects balance mode; initData
 * posts an order built from the extras; orderCallback stores the returned orderId and goods.
 * Submit then either sends the balance payment or fetches pay info for Alipay or WeChat, and all
 * three callbacks share showPayError for server codes. Success ends in onPaid, reached from the
 * balance callback, from initCommon, or from event 2 after a WeChat payment started here.
 */
package com.bratabex.digitproducts.ui.activity.pay;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.OrderReqBean;
import com.bratabex.digitproducts.http.response.data.OrderData;
import com.bratabex.digitproducts.share.pay.AlipayManager;
import com.bratabex.digitproducts.share.pay.PayEntity;
import com.bratabex.digitproducts.share.pay.WechatPay;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.PayOrderAdapter;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付订单：creates an order for the product in the extras (id, type, price) and lists its goods.
 * Submit pays the order with the balance (payOrder), where the server checks login, ownership and
 * balance, or asks for the order's pay info and hands it to Alipay or WeChat Pay.
 */
public class PayOrderActivity extends BaseActivity implements AlipayManager.PayListener {

    @BindView(R.id.pay_order_layout_container)
    LinearLayout vLayoutContainer;
    @BindView(R.id.pay_order_list_goods)
    ListView vListGoods;
    @BindView(R.id.pay_order_iv_balance_status)
    ImageView vIvBalanceStatus;
    @BindView(R.id.pay_order_iv_wechat_status)
    ImageView vIvWechatStatus;
    @BindView(R.id.pay_order_iv_alipay_status)
    ImageView vIvAlipayStatus;
    @BindView(R.id.pay_order_txt_price)
    TextView vTxtPrice;

    /**
     * 0 pays with the balance; 1 (Alipay) and 2 (WeChat) are the "from" values of the pay info.
     */
    private int payMode = 0;
    /**
     * Read once in initViews and kept for initData, the 1004 dialog and the event check; id, type
     * and price are read from it as strings.
     */
    private Bundle extras;
    /**
     * Empty until createOrder answers; submit does nothing before that.
     */
    private String orderId;
    /**
     * Set when WeChat Pay starts here, so event 2 from a payment started elsewhere is not taken
     * for this order.
     */
    private boolean wechatPaying = false;
    private List<OrderData.GoodsListBean> goodsList = new ArrayList<>();
    private PayOrderAdapter adapter;
    private StoreCalls orderService = ApiClient.getInstance().getMainRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
    }

    @Override
    protected void initViews() {
        extras = getIntent().getExtras();
        // Example: price "9.90" shows 合计：￥9.90; the string is shown as given, not parsed.
        vTxtPrice.setText(String.format("合计：￥%s", extras.getString("price")));
        adapter = new PayOrderAdapter(goodsList);
        vListGoods.setAdapter(adapter);
        // Sets both the field and the three status icons, so the screen opens in a consistent
        // state.
        selectPayMode(0);
    }

    @Override
    protected void initData() {
        OrderReqBean request = new OrderReqBean();
        request.setId(extras.getString("id"));
        request.setType(extras.getString("type"));
        request.setPrice(extras.getString("price"));
        // appsystem 2 is sent both here and with the balance-payment request.
        request.setAppsystem(2);
        // orderId stays empty until this answers, which keeps submit inert; an error code here
        // goes through showPayError like the payment calls.
        orderService.postOrder(request, orderCallback);
    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.pay_order_layout_balance_mode,
            R.id.pay_order_layout_wechat_mode, R.id.pay_order_layout_alipay_mode, R.id.pay_order_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                // The page slid in from the bottom, so it leaves the same way.
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            case R.id.pay_order_layout_balance_mode:
                selectPayMode(0);
                break;
            case R.id.pay_order_layout_alipay_mode:
                selectPayMode(1);
                break;
            case R.id.pay_order_layout_wechat_mode:
                selectPayMode(2);
                break;
            case R.id.pay_order_btn_submit:
                // Ignores taps before the order exists or after its creation failed.
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                if (payMode == 0) {
                    OrderReqBean request = new OrderReqBean();
                    request.setOrderId(orderId);
                    request.setAppsystem(2);
                    // cancelOrder is the wrapper of payOrder.
                    orderService.cancelOrder(request, balancePayCallback);
                } else {
                    // payMode 1 or 2 is passed as is; payInfoCallback reads payMode again when the
                    // answer arrives to pick Alipay or WeChat.
                    orderService.getPayEntity(orderId, payMode, payInfoCallback);
                }
                break;
        }
    }

    private void selectPayMode(int mode) {
        payMode = mode;
        // Exactly one status icon is selected for each of 0, 1 and 2.
        vIvBalanceStatus.setSelected(mode == 0);
        vIvAlipayStatus.setSelected(mode == 1);
        vIvWechatStatus.setSelected(mode == 2);
    }

    /**
     * -999: not logged in, 716: already bought, 743: balance too low, which offers a recharge
     * through event 1004 carrying the product id.
     */
    private void showPayError(int code) {
        // Codes other than these three show nothing, so the page stays as it is.
        if (code == -999) {
            ToastUtils.showToast(this, "请先登录");
        } else if (code == 716) {
            ToastUtils.showToast(this, "不能重复购买");
        } else if (code == 743) {
            PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
            builder.setTitle("提示");
            builder.setSubTitle("余额不足,是否去充值？");
            // The product id travels with event 1004 so onMessageEvent can tell this dialog's
            // answer apart.
            builder.showBehaviorDialog(vLayoutContainer, 1004, extras.getString("id"));
        }
    }

    private void onPaid() {
        ToastUtils.showToast(this, "购买成功");
        // Posts event 502 before finishing; onPaid is the one success path for all three pay
        // modes.
        AppUtils.postEvent(502);
        finish();
    }

    private ApiCallback<OrderData> orderCallback = new ApiCallback<OrderData>() {
        @Override
        public void onSuccess(OrderData data) {
            // A null answer leaves orderId empty, so submit stays inert.
            if (data == null) {
                return;
            }
            orderId = data.getOrderId();
            // Goods are replaced only when a list came back; orderId is set either way.
            if (data.getGoodsList() != null) {
                goodsList.clear();
                goodsList.addAll(data.getGoodsList());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(PayOrderActivity.this, "订单创建失败");
        }

        @Override
        public void onErrorCode(int code) {
            showPayError(code);
        }
    };

    private ApiCallback<Void> balancePayCallback = new ApiCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            onPaid();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(PayOrderActivity.this, "支付失败");
        }

        @Override
        public void onErrorCode(int code) {
            showPayError(code);
        }
    };

    private ApiCallback<PayEntity> payInfoCallback = new ApiCallback<PayEntity>() {
        @Override
        public void onSuccess(PayEntity entity) {
            if (entity == null) {
                return;
            }
            if (payMode == 1) {
                // The listener is set before each Alipay payment so that its result is reported to
                // this activity.
                AlipayManager.getInstance().setPayListener(PayOrderActivity.this);
                AlipayManager.getInstance().pay(PayOrderActivity.this, entity);
            } else {
                // WeChat Pay answers with event 2.
                wechatPaying = true;
                WechatPay.getInstance().pay(PayOrderActivity.this, entity);
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showToast(PayOrderActivity.this, "支付失败");
        }

        @Override
        public void onErrorCode(int code) {
            showPayError(code);
        }
    };

    @Override
    public void initCommon() {
        // Finishes the page as a successful payment.
        onPaid();
    }

    @Override
    public void initTitleBar() {
        // Shows the failure text and keeps the page open so another mode can be tried.
        ToastUtils.showToast(this, "支付失败");
    }

    @Override
    public void onPayCancelled() {
        // Cancelling keeps the page and the order, so the user can submit again.
        ToastUtils.showToast(this, "支付取消");
    }

    @Override
    public void onMessageEvent(Message msg) {
        // Events other than 2 and 1004 are ignored.
        switch (msg.what) {
            case 2:
                if (wechatPaying) {
                    onPaid();
                }
                break;
            case 1004:
                // Only the dialog raised for this product opens the account page.
                if (extras.getString("id").equals(msg.obj)) {
                    UiHelper.openMyAccount(this, null);
                }
                break;
        }
    }
}
