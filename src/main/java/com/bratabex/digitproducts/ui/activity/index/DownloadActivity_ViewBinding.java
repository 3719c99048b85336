/*
 * Binds two fields of the activity and one click route in the constructor, and undoes both in
 * unbind; the binding is unbound once, as a second call throws.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;

/**
 * Binds the tab strip and the pager and wires the back icon to onViewClicked.
 */
public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
  protected T target;

  private View leftIconView;

  @UiThread
  public DownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is absent or the view is of another
    // type.
    target.vPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.download_pager_tab_strip, "field 'vPagerTabStrip'", PagerSlidingTabStrip.class);
    target.vVpContainer = Utils.findRequiredViewAsType(source, R.id.download_vp_container, "field 'vVpContainer'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    leftIconView = view;
    // The debouncing listener drops a click that comes before the main thread has run past an
    // earlier one, so one tap does not finish the activity twice.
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

    target.vPagerTabStrip = null;
    target.vVpContainer = null;

    // Clearing the listener first stops the view from keeping the activity reachable through the
    // inner class.
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
