/*
 * Binds ColumnChannelActivity's views and click handlers for ButterKnife. The constructor finds
 * each required view in source by id, casts it and stores it in the target's field, and it sends
 * clicks on the edit text and the title bar left icon to onViewClicked through debouncing
 * listeners. The two clicked views are kept in fields so unbind can detach their listeners. unbind
 * clears every field the constructor set, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomTagViewGroup;

public class ColumnChannelActivity_ViewBinding<T extends ColumnChannelActivity> implements Unbinder {
  protected T target;

  private View txtEditView;

  private View titleBarLeftIconView;

  @UiThread
  public ColumnChannelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.vAttentionViewGroup = Utils.findRequiredViewAsType(source, R.id.column_channel_vg_attention_tags, "field 'vAttentionViewGroup'", CustomTagViewGroup.class);
    target.vNoAttentionViewGroup = Utils.findRequiredViewAsType(source, R.id.column_channel_vg_no_attention_tags, "field 'vNoAttentionViewGroup'", CustomTagViewGroup.class);
    target.vLayoutContainer = Utils.findRequiredViewAsType(source, R.id.column_channel_layout_container, "field 'vLayoutContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.column_channel_txt_edit, "field 'vTxtEdit' and method 'onViewClicked'");
    target.vTxtEdit = Utils.castView(view, R.id.column_channel_txt_edit, "field 'vTxtEdit'", TextView.class);
    txtEditView = view;
    // The debouncing listener ignores a repeat click delivered right after the first, so a quick
    // double tap on the edit text does not both enter edit mode and submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The left icon has no target field; it is looked up only so the click listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    titleBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vAttentionViewGroup = null;
    target.vNoAttentionViewGroup = null;
    target.vLayoutContainer = null;
    target.vTxtEdit = null;

    // Removing the listeners stops the views from keeping this binding and its target reachable
    // after unbind.
    txtEditView.setOnClickListener(null);
    txtEditView = null;
    titleBarLeftIconView.setOnClickListener(null);
    titleBarLeftIconView = null;

    this.target = null;
  }
}
