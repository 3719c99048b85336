/*
 * Fills the three view fields of AudioCatalogContainerAdapter.ViewHolder from a row view and nulls
 * them again on unbind. findRequiredViewAsType throws if the row layout lacks an id or the view
 * has another type, naming the field in the message.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class AudioCatalogContainerAdapter$ViewHolder_ViewBinding<T extends AudioCatalogContainerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AudioCatalogContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vClassCatalogIvPlay = Utils.findRequiredViewAsType(source, R.id.class_catalog_iv_play, "field 'vClassCatalogIvPlay'", ImageView.class);
    target.vClassCatalogTvTitle = Utils.findRequiredViewAsType(source, R.id.class_catalog_tv_title, "field 'vClassCatalogTvTitle'", TextView.class);
    target.vClassCatalogTvTime = Utils.findRequiredViewAsType(source, R.id.class_catalog_tv_time, "field 'vClassCatalogTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vClassCatalogIvPlay = null;
    target.vClassCatalogTvTitle = null;
    target.vClassCatalogTvTime = null;

    this.target = null;
  }
}
