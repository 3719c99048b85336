/*
 * Sets the activity's web view field and back-icon listener when constructed, and clears both in
 * unbind, after which the field is null.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomWebView;

/**
 * Binds the web view and wires the back icon to onViewClicked.
 */
public class NewsDetailsActivity_ViewBinding<T extends NewsDetailsActivity> implements Unbinder {
  protected T target;

  private View leftIconView;

  @UiThread
  public NewsDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The cast is checked: a missing view or one that is not a CustomWebView throws instead of
    // binding.
    target.vWebView = Utils.findRequiredViewAsType(source, R.id.news_details_web_view, "field 'vWebView'", CustomWebView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    leftIconView = view;
    // Clicks pass through a debouncing listener that ignores a click in the same main-loop pass as
    // an earlier one.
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
    // Only the first unbind works; target is null afterwards, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vWebView = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
