/*
 * Binds a LoginFromMobileActivity to its layout and releases that binding later. The constructor
 * fills five activity fields: two text inputs, the forget-password text, the submit button and the
 * visibility icon. It routes taps on four views to the activity's single OnClickView: those last
 * three and the title bar's left icon. Every listener is a debouncing one. The clicked views are
 * also kept here so unbind can detach their listeners. unbind nulls the fields, drops the
 * listeners and throws if it runs again.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class LoginFromMobileActivity_ViewBinding<T extends LoginFromMobileActivity> implements Unbinder {
  protected T target;

  private View viewForgetPassword;

  private View viewSubmit;

  private View viewSwitchPasswordStatus;

  /**
   * Only the left icon has no activity field. This reference exists just for unbind.
   */
  private View viewLeftIcon;

  @UiThread
  public LoginFromMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vEdtPhone = Utils.findRequiredViewAsType(source, R.id.login_mobile_edt_phone, "field 'vEdtPhone'", EditText.class);
    target.vEdtPassword = Utils.findRequiredViewAsType(source, R.id.login_mobile_edt_password, "field 'vEdtPassword'", EditText.class);
    // The text view is looked up once and used for both the field and its listener. castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.login_mobile_tv_forget_password, "field 'vTvForgetPassword' and method 'OnClickView'");
    target.vTvForgetPassword = Utils.castView(view, R.id.login_mobile_tv_forget_password, "field 'vTvForgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_mobile_btn_submit, "field 'vBtnSubmit' and method 'OnClickView'");
    target.vBtnSubmit = Utils.castView(view, R.id.login_mobile_btn_submit, "field 'vBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    // The icon is both a field, used for its selected state, and a click source for the visibility
    // toggle.
    view = Utils.findRequiredView(source, R.id.login_mobile_img_switch_password_status, "field 'vImgSwitchPasswordStatus' and method 'OnClickView'");
    target.vImgSwitchPasswordStatus = Utils.castView(view, R.id.login_mobile_img_switch_password_status, "field 'vImgSwitchPasswordStatus'", ImageView.class);
    viewSwitchPasswordStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    // The title bar's left icon is wired by id only, and its taps close the screen.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEdtPhone = null;
    target.vEdtPassword = null;
    target.vTvForgetPassword = null;
    target.vBtnSubmit = null;
    target.vImgSwitchPasswordStatus = null;

    // Each listener is removed before its reference is dropped, so old taps no longer reach the
    // activity.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSwitchPasswordStatus.setOnClickListener(null);
    viewSwitchPasswordStatus = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;

    this.target = null;
  }
}
