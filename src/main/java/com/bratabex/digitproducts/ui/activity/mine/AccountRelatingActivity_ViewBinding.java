/*
 * Connects AccountRelatingActivity to its layout. The constructor fills the two input fields, the
 * button and the head image, and routes clicks on the button, the back icon and the fast-register
 * text to OnClickView. Each clickable view is kept in its own field so unbind can remove its
 * listener later. unbind clears the fields, then the listeners, then target, so a second call
 * throws.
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
import com.bratabex.digitproducts.ui.widget.CircleImageView;

public class AccountRelatingActivity_ViewBinding<T extends AccountRelatingActivity> implements Unbinder {
  protected T target;

  private View viewRelationButton;

  private View viewTitleBarLeftIcon;

  private View viewFastRegister;

  @UiThread
  public AccountRelatingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vEdtMobile = Utils.findRequiredViewAsType(source, R.id.account_relating_edt_mobile, "field 'vEdtMobile'", EditText.class);
    target.vEdtPassword = Utils.findRequiredViewAsType(source, R.id.account_relating_edt_password, "field 'vEdtPassword'", EditText.class);
    // One lookup serves both the vBtnRelation field and the click listener. The quoted text names
    // both uses in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.account_relating_btn, "field 'vBtnRelation' and method 'OnClickView'");
    // castView throws if the view with this id is not a Button.
    target.vBtnRelation = Utils.castView(view, R.id.account_relating_btn, "field 'vBtnRelation'", Button.class);
    viewRelationButton = view;
    // The debouncing listener ignores a click that follows another one immediately, so a fast
    // double tap sends one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.vIvHeadPic = Utils.findRequiredViewAsType(source, R.id.account_relating_iv_head_pic, "field 'vIvHeadPic'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewTitleBarLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_relating_txt_fast_register, "method 'OnClickView'");
    viewFastRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from keeping views it no longer shows.
    target.vEdtMobile = null;
    target.vEdtPassword = null;
    target.vBtnRelation = null;
    target.vIvHeadPic = null;

    // Each listener is removed before its view reference is dropped, because the listener still
    // refers to target.
    viewRelationButton.setOnClickListener(null);
    viewRelationButton = null;
    viewTitleBarLeftIcon.setOnClickListener(null);
    viewTitleBarLeftIcon = null;
    viewFastRegister.setOnClickListener(null);
    viewFastRegister = null;

    // Cleared last. Its null value is what makes a second unbind throw.
    this.target = null;
  }
}
