/*
 * Connects PushSettingActivity's switch field to its view in source and sends clicks on the switch
 * and on the back icon to OnClickView through debouncing listeners. Both clicked views are kept in
 * fields so unbind can detach them. unbind clears the field, both listeners and target, and a
 * second call throws IllegalStateException.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.bratabex.digitproducts.R;

public class PushSettingActivity_ViewBinding<T extends PushSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Views that got listeners, kept only so unbind can remove them.
   */
  private View view2131231311;

  private View view2131230929;

  @UiThread
  public PushSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the SwitchView field and its click listener; the cast fails if the
    // view is not a SwitchView.
    view = Utils.findRequiredView(source, R.id.push_setting_message_switch_toggle, "field 'vMessageSwitchToggle' and method 'OnClickView'");
    target.vMessageSwitchToggle = Utils.castView(view, R.id.push_setting_message_switch_toggle, "field 'vMessageSwitchToggle'", SwitchView.class);
    view2131231311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // The back icon has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vMessageSwitchToggle = null;

    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;

    this.target = null;
  }
}
