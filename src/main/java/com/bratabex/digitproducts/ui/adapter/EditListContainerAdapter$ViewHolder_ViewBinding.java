/*
 * Connects an EditListContainerAdapter.ViewHolder to its three row views. The constructor finds
 * each view by ID under source and stores it in the holder, and unbind clears the same fields and
 * then the holder, throwing if it is called twice.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class EditListContainerAdapter$ViewHolder_ViewBinding<T extends EditListContainerAdapter.ViewHolder>
  implements Unbinder {

  protected T target;

  @UiThread
  public EditListContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The divider line is fetched with findRequiredView, without a class check, because its field
    // is a plain View.
    target.vEditViewLine = Utils.findRequiredView(source, R.id.edit_view_line, "field 'vEditViewLine'");
    target.vEditTvItemPrompt = Utils.findRequiredViewAsType(source, R.id.edit_tv_item_prompt, "field 'vEditTvItemPrompt'", TextView.class);
    target.vEditTvItemTitle = Utils.findRequiredViewAsType(source, R.id.edit_tv_item_title, "field 'vEditTvItemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEditViewLine = null;
    target.vEditTvItemPrompt = null;
    target.vEditTvItemTitle = null;

    this.target = null;
  }
}
