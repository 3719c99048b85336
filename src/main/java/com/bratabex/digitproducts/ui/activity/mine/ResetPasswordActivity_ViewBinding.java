/*
 * Binds ResetPasswordActivity's submit button and two password fields by id. Clicks on the submit
 * button and the title bar back icon go to OnClickView through debouncing listeners. The clickable
 * views are kept so unbind can remove their listeners; unbind then nulls the activity's fields and
 * the target, and a second call throws IllegalStateException.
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

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind; the title bar icon has no matching field in the activity.
   */
  private View viewSubmit;

  private View viewTitleBarLeftIcon;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the description string names
    // both.
    view = Utils.findRequiredView(source, R.id.reset_btn_submit, "field 'vResetBtnSubmit' and method 'OnClickView'");
    target.vResetBtnSubmit = Utils.castView(view, R.id.reset_btn_submit, "field 'vResetBtnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops rapid repeat taps before they reach OnClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    target.vEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.reset_edt_new_password, "field 'vEdtNewPassword'", EditText.class);
    target.vSureEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.reset_sure_edt_new_password, "field 'vSureEdtNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewTitleBarLeftIcon = view;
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
    // target is null only after an earlier unbind, so this stops the bindings from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vResetBtnSubmit = null;
    target.vEdtNewPassword = null;
    target.vSureEdtNewPassword = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewTitleBarLeftIcon.setOnClickListener(null);
    viewTitleBarLeftIcon = null;

    this.target = null;
  }
}
