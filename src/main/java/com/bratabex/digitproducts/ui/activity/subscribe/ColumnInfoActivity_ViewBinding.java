/*
 * Binds ColumnInfoActivity's annotated fields and click handler to a view tree with Butter Knife.
 * The constructor looks up each field's view by id and casts it, failing if a required view is
 * absent. Five clickable views get debouncing listeners that all forward to onViewClicked, and
 * their references are kept so that unbind can detach them. unbind nulls the fields, removes the
 * listeners and clears target; a second call throws.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.ObservableScrollView;

public class ColumnInfoActivity_ViewBinding<T extends ColumnInfoActivity> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The click-source views are kept only so that unbind can remove their listeners.
   */
  private View viewRefreshData;

  private View viewBuy;

  private View viewFreeRead;

  private View viewTitleLeft;

  private View viewTitleRight;

  @UiThread
  public ColumnInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the id is missing or the view has the
    // wrong type.
    target.vSvContainer = Utils.findRequiredViewAsType(source, R.id.author_desc_sv_container, "field 'vSvContainer'", ObservableScrollView.class);
    target.vLayoutContainer = Utils.findRequiredViewAsType(source, R.id.author_desc_layout_container, "field 'vLayoutContainer'", RelativeLayout.class);
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.author_desc_txt_title, "field 'vTxtTitle'", TextView.class);
    target.vTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.author_desc_txt_subtitle, "field 'vTxtSubtitle'", TextView.class);
    target.vTxtSubscription = Utils.findRequiredViewAsType(source, R.id.author_desc_txt_subscription, "field 'vTxtSubscription'", TextView.class);
    target.vTopHeaderLayoutIntro = Utils.findRequiredViewAsType(source, R.id.author_desc_top_header_layout_intro, "field 'vTopHeaderLayoutIntro'", RelativeLayout.class);
    target.vTxtDescribe = Utils.findRequiredViewAsType(source, R.id.author_desc_txt_describe, "field 'vTxtDescribe'", TextView.class);
    target.vTxtAuthorDescribe = Utils.findRequiredViewAsType(source, R.id.author_desc_txt_author_describe, "field 'vTxtAuthorDescribe'", TextView.class);
    target.vTxtNotice = Utils.findRequiredViewAsType(source, R.id.author_desc_txt_notice, "field 'vTxtNotice'", TextView.class);
    target.vAuthorDescIvImage = Utils.findRequiredViewAsType(source, R.id.author_desc_iv_image, "field 'vAuthorDescIvImage'", ImageView.class);
    // The refresh button is both a field and a click source, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.common_load_failed_btn_refresh_data, "field 'vBtnRefreshData' and method 'onViewClicked'");
    target.vBtnRefreshData = Utils.castView(view, R.id.common_load_failed_btn_refresh_data, "field 'vBtnRefreshData'", Button.class);
    viewRefreshData = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // processed, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vTxtLoadFailPrompt = Utils.findRequiredViewAsType(source, R.id.common_load_fail_txt_prompt, "field 'vTxtLoadFailPrompt'", TextView.class);
    target.vCommonLoadFailedContainer = Utils.findRequiredViewAsType(source, R.id.common_load_failed_layout_container, "field 'vCommonLoadFailedContainer'", LinearLayout.class);
    target.vLayoutRecentUpdate = Utils.findRequiredViewAsType(source, R.id.author_desc_layout_recent_update, "field 'vLayoutRecentUpdate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.author_desc_btn_subscribe_now, "field 'vBtnBuy' and method 'onViewClicked'");
    target.vBtnBuy = Utils.castView(view, R.id.author_desc_btn_subscribe_now, "field 'vBtnBuy'", Button.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.author_desc_btn_free_read, "field 'vBtnFreeRead' and method 'onViewClicked'");
    target.vBtnFreeRead = Utils.castView(view, R.id.author_desc_btn_free_read, "field 'vBtnFreeRead'", Button.class);
    viewFreeRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vBottomLayoutContainer = Utils.findRequiredViewAsType(source, R.id.column_info_layout_bottom_container, "field 'vBottomLayoutContainer'", RelativeLayout.class);
    target.vLayoutContentContainer = Utils.findRequiredViewAsType(source, R.id.column_info_layout_content_container, "field 'vLayoutContentContainer'", LinearLayout.class);
    // The title-bar icons have no field of their own; they are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_icon, "method 'onViewClicked'");
    viewTitleRight = view;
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
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vSvContainer = null;
    target.vLayoutContainer = null;
    target.vTxtTitle = null;
    target.vTxtSubtitle = null;
    target.vTxtSubscription = null;
    target.vTopHeaderLayoutIntro = null;
    target.vTxtDescribe = null;
    target.vTxtAuthorDescribe = null;
    target.vTxtNotice = null;
    target.vAuthorDescIvImage = null;
    target.vBtnRefreshData = null;
    target.vTxtLoadFailPrompt = null;
    target.vCommonLoadFailedContainer = null;
    target.vLayoutRecentUpdate = null;
    target.vBtnBuy = null;
    target.vBtnFreeRead = null;
    target.vBottomLayoutContainer = null;
    target.vLayoutContentContainer = null;

    // Removing the listeners drops the views' references to target, so a held view does not keep
    // the activity alive.
    viewRefreshData.setOnClickListener(null);
    viewRefreshData = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewFreeRead.setOnClickListener(null);
    viewFreeRead = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;

    // Marks the binding as cleared, which the null check above relies on.
    this.target = null;
  }
}
