/*
 * Connects the nine fields of the listen-list ViewHolder to the views with the given ids in an
 * inflated row. unbind() nulls those same fields and drops the target. The constructor and
 * unbind() must name the same fields, and the row layout must contain every id used here.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class SubscribeDetailsListenerAdapter$ViewHolder_ViewBinding<T extends SubscribeDetailsListenerAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled in. A null value marks that unbind() has already run.
   */
  protected T target;

  @UiThread
  public SubscribeDetailsListenerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another class,
    // so a layout mismatch fails as soon as the row is bound.
    target.vIvHeadPic = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_iv_head_pic, "field 'vIvHeadPic'", ImageView.class);
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_txt_title, "field 'vTxtTitle'", TextView.class);
    target.vTxtDate = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_txt_date, "field 'vTxtDate'", TextView.class);
    target.vTxtDuration = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_txt_duration, "field 'vTxtDuration'", TextView.class);
    target.vTxtSize = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_txt_size, "field 'vTxtSize'", TextView.class);
    target.vIvDownload = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_iv_download, "field 'vIvDownload'", ImageView.class);
    // The adapter uses this view, the whole row container, as the play click target rather than
    // the play icon itself.
    target.itemListSubscribeDetailsListenerContainer = Utils.findRequiredViewAsType(source, R.id.item_list_subscribe_details_listener_container, "field 'itemListSubscribeDetailsListenerContainer'", RelativeLayout.class);
    target.vIvPlay = Utils.findRequiredViewAsType(source, R.id.subscribe_details_iv_play, "field 'vIvPlay'", ImageView.class);
    // This id has a different prefix from the others, but the row layout must still define it or
    // binding fails.
    target.vItemChecked = Utils.findRequiredViewAsType(source, R.id.video_download_item_checked, "field 'vItemChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vIvHeadPic = null;
    target.vTxtTitle = null;
    target.vTxtDate = null;
    target.vTxtDuration = null;
    target.vTxtSize = null;
    target.vIvDownload = null;
    target.itemListSubscribeDetailsListenerContainer = null;
    target.vIvPlay = null;
    target.vItemChecked = null;

    this.target = null;
  }
}
