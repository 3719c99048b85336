/*
 * Connects a channel screen's title bar to its click handler. The constructor looks up the left
 * icon and the two right titles in source and keeps each view. It gives each one a debouncing
 * listener that passes the clicked view to target.onViewClicked, which tells them apart by id.
 * unbind reverses this: it clears the listeners and drops the views and the target.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

/**
 * Wires the three title-bar clicks to onViewClicked and binds no fields. unbind may run only once.
 * The six channel subclasses have no binding of their own, so ButterKnife falls back to this one.
 */
public class ProductChannelActivity_ViewBinding<T extends ProductChannelActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  protected T target;

  private View leftIconView;

  private View rightTitleView;

  private View rightTitleExtView;

  @UiThread
  public ProductChannelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout without this
    // title-bar view fails when the binding is built rather than on a later click.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title, "method 'onViewClicked'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title_ext, "method 'onViewClicked'");
    rightTitleExtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rightTitleExtView.setOnClickListener(null);
    rightTitleExtView = null;

    this.target = null;
  }
}
