/*
 * Binds SettingActivity's list view by id and sends clicks on the title bar back icon to
 * OnClickView through a debouncing listener. unbind removes that listener, nulls the list field
 * and the target, and throws if it is called again.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back icon's listener; the logout button and the list items
   * are wired in SettingActivity itself.
   */
  private View viewTitleBarLeftIcon;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vSettingListContainer = Utils.findRequiredViewAsType(source, R.id.setting_list_container, "field 'vSettingListContainer'", ListView.class);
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
    // A null target means unbind already ran, so a repeat call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vSettingListContainer = null;

    viewTitleBarLeftIcon.setOnClickListener(null);
    viewTitleBarLeftIcon = null;

    this.target = null;
  }
}
