/*
 * Connects VideoDetailsActivity's view fields to views found by id in a source view and routes
 * clicks from eight of them to the activity's single OnClickView method. Each clickable view is
 * looked up once, cast to its field type where it has a field, stored in a private field of this
 * class and given a debounced listener that forwards to OnClickView. unbind nulls every activity
 * field, removes each stored listener and then clears target, so it can run only once per
 * instance.
 */
package com.bratabex.digitproducts.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;

public class VideoDetailsActivity_ViewBinding<T extends VideoDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; being null is what marks that unbind
   * has already run.
   */
  protected T target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener later.
   */
  private View shareView;

  private View collectView;

  private View praiseView;

  private View downloadView;

  private View gatherMoreView;

  private View buyNowView;

  private View loadFailedContainerView;

  /**
   * The title bar's left icon is clickable but has no activity field, so this is the only
   * reference kept to it.
   */
  private View titleBarLeftIconView;

  @UiThread
  public VideoDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and checks it against the given class; the quoted
    // text only names the field in the error it raises.
    target.vCustomVideoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.video_details_play_layout_container, "field 'vCustomVideoPlayerLayout'", CustomVideoPlayerLayout.class);
    target.vTvAuthorName = Utils.findRequiredViewAsType(source, R.id.video_details_tv_author_name, "field 'vTvAuthorName'", TextView.class);
    View view;
    // The description names both the field and the method because this one view fills both roles.
    view = Utils.findRequiredView(source, R.id.video_details_iv_class_share, "field 'vIvClassShare' and method 'OnClickView'");
    // castView reuses the view already found instead of searching the tree a second time.
    target.vIvClassShare = Utils.castView(view, R.id.video_details_iv_class_share, "field 'vIvClassShare'", ImageView.class);
    shareView = view;
    // Debounced listener, so a quick second tap does not call OnClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view on, so OnClickView tells the sources apart by view
        // id.
        target.OnClickView(p0);
      }
    });
    // The collect, praise, download and gather-more icons below follow the same find, cast, store
    // and listen steps as share.
    view = Utils.findRequiredView(source, R.id.video_details_iv_class_collect, "field 'vIvClassCollect' and method 'OnClickView'");
    target.vIvClassCollect = Utils.castView(view, R.id.video_details_iv_class_collect, "field 'vIvClassCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_details_iv_class_praise, "field 'vIvClassPraise' and method 'OnClickView'");
    target.vIvClassPraise = Utils.castView(view, R.id.video_details_iv_class_praise, "field 'vIvClassPraise'", ImageView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_details_iv_class_download, "field 'vIvClassDownload' and method 'OnClickView'");
    target.vIvClassDownload = Utils.castView(view, R.id.video_details_iv_class_download, "field 'vIvClassDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_details_iv_class_gather_more, "field 'vIvClassGatherMore' and method 'OnClickView'");
    target.vIvClassGatherMore = Utils.castView(view, R.id.video_details_iv_class_gather_more, "field 'vIvClassGatherMore'", ImageView.class);
    gatherMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // From here until the buy button these views are only assigned to fields and get no listener.
    target.vLayoutClassGatherContainer = Utils.findRequiredViewAsType(source, R.id.video_details_layout_class_gather_container, "field 'vLayoutClassGatherContainer'", LinearLayout.class);
    target.vRelationResourceGridContainer = Utils.findRequiredViewAsType(source, R.id.video_details_relation_resource_grid_container, "field 'vRelationResourceGridContainer'", NonScrollGridView.class);
    target.vRelationResourceParentContainer = Utils.findRequiredViewAsType(source, R.id.video_details_relation_resource_parent_container, "field 'vRelationResourceParentContainer'", RelativeLayout.class);
    // Found as a plain View with no type check, since the field needs no narrower type.
    target.mViewLineClassGather = Utils.findRequiredView(source, R.id.view_line_class_gather, "field 'mViewLineClassGather'");
    target.vGridLovelyContainer = Utils.findRequiredViewAsType(source, R.id.video_details_grid_lovely_container, "field 'vGridLovelyContainer'", NonScrollGridView.class);
    target.vBottomLayoutContainer = Utils.findRequiredViewAsType(source, R.id.video_details_bottom_layout_container, "field 'vBottomLayoutContainer'", RelativeLayout.class);
    // The buy button is bound like the icons but cast to Button.
    view = Utils.findRequiredView(source, R.id.video_details_btn_buy_now, "field 'vBtnBuyNow' and method 'OnClickView'");
    target.vBtnBuyNow = Utils.castView(view, R.id.video_details_btn_buy_now, "field 'vBtnBuyNow'", Button.class);
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.vExpandTxtDesc = Utils.findRequiredViewAsType(source, R.id.video_details_desc_expand_txt, "field 'vExpandTxtDesc'", ExpandableTextView.class);
    target.vScrollChildContainer = Utils.findRequiredViewAsType(source, R.id.video_details_scroll_child_container, "field 'vScrollChildContainer'", LinearLayout.class);
    target.vScrollContainer = Utils.findRequiredViewAsType(source, R.id.video_details_scroll_container, "field 'vScrollContainer'", ScrollView.class);
    // The refresh button and prompt text are bound as fields only; the refresh button gets no
    // listener here, the listener sits on the load-failed container below.
    target.vBtnRefreshData = Utils.findRequiredViewAsType(source, R.id.common_load_failed_btn_refresh_data, "field 'vBtnRefreshData'", Button.class);
    target.vTxtLoadFailPrompt = Utils.findRequiredViewAsType(source, R.id.common_load_fail_txt_prompt, "field 'vTxtLoadFailPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_load_failed_layout_container, "field 'vCommonLoadFailedContainer' and method 'OnClickView'");
    target.vCommonLoadFailedContainer = Utils.castView(view, R.id.common_load_failed_layout_container, "field 'vCommonLoadFailedContainer'", LinearLayout.class);
    loadFailedContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // mTopView, like mViewLineClassGather, is kept as a plain View.
    target.mTopView = Utils.findRequiredView(source, R.id.video_details_top_view, "field 'mTopView'");
    // Last lookup: this view gets a listener but is not written to any activity field.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    titleBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the bound views.
    target.vCustomVideoPlayerLayout = null;
    target.vTvAuthorName = null;
    target.vIvClassShare = null;
    target.vIvClassCollect = null;
    target.vIvClassPraise = null;
    target.vIvClassDownload = null;
    target.vIvClassGatherMore = null;
    target.vLayoutClassGatherContainer = null;
    target.vRelationResourceGridContainer = null;
    target.vRelationResourceParentContainer = null;
    target.mViewLineClassGather = null;
    target.vGridLovelyContainer = null;
    target.vBottomLayoutContainer = null;
    target.vBtnBuyNow = null;
    target.vExpandTxtDesc = null;
    target.vScrollChildContainer = null;
    target.vScrollContainer = null;
    target.vBtnRefreshData = null;
    target.vTxtLoadFailPrompt = null;
    target.vCommonLoadFailedContainer = null;
    target.mTopView = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    gatherMoreView.setOnClickListener(null);
    gatherMoreView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    loadFailedContainerView.setOnClickListener(null);
    loadFailedContainerView = null;
    titleBarLeftIconView.setOnClickListener(null);
    titleBarLeftIconView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
