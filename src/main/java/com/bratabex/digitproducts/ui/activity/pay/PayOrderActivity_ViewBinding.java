/*
 * Connects PayOrderActivity to its layout. The constructor assigns the container, the goods list,
 * the three status icons and the price text. It then gives the back icon, the balance, WeChat and
 * Alipay rows and the submit button debouncing listeners that all forward to onViewClicked, where
 * the view id picks the action. unbind nulls the six fields, detaches the five listeners and drops
 * the target.
 */
package com.bratabex.digitproducts.ui.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

/**
 * Binds the six view fields and routes the back icon, the three pay-mode rows and the submit button
 * to onViewClicked. unbind may run only once.
 */
public class PayOrderActivity_ViewBinding<T extends PayOrderActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on it.
   */
  protected T target;

  private View leftIconView;

  private View balanceModeView;

  private View wechatModeView;

  private View alipayModeView;

  private View submitView;

  @UiThread
  public PayOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch shows when the binding is built; vLayoutContainer is the anchor for the recharge
    // dialog.
    target.vLayoutContainer = Utils.findRequiredViewAsType(source, R.id.pay_order_layout_container, "field 'vLayoutContainer'", LinearLayout.class);
    target.vListGoods = Utils.findRequiredViewAsType(source, R.id.pay_order_list_goods, "field 'vListGoods'", ListView.class);
    target.vIvBalanceStatus = Utils.findRequiredViewAsType(source, R.id.pay_order_iv_balance_status, "field 'vIvBalanceStatus'", ImageView.class);
    target.vIvWechatStatus = Utils.findRequiredViewAsType(source, R.id.pay_order_iv_wechat_status, "field 'vIvWechatStatus'", ImageView.class);
    target.vIvAlipayStatus = Utils.findRequiredViewAsType(source, R.id.pay_order_iv_alipay_status, "field 'vIvAlipayStatus'", ImageView.class);
    target.vTxtPrice = Utils.findRequiredViewAsType(source, R.id.pay_order_txt_price, "field 'vTxtPrice'", TextView.class);
    // Each clickable view is kept in its own field only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In the activity this click becomes selectPayMode(0); the WeChat and Alipay rows map to 2 and
    // 1.
    view = Utils.findRequiredView(source, R.id.pay_order_layout_balance_mode, "method 'onViewClicked'");
    balanceModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_order_layout_wechat_mode, "method 'onViewClicked'");
    wechatModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_order_layout_alipay_mode, "method 'onViewClicked'");
    alipayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_order_btn_submit, "method 'onViewClicked'");
    submitView = view;
    // For submit, debouncing drops a second click that arrives before the first has been handled
    // on the main thread, so one quick double tap sends one payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity holds no bound views after unbind.
    target.vLayoutContainer = null;
    target.vListGoods = null;
    target.vIvBalanceStatus = null;
    target.vIvWechatStatus = null;
    target.vIvAlipayStatus = null;
    target.vTxtPrice = null;

    // Listeners are removed through the views kept when the binding was built.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    balanceModeView.setOnClickListener(null);
    balanceModeView = null;
    wechatModeView.setOnClickListener(null);
    wechatModeView = null;
    alipayModeView.setOnClickListener(null);
    alipayModeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
