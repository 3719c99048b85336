/*
 * Binds the free-read list activity's list view and empty layout, and sends clicks on the title
 * bar's left icon to its OnClickView method. unbind clears both fields and the listener, and it
 * throws if the binding was already cleared.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class SubscribeFreeReadListActivity_ViewBinding<T extends SubscribeFreeReadListActivity> implements Unbinder {
  protected T target;

  private View leftIconView;

  @UiThread
  public SubscribeFreeReadListActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.vSubscribeFreeReadListContainer = Utils.findRequiredViewAsType(view, R.id.subscribe_free_read_list_container, "field \'vSubscribeFreeReadListContainer\'", ListView.class);
    target.vLayoutListEmpty = Utils.findRequiredViewAsType(view, R.id.layout_list_empty, "field \'vLayoutListEmpty\'", LinearLayout.class);
    // From here on, the parameter view means the icon, so both field lookups on the root must stay
    // above this line.
    view = Utils.findRequiredView(view, R.id.custom_title_bar_left_icon, "method \'OnClickView\'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickView(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vSubscribeFreeReadListContainer = null;
    target.vLayoutListEmpty = null;

    // Removing the listener ends the view's hold on the target captured by the anonymous listener.
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
