/*
 * Connects MyAccountActivity to its layout. The constructor looks up each view by id and casts it
 * into the activity's fields. It routes clicks on the two payment-option layouts, the submit
 * button and the title bar's left icon to OnClickView through DebouncingOnClickListener, which
 * ignores repeated clicks in quick succession. unbind reverses this by nulling the fields and
 * detaching the listeners; it works once, since a second call finds target null and throws.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that carry click listeners are kept so unbind can remove those listeners.
   */
  private View wechatModeView;

  private View alipayModeView;

  private View submitView;

  private View leftIconView;

  @UiThread
  public MyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type.
    target.vTxtAmount = Utils.findRequiredViewAsType(source, R.id.my_account_txt_price, "field 'vTxtAmount'", TextView.class);
    target.vAmountGridContainer = Utils.findRequiredViewAsType(source, R.id.my_account_grid_container, "field 'vAmountGridContainer'", NonScrollGridView.class);
    target.vIvWechatStatus = Utils.findRequiredViewAsType(source, R.id.my_account_iv_wechat_status, "field 'vIvWechatStatus'", ImageView.class);
    // Found as a plain View first because it serves both as a field and as a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.my_account_layout_wechat_mode, "field 'vLayoutWechatMode' and method 'OnClickView'");
    target.vLayoutWechatMode = Utils.castView(view, R.id.my_account_layout_wechat_mode, "field 'vLayoutWechatMode'", RelativeLayout.class);
    wechatModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    target.vIvAlipayStatus = Utils.findRequiredViewAsType(source, R.id.my_account_iv_alipay_status, "field 'vIvAlipayStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_account_layout_alipay_mode, "field 'vLayoutAlipayMode' and method 'OnClickView'");
    target.vLayoutAlipayMode = Utils.castView(view, R.id.my_account_layout_alipay_mode, "field 'vLayoutAlipayMode'", RelativeLayout.class);
    alipayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_account_btn_submit, "field 'vAccountBtnSubmit' and method 'OnClickView'");
    target.vAccountBtnSubmit = Utils.castView(view, R.id.my_account_btn_submit, "field 'vAccountBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
    target.mLayoutContentContainer = Utils.findRequiredViewAsType(source, R.id.my_account_layout_content_container, "field 'mLayoutContentContainer'", LinearLayout.class);
    target.mLayoutBuyContainer = Utils.findRequiredViewAsType(source, R.id.my_account_layout_buy_container, "field 'mLayoutBuyContainer'", RelativeLayout.class);
    // The left icon has a click handler but no field, so only its listener is kept.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTxtAmount = null;
    target.vAmountGridContainer = null;
    target.vIvWechatStatus = null;
    target.vLayoutWechatMode = null;
    target.vIvAlipayStatus = null;
    target.vLayoutAlipayMode = null;
    target.vAccountBtnSubmit = null;
    target.mLayoutContentContainer = null;
    target.mLayoutBuyContainer = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    wechatModeView.setOnClickListener(null);
    wechatModeView = null;
    alipayModeView.setOnClickListener(null);
    alipayModeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
