/*
 * Connects SubscribeDetailsActivity's view fields and its click handler to a layout tree. The
 * constructor looks up each id under the given root, casts the view to the field's type and stores
 * it on the target. It hangs a debouncing listener on five views, and all five forward to the one
 * target method onViewClicked, which must tell them apart by view id. The clickable views are also
 * kept in this object's own fields so unbind can detach their listeners and then null the target's
 * fields.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.ObservableScrollView;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;

/**
 * T lets a subclass of the activity reuse this binding.
 */
public class SubscribeDetailsActivity_ViewBinding<T extends SubscribeDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled only at the end of unbind, so a null value marks a binding
   * that is already cleared.
   */
  protected T target;

  /**
   * These five fields hold the views that got click listeners so unbind can remove them. Intro and
   * collapse are also target fields, while the two title bar icons and the add-channel view are
   * not.
   */
  private View introView;

  private View collapseView;

  private View leftIconView;

  private View rightIconView;

  private View addChannelView;

  @UiThread
  public SubscribeDetailsActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // Reused for each clickable view: look it up, optionally cast it into a target field, then
    // attach the listener.
    View clickable;
    // A missing id or a view of another class makes the lookup throw, with the quoted text naming
    // the field. A layout lacking any of these ids therefore fails here, not later on a null
    // field.
    target.vPagerTabStrip = Utils.findRequiredViewAsType(view, R.id.subscribe_details_pager_tab_strip, "field \'vPagerTabStrip\'", PagerSlidingTabStrip.class);
    target.vVpContainer = Utils.findRequiredViewAsType(view, R.id.subscribe_details_vp_container, "field \'vVpContainer\'", ViewPager.class);
    target.vLayoutContainer = Utils.findRequiredViewAsType(view, R.id.subscribe_details_layout_container, "field \'vLayoutContainer\'", FrameLayout.class);
    target.vIvImg = Utils.findRequiredViewAsType(view, R.id.subscribe_details_iv_img, "field \'vIvImg\'", ImageView.class);
    // Looked up untyped first so one view object can be cast into vIvIntro and also kept in
    // introView for unbind.
    clickable = Utils.findRequiredView(view, R.id.subscribe_details_iv_intro, "field \'vIvIntro\' and method \'onViewClicked\'");
    target.vIvIntro = Utils.castView(clickable, R.id.subscribe_details_iv_intro, "field \'vIvIntro\'", ImageView.class);
    introView = clickable;
    // The debouncing listener filters clicks that follow too quickly on the last one and passes
    // the rest to doClick. The target receives the clicked view and switches on its id.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vTxtTitle = Utils.findRequiredViewAsType(view, R.id.subscribe_details_txt_title, "field \'vTxtTitle\'", TextView.class);
    target.vSubscribeDetailsContentContainer = Utils.findRequiredViewAsType(view, R.id.subscribe_details_layout_content_container, "field \'vSubscribeDetailsContentContainer\'", LinearLayout.class);
    target.vColumnScrollContainer = Utils.findRequiredViewAsType(view, R.id.column_describe_scroll_container, "field \'vColumnScrollContainer\'", ObservableScrollView.class);
    target.vColumnDescribeTxtSubscription = Utils.findRequiredViewAsType(view, R.id.column_describe_txt_subscription, "field \'vColumnDescribeTxtSubscription\'", TextView.class);
    target.vTxtDescribe = Utils.findRequiredViewAsType(view, R.id.author_desc_txt_describe, "field \'vTxtDescribe\'", TextView.class);
    target.vTxtAuthorDescribe = Utils.findRequiredViewAsType(view, R.id.author_desc_txt_author_describe, "field \'vTxtAuthorDescribe\'", TextView.class);
    target.vTxtNotice = Utils.findRequiredViewAsType(view, R.id.author_desc_txt_notice, "field \'vTxtNotice\'", TextView.class);
    clickable = Utils.findRequiredView(view, R.id.column_describe_iv_collapse, "field \'vIvCollapse\' and method \'onViewClicked\'");
    target.vIvCollapse = Utils.castView(clickable, R.id.column_describe_iv_collapse, "field \'vIvCollapse\'", ImageView.class);
    collapseView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vColumnSubTitle = Utils.findRequiredViewAsType(view, R.id.subscribe_column_txt_subTitle, "field \'vColumnSubTitle\'", TextView.class);
    target.vColumnIvImage = Utils.findRequiredViewAsType(view, R.id.subscribe_column_iv_img, "field \'vColumnIvImage\'", ImageView.class);
    target.vColumnTxtTitle = Utils.findRequiredViewAsType(view, R.id.subscribe_column_txt_title, "field \'vColumnTxtTitle\'", TextView.class);
    // The title bar icons and the add-channel view are bound for clicks only: the error text names
    // just the method, and no target field receives them.
    clickable = Utils.findRequiredView(view, R.id.custom_title_bar_left_icon, "method \'onViewClicked\'");
    leftIconView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.custom_title_bar_right_icon, "method \'onViewClicked\'");
    rightIconView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.subscribe_details_iv_add_channel, "method \'onViewClicked\'");
    addChannelView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call finds this.target already nulled by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, so the activity holds no view references after
    // unbinding.
    target.vPagerTabStrip = null;
    target.vVpContainer = null;
    target.vLayoutContainer = null;
    target.vIvImg = null;
    target.vIvIntro = null;
    target.vTxtTitle = null;
    target.vSubscribeDetailsContentContainer = null;
    target.vColumnScrollContainer = null;
    target.vColumnDescribeTxtSubscription = null;
    target.vTxtDescribe = null;
    target.vTxtAuthorDescribe = null;
    target.vTxtNotice = null;
    target.vIvCollapse = null;
    target.vColumnSubTitle = null;
    target.vColumnIvImage = null;
    target.vColumnTxtTitle = null;

    // Each anonymous listener captures the final target, so removing it stops the view from
    // keeping the activity reachable.
    introView.setOnClickListener(null);
    introView = null;
    collapseView.setOnClickListener(null);
    collapseView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    addChannelView.setOnClickListener(null);
    addChannelView = null;

    this.target = null;
  }
}
