/*
 * Screen for topping up an account balance. It shows the current balance, taken from the launching
 * intent's "price" extra or else from a login refresh, and on refresh it loads the price options
 * into a grid. The user picks a price and one of two payment options; submitting posts a pay
 * request, and startPay stores the returned order id in extras and hands the PayEntity to
 * AlipayManager or WechatPay according to payMode. confirmPayment then re-reads the order's
 * amount, shows the balance, posts message 140 and closes. selectedPrice and the AmountData
 * selection flags are shared by the grid click handler and the price-list callback.
 */
package com.bratabex.digitproducts.ui.activity.mine;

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

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.share.pay.AlipayManager;
import com.bratabex.digitproducts.share.pay.PayEntity;
import com.bratabex.digitproducts.share.pay.WechatPay;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.MineAccountAdapter;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的中心->我的账户
 */
public class MyAccountActivity extends BaseActivity implements AlipayManager.PayListener {
  @BindView(R.id.my_account_txt_price) TextView vTxtAmount;
  @BindView(R.id.my_account_grid_container) NonScrollGridView vAmountGridContainer;
  @BindView(R.id.my_account_iv_wechat_status) ImageView vIvWechatStatus;
  @BindView(R.id.my_account_layout_wechat_mode) RelativeLayout vLayoutWechatMode;
  @BindView(R.id.my_account_iv_alipay_status) ImageView vIvAlipayStatus;
  @BindView(R.id.my_account_layout_alipay_mode) RelativeLayout vLayoutAlipayMode;
  @BindView(R.id.my_account_btn_submit) Button vAccountBtnSubmit;
  @BindView(R.id.my_account_layout_content_container) LinearLayout mLayoutContentContainer;
  @BindView(R.id.my_account_layout_buy_container) RelativeLayout mLayoutBuyContainer;

  private List<AmountData> amountList = new ArrayList<>();
  private MineAccountAdapter adapter;
  /**
   * Selected payment option: 2 sends startPay to WechatPay and 1 to AlipayManager. It starts at 2,
   * matching the WeChat icon selected in initViews.
   */
  private int payMode = 2;
  /**
   * Bundle from the launching intent. It supplies the "price" extra and holds the order id under
   * "id" from startPay until confirmPayment reads it.
   */
  private Bundle extras;
  private StoreCalls mineApi = ApiClient.getInstance().getMainRepository();
  private AccountCalls userApi = ApiClient.getInstance().getUserRepository();
  /**
   * Price of the grid item now selected. The first option sets it when the list loads, each item
   * click replaces it, and it is sent in the pay request; it is null until a list has loaded.
   */
  private String selectedPrice;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_account);
  }

  @Override protected void initViews() {
    // Both containers stay hidden until priceListCallback receives a non-empty list.
    mLayoutContentContainer.setVisibility(View.GONE);
    mLayoutBuyContainer.setVisibility(View.GONE);
    extras = getIntent().getExtras();
    vIvWechatStatus.setSelected(true);
    vIvAlipayStatus.setSelected(false);
    String amount = extras.getString("price");
    // A non-empty "price" extra is shown directly with a unit suffix, e.g. "50" becomes "50元";
    // otherwise the balance is fetched from the server.
    if (TextUtils.isEmpty(amount)) {
      loadBalance();
    } else {
      vTxtAmount.setText(String.format("%s元", amount));
    }

    adapter = new MineAccountAdapter(amountList);
    vAmountGridContainer.setAdapter(adapter);
  }

  public void loadBalance() {
    // Refreshes the login data and shows its balance; on error the amount text is left as it was.
    userApi.refreshLogin(2, new ApiCallback() {
      @Override public void onSuccess(Object data) {
        showLoginBalance((LoginData) data);
      }

      @Override public void onError(Throwable e) {

      }

      private void showLoginBalance(LoginData data) {
        if (data != null) {
          vTxtAmount.setText(data.getBalance());
        }
      }
    });
  }

  @Override protected void initData() {
    vAmountGridContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks only the clicked item as selected and records its price, e.g. clicking position 1
        // of three items clears items 0 and 2. The adapter then redraws the selection.
        for (int i = 0; i < amountList.size(); i++) {
          AmountData data = amountList.get(i);
          if (i == position) {
            data.setSelected(true);
            selectedPrice = data.getPrice();
          } else {
            data.setSelected(false);
          }
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  @Override protected void onRefresh() {
    // Each refresh reloads the price options through priceListCallback.
    mineApi.getKeywords(2, priceListCallback);
  }

  @OnClick({ R.id.custom_title_bar_left_icon, R.id.my_account_layout_wechat_mode,
      R.id.my_account_layout_alipay_mode, R.id.my_account_btn_submit }) public void OnClickView(
      View view) {
    switch (view.getId()) {
      case R.id.custom_title_bar_left_icon:
        finish();
        break;
      case R.id.my_account_layout_wechat_mode:
        payMode = 2;
        vIvWechatStatus.setSelected(true);
        vIvAlipayStatus.setSelected(false);
        break;
      case R.id.my_account_layout_alipay_mode:
        payMode = 1;
        vIvWechatStatus.setSelected(false);
        vIvAlipayStatus.setSelected(true);
        break;
      case R.id.my_account_btn_submit:
        // Sends the selected price and payment option; the server's PayEntity goes through
        // payCallback to startPay.
        PayReqBean request = new PayReqBean();
        request.setAppsystem(2);
        request.setFrom(payMode);
        request.setPrice(selectedPrice);
        mineApi.postPay(request, payCallback);
        break;
      default:
        break;
    }
  }

  /**
   * 获取订单信息并且启动支付
   */
  public void startPay(PayEntity entity) {
    if (entity != null) {
      // Keeps the order id so that confirmPayment can send it once the payment returns.
      extras.putString("id", entity.getOrderId());
      switch (payMode) {
        case 1:
          AlipayManager.getInstance().pay(this, entity);
          // Only the Alipay path registers this activity as the listener for the payment result.
          AlipayManager.getInstance().setPayListener(this);
          break;
        case 2:
          WechatPay.getInstance().pay(this, entity);
          break;
        default:
          break;
      }
    }
  }

  @Override public void onMessageEvent(Message msg) {
    switch (msg.what) {
      // Message 2 confirms the order with from 2, the value payMode uses for the WeChat option.
      case 2:
        confirmPayment(2);
        break;
      // Message 140 is the one showBalance posts after a confirmed top-up; receiving it closes
      // this screen.
      case 140:
        finish();
        break;
      default:
        break;
    }
  }

  @Override public void initCommon() {
    // Shows a success toast, then confirms the order with from 1, the value payMode uses for the
    // Alipay option.
    ToastUtils.showToast(MyAccountActivity.this, "充值成功");
    confirmPayment(1);
  }

  @Override public void initTitleBar() {
    ToastUtils.showToast(this, "充值失败");
  }

  @Override public void onPayCancelled() {
    ToastUtils.showToast(this, "支付取消");
  }

  /**
   * 调用余额接口，确认充值成功
   *
   * @param from 充值支付方式
   */
  public void confirmPayment(int from) {
    // Builds the request from the order id stored by startPay and the given payment option.
    PayReqBean request = new PayReqBean();
    request.setOrderId(extras.getString("id"));
    request.setFrom(from);
    request.setAppsystem(2);
    mineApi.getAmount(request, new ApiCallback() {
      @Override public void onSuccess(Object data) {
        showBalance((AmountData) data);
      }

      @Override public void onError(Throwable e) {

      }

      private void showBalance(AmountData data) {
        if (data != null) {
          vTxtAmount.setText(data.getBalance());
        }
        // Posted even when data is null, so every successful reply both broadcasts 140 and closes
        // the screen.
        Message message = Message.obtain();
        message.what = 140;
        UiHelper.postEvent(message);
        finish();
      }
    });
  }

  /**
   * Passes the server's order to startPay; a null entity starts no payment.
   */
  private ApiCallback<PayEntity> payCallback = new ApiCallback() {
    @Override public void onSuccess(Object data) {
      handleEntity((PayEntity) data);
    }

    @Override public void onError(Throwable e) {

    }

    private void handleEntity(PayEntity entity) {
      startPay(entity);
    }
  };

  private ApiCallback<List<String>> priceListCallback = new ApiCallback() {
    @Override public void onSuccess(Object data) {
      handlePriceList((List<String>) data);
    }

    @Override public void onError(Throwable e) {
      // Stops the refresh indicator and leaves the grid as it was.
      refreshLayout.setRefreshing(false);
    }

    private void handlePriceList(List<String> list) {
      refreshLayout.finishRefresh();
      // Only a non-empty list shows the containers and replaces the options; a null or empty list
      // leaves the screen unchanged.
      if (list != null && list.size() > 0) {
        mLayoutContentContainer.setVisibility(View.VISIBLE);
        mLayoutBuyContainer.setVisibility(View.VISIBLE);
        amountList.clear();
        for (int i = 0; i < list.size(); i++) {
          AmountData data = new AmountData();
          data.setPrice(list.get(i));
          data.setSelected(false);
          amountList.add(data);
        }
        // The first option is preselected, so submitting right after loading sends its price, e.g.
        // a list of "10" and "50" leaves "10" selected.
        amountList.get(0).setSelected(true);
        selectedPrice = amountList.get(0).getPrice();
        adapter.notifyDataSetChanged();
      }
    }
  };
}
