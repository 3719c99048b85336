/*
 * Binds MyCommentActivity's comment list and empty-state layout by id. It routes clicks on the
 * title bar's left icon through a debouncing listener to OnClickView. unbind reverses this, and it
 * throws if the bindings are already cleared.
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

public class MyCommentActivity_ViewBinding<T extends MyCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View leftIconView;

  @UiThread
  public MyCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vCommentListContainer = Utils.findRequiredViewAsType(source, R.id.comment_list_container, "field 'vCommentListContainer'", ListView.class);
    target.vLayoutListEmpty = Utils.findRequiredViewAsType(source, R.id.layout_list_empty, "field 'vLayoutListEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vCommentListContainer = null;
    target.vLayoutListEmpty = null;

    // The listener is removed before the reference is dropped, so the view stops calling into the
    // activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
