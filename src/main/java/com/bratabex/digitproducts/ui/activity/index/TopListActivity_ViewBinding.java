/*
 * Binds TopListActivity's annotated fields to views found in the source view and routes clicks to
 * it: the sort header and the three title-bar items go to onViewClicked, and sort-list rows go to
 * onItemClick. The constructor fills the fields and installs listeners; unbind nulls the fields,
 * removes every listener and clears the target, and may run only once.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;
import com.bratabex.digitproducts.ui.widget.TitleBarLayout;

public class TopListActivity_ViewBinding<T extends TopListActivity> implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View rightTitleExtView;

  private View rightTitleView;

  private View leftIconView;

  private View tabSortView;

  private View sortListView;

  @UiThread
  public TopListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, and the typed and cast forms
    // also throw on a wrong view type, naming the quoted field or method in the message.
    target.vPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.top_list_pager_tab_strip, "field 'vPagerTabStrip'", PagerSlidingTabStrip.class);
    target.vVpContainer = Utils.findRequiredViewAsType(source, R.id.top_list_vp_container, "field 'vVpContainer'", ViewPager.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.custom_title_bar, "field 'customTitleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.top_list_txt_tab_sort, "field 'vTxtTabSort' and method 'onViewClicked'");
    target.vTxtTabSort = Utils.castView(view, R.id.top_list_txt_tab_sort, "field 'vTxtTabSort'", TextView.class);
    tabSortView = view;
    // A DebouncingOnClickListener drops further clicks until the current one is done, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_list_lv_sort_parent, "field 'vLvSortParent' and method 'onItemClick'");
    target.vLvSortParent = Utils.castView(view, R.id.top_list_lv_sort_parent, "field 'vLvSortParent'", ListView.class);
    sortListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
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
    // The target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vPagerTabStrip = null;
    target.vVpContainer = null;
    target.customTitleBar = null;
    target.vTxtTabSort = null;
    target.vLvSortParent = null;

    // Listeners are removed before the references are dropped so these views no longer call into
    // the activity.
    tabSortView.setOnClickListener(null);
    tabSortView = null;
    ((AdapterView<?>) sortListView).setOnItemClickListener(null);
    sortListView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rightTitleExtView.setOnClickListener(null);
    rightTitleExtView = null;

    this.target = null;
  }
}
