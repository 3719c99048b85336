/*
 * Binds MyOrderActivity's order list, outer container and empty-state views by id, and connects
 * the title bar's back icon to OnClickView through a debounced listener. The icon view is kept so
 * unbind can remove the listener. unbind then clears every bound field and refuses a second call.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  private View viewTitleBarLeftIcon;

  @UiThread
  public MyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if its id is missing from source or names a view of another type; the
    // container is used later as the delete dialog's anchor.
    target.vOrderListContainer = Utils.findRequiredViewAsType(source, R.id.order_list_container, "field 'vOrderListContainer'", ListView.class);
    target.vOrderLayoutContainer = Utils.findRequiredViewAsType(source, R.id.order_layout_container, "field 'vOrderLayoutContainer'", LinearLayout.class);
    target.vLayoutListEmpty = Utils.findRequiredViewAsType(source, R.id.layout_list_empty, "field 'vLayoutListEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewTitleBarLeftIcon = view;
    // Debouncing drops rapid repeat taps, so a double tap calls finish only once.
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
    // target is nulled first, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vOrderListContainer = null;
    target.vOrderLayoutContainer = null;
    target.vLayoutListEmpty = null;

    viewTitleBarLeftIcon.setOnClickListener(null);
    viewTitleBarLeftIcon = null;
  }
}
