/*
 * Binds the ten fields of the video-list ViewHolder to the views with the given ids in an inflated
 * row. unbind() nulls every one of them and the target. The field lists in the constructor and
 * unbind() must stay the same, and each id must exist in the row layout.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;

public class SubscribeDetailsLookAdapter$ViewHolder_ViewBinding<T extends SubscribeDetailsLookAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled in. Once set to null it marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SubscribeDetailsLookAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups throw with the field name when an id is missing or the view has another class, so
    // layout mismatches show up as soon as a row is bound.
    target.vItemListLookContainer = Utils.findRequiredViewAsType(source, R.id.item_list_subscribe_details_look_container, "field 'vItemListLookContainer'", LinearLayout.class);
    target.vIvImg = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_iv_img, "field 'vIvImg'", ImageView.class);
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_title, "field 'vTxtTitle'", TextView.class);
    target.vTxtDuration = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_duration, "field 'vTxtDuration'", TextView.class);
    target.vTxtDownloadProgress = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_download_progress, "field 'vTxtDownloadProgress'", TextView.class);
    target.vIvDownload = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_iv_download, "field 'vIvDownload'", ImageView.class);
    target.vTxtDate = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_date, "field 'vTxtDate'", TextView.class);
    target.vIvPlay = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_iv_play, "field 'vIvPlay'", ImageView.class);
    // The player widget and its surrounding container are looked up separately. The adapter sizes
    // the container and passes the player itself to its listener.
    target.vVideoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_details_play_layout_container, "field 'vVideoPlayerLayout'", CustomVideoPlayerLayout.class);
    target.vPlayerLayoutContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_details_player_layout_container, "field 'vPlayerLayoutContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vItemListLookContainer = null;
    target.vIvImg = null;
    target.vTxtTitle = null;
    target.vTxtDuration = null;
    target.vTxtDownloadProgress = null;
    target.vIvDownload = null;
    target.vTxtDate = null;
    target.vIvPlay = null;
    target.vVideoPlayerLayout = null;
    target.vPlayerLayoutContainer = null;

    this.target = null;
  }
}
