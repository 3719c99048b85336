/*
 * Connects the setting row's ViewHolder to its child views. The constructor looks up each view by
 * resource id and stores it in the matching holder field, and unbind() sets those same seven
 * fields back to null. The two lists must stay in step, so a new holder field needs both a lookup
 * here and a null-out in unbind().
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.bratabex.digitproducts.R;

public class SettingListContainerAdapter$ViewHolder_ViewBinding<T extends SettingListContainerAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind() sets it to null, which is how a second unbind call
   * is detected.
   */
  protected T target;

  @UiThread
  public SettingListContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, if the inflated row has no view with this id, so
    // a layout missing an id fails while the row is being bound.
    target.vViewSpacing = Utils.findRequiredView(source, R.id.setting_view_spacing, "field 'vViewSpacing'");
    target.vViewLine = Utils.findRequiredView(source, R.id.setting_view_line, "field 'vViewLine'");
    // The AsType variant also casts the view and fails with the field name if the view is of a
    // different class.
    target.vTxtItemTitle = Utils.findRequiredViewAsType(source, R.id.setting_txt_item_title, "field 'vTxtItemTitle'", TextView.class);
    target.vIvUserIndicator = Utils.findRequiredViewAsType(source, R.id.setting_iv_user_indicator, "field 'vIvUserIndicator'", ImageView.class);
    target.vViewToggle = Utils.findRequiredViewAsType(source, R.id.setting_view_toggle, "field 'vViewToggle'", SwitchView.class);
    target.vTxtItemPrompt = Utils.findRequiredViewAsType(source, R.id.setting_txt_item_prompt, "field 'vTxtItemPrompt'", TextView.class);
    target.vTxtItemContent = Utils.findRequiredViewAsType(source, R.id.setting_txt_content, "field 'vTxtItemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vViewSpacing = null;
    target.vViewLine = null;
    target.vTxtItemTitle = null;
    target.vIvUserIndicator = null;
    target.vViewToggle = null;
    target.vTxtItemPrompt = null;
    target.vTxtItemContent = null;

    this.target = null;
  }
}
