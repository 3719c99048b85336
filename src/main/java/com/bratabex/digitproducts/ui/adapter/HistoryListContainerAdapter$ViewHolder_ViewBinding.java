/*
 * Looks up the seven views of a HistoryListContainerAdapter.ViewHolder, including the row's
 * container layout, by id in the given view and stores each one in the matching holder field.
 * unbind clears those fields and drops the target. The constructor must run before unbind, and a
 * second unbind throws.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class HistoryListContainerAdapter$ViewHolder_ViewBinding<T extends HistoryListContainerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryListContainerAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup is required: an absent id or a view of another class makes it fail, and the
    // quoted field name appears in the error.
    target.vHistoryIvItemIcon = Utils.findRequiredViewAsType(view, R.id.history_iv_item_icon, "field \'vHistoryIvItemIcon\'", ImageView.class);
    target.vHistoryTxtItemTitle = Utils.findRequiredViewAsType(view, R.id.history_txt_item_title, "field \'vHistoryTxtItemTitle\'", TextView.class);
    target.vHistoryTxtItemUpdateMark = Utils.findRequiredViewAsType(view, R.id.history_txt_item_update_mark, "field \'vHistoryTxtItemUpdateMark\'", TextView.class);
    target.vHistoryTxtItemUpdateTitle = Utils.findRequiredViewAsType(view, R.id.history_txt_item_update_title, "field \'vHistoryTxtItemUpdateTitle\'", TextView.class);
    target.vHistoryTxtItemDate = Utils.findRequiredViewAsType(view, R.id.history_txt_item_date, "field \'vHistoryTxtItemDate\'", TextView.class);
    target.vHistoryTxtItemAuthor = Utils.findRequiredViewAsType(view, R.id.history_txt_item_author, "field \'vHistoryTxtItemAuthor\'", TextView.class);
    target.vHistoryLayoutContainer = Utils.findRequiredViewAsType(view, R.id.history_layout_container, "field \'vHistoryLayoutContainer\'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind is reported
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vHistoryIvItemIcon = null;
    target.vHistoryTxtItemTitle = null;
    target.vHistoryTxtItemUpdateMark = null;
    target.vHistoryTxtItemUpdateTitle = null;
    target.vHistoryTxtItemDate = null;
    target.vHistoryTxtItemAuthor = null;
    target.vHistoryLayoutContainer = null;

    // Releasing the target lets the holder be collected and makes any further unbind hit the check
    // above.
    this.target = null;
  }
}
