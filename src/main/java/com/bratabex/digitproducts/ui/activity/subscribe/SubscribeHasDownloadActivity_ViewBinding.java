/*
 * Binds the downloaded-list activity's tab strip and view pager, and sends clicks on the title
 * bar's left icon to its onViewClicked method. unbind nulls both fields and removes the listener,
 * and it throws if the binding was already cleared.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;

public class SubscribeHasDownloadActivity_ViewBinding<T extends SubscribeHasDownloadActivity> implements Unbinder {
  protected T target;

  private View leftIconView;

  @UiThread
  public SubscribeHasDownloadActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.vPagerTabStrip = Utils.findRequiredViewAsType(view, R.id.download_book_pager_tab_strip, "field \'vPagerTabStrip\'", PagerSlidingTabStrip.class);
    target.vVpContainer = Utils.findRequiredViewAsType(view, R.id.download_book_vp_container, "field \'vVpContainer\'", ViewPager.class);
    // From here on, view means the icon, so the root lookups for the two fields have to come
    // first.
    view = Utils.findRequiredView(view, R.id.custom_title_bar_left_icon, "method \'onViewClicked\'");
    leftIconView = view;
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

    target.vPagerTabStrip = null;
    target.vVpContainer = null;

    // Removing the listener lets the view stop referencing the target held by the anonymous
    // listener.
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
