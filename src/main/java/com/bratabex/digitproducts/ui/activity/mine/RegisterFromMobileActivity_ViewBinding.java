/*
 * Connects RegisterFromMobileActivity to its layout. The constructor finds each required view in
 * source by id, casts it and stores it in the activity's fields, and gives the four clickable
 * views a DebouncingOnClickListener that forwards to OnClickView. The clickable views are also
 * kept here so unbind can detach their listeners. unbind then clears the activity's fields and its
 * own target, and a second call throws.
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

public class RegisterFromMobileActivity_ViewBinding<T extends RegisterFromMobileActivity> implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run, which is how a repeat call is
   * detected.
   */
  protected T target;

  /**
   * These four references exist only so unbind can remove the listeners; the title bar icon and
   * submit button have no field in the activity.
   */
  private View viewSwitchPasswordStatus;

  private View viewGetVerifyCode;

  private View viewTitleBarLeftIcon;

  private View viewSubmit;

  @UiThread
  public RegisterFromMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view has a different type.
    target.vEdtMobileNumber = Utils.findRequiredViewAsType(source, R.id.register_edt_mobile_number, "field 'vEdtMobileNumber'", EditText.class);
    target.vEdtInputPassword = Utils.findRequiredViewAsType(source, R.id.register_edt_input_password, "field 'vEdtInputPassword'", EditText.class);
    // The description names both the field and OnClickView because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.register_img_switch_password_status, "field 'vImgSwitchPasswordStatus' and method 'OnClickView'");
    target.vImgSwitchPasswordStatus = Utils.castView(view, R.id.register_img_switch_password_status, "field 'vImgSwitchPasswordStatus'", ImageView.class);
    viewSwitchPasswordStatus = view;
    // Every click handler routes to the same OnClickView, which switches on the clicked view's id;
    // the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_get_verify_code, "field 'vBtnGetVerifyCode' and method 'OnClickView'");
    target.vBtnGetVerifyCode = Utils.castView(view, R.id.register_btn_get_verify_code, "field 'vBtnGetVerifyCode'", Button.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    target.vEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.register_edt_verify_code, "field 'vEdtVerifyCode'", EditText.class);
    target.vTxtProtocol = Utils.findRequiredViewAsType(source, R.id.register_txt_protocol, "field 'vTxtProtocol'", TextView.class);
    // This view is only a click target, with no activity field, so no cast is made.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewTitleBarLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_submit, "method 'OnClickView'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEdtMobileNumber = null;
    target.vEdtInputPassword = null;
    target.vImgSwitchPasswordStatus = null;
    target.vBtnGetVerifyCode = null;
    target.vEdtVerifyCode = null;
    target.vTxtProtocol = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    viewSwitchPasswordStatus.setOnClickListener(null);
    viewSwitchPasswordStatus = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewTitleBarLeftIcon.setOnClickListener(null);
    viewTitleBarLeftIcon = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
