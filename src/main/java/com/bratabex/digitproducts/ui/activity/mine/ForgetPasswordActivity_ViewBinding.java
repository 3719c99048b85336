/*
 * Binds a ForgetPasswordActivity to its layout and releases that binding later. The constructor
 * fills the phone and code fields and the two buttons. It routes taps on both buttons and on the
 * title bar's left icon to OnClickView through debouncing listeners. It keeps its own references
 * to the three clicked views so unbind can detach their listeners. unbind nulls all four activity
 * fields and throws on a second call.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  private View viewGetVerifyCode;

  private View viewNextBtnSubmit;

  private View viewLeftIcon;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vEdtPhone = Utils.findRequiredViewAsType(source, R.id.forget_edt_phone, "field 'vEdtPhone'", EditText.class);
    target.vEdtCode = Utils.findRequiredViewAsType(source, R.id.forget_edt_code, "field 'vEdtCode'", EditText.class);
    // One lookup serves both the button field and its click listener. castView then checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.forget_btn_get_verify_code, "field 'vBtnGetVerifyCode' and method 'OnClickView'");
    target.vBtnGetVerifyCode = Utils.castView(view, R.id.forget_btn_get_verify_code, "field 'vBtnGetVerifyCode'", Button.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_next_btn_submit, "field 'vNextBtnSubmit' and method 'OnClickView'");
    target.vNextBtnSubmit = Utils.castView(view, R.id.forget_next_btn_submit, "field 'vNextBtnSubmit'", Button.class);
    viewNextBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    // The left icon gets a listener only. The activity keeps no field for it.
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
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEdtPhone = null;
    target.vEdtCode = null;
    target.vBtnGetVerifyCode = null;
    target.vNextBtnSubmit = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep
    // calling the old activity.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewNextBtnSubmit.setOnClickListener(null);
    viewNextBtnSubmit = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;

    this.target = null;
  }
}
