/*
 * Binds a SubscribeFragment to its layout. The constructor stores three required views into the
 * fragment's fields and attaches click listeners to the two title-bar views, both forwarding to
 * onViewClicked. Those two views are held privately because the fragment keeps no field for them,
 * which lets unbind remove their listeners. unbind nulls every reference it set and throws on a
 * second call.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;

public class SubscribeFragment_ViewBinding<T extends SubscribeFragment> implements Unbinder {
  protected T target;

  private View rightTitleView;

  private View rightTitleExtView;

  @UiThread
  public SubscribeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, with the
    // quoted field name in the message.
    target.vPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.subscribe_pager_tab_strip, "field 'vPagerTabStrip'", PagerSlidingTabStrip.class);
    target.vVpContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_vp_container, "field 'vVpContainer'", ViewPager.class);
    target.vSubscribeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_layout_container, "field 'vSubscribeLayoutContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title, "method 'onViewClicked'");
    rightTitleView = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap opens the
    // download page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title_ext, "method 'onViewClicked'");
    rightTitleExtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    target.vSubscribeLayoutContainer = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound fragment.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rightTitleExtView.setOnClickListener(null);
    rightTitleExtView = null;

    this.target = null;
  }
}
