/*
 * Binds MyCollectActivity's tab strip and pager fields by id. It sends clicks on the title bar's
 * left icon to OnClickView through a debouncing listener. unbind nulls the fields and removes the
 * listener, and it throws if the bindings were already cleared.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View leftIconView;

  @UiThread
  public MyCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vCollectPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.collect_pager_tab_strip, "field 'vCollectPagerTabStrip'", PagerSlidingTabStrip.class);
    target.vCollectVpContainer = Utils.findRequiredViewAsType(source, R.id.collect_vp_container, "field 'vCollectVpContainer'", ViewPager.class);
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
    // target becomes null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vCollectPagerTabStrip = null;
    target.vCollectVpContainer = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
