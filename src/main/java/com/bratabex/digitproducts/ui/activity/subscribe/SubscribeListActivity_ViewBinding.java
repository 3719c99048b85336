/*
 * Routes clicks on three title bar views of the subscription list activity to its onViewClicked
 * method, and binds no fields on the activity. Each view is looked up under the root, kept in a
 * field of its own and given a debouncing listener. unbind removes the three listeners and refuses
 * a second call.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class SubscribeListActivity_ViewBinding<T extends SubscribeListActivity> implements Unbinder {
  protected T target;

  private View leftIconView;

  private View rightTitleView;

  private View rightTitleExtView;

  @UiThread
  public SubscribeListActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // A separate variable keeps the root in view for all three lookups. Reassigning view itself,
    // as the single-lookup bindings do, would break the second and third lookups.
    View view1;
    view1 = Utils.findRequiredView(view, R.id.custom_title_bar_left_icon, "method \'onViewClicked\'");
    leftIconView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.custom_title_bar_right_title, "method \'onViewClicked\'");
    rightTitleView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.custom_title_bar_right_title_ext, "method \'onViewClicked\'");
    rightTitleExtView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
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
    // There are no target fields to clear, but this check still stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rightTitleExtView.setOnClickListener(null);
    rightTitleExtView = null;

    // Nulled last, which marks the binding as cleared.
    this.target = null;
  }
}
