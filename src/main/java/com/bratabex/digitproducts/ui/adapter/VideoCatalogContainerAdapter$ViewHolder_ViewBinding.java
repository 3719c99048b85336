/*
 * Finds the play icon, title and duration views of a catalog row and writes them into a
 * VideoCatalogContainerAdapter.ViewHolder, then clears them on unbind. The constructor has to run
 * on the UI thread, and unbind works only once because it clears target at the end.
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

public class VideoCatalogContainerAdapter$ViewHolder_ViewBinding<T extends VideoCatalogContainerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoCatalogContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vClassCatalogIvPlay = Utils.findRequiredViewAsType(source, R.id.class_catalog_iv_play, "field 'vClassCatalogIvPlay'", ImageView.class);
    target.vClassCatalogTvTitle = Utils.findRequiredViewAsType(source, R.id.class_catalog_tv_title, "field 'vClassCatalogTvTitle'", TextView.class);
    target.vClassCatalogTvTime = Utils.findRequiredViewAsType(source, R.id.class_catalog_tv_time, "field 'vClassCatalogTvTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vClassCatalogIvPlay = null;
    target.vClassCatalogTvTitle = null;
    target.vClassCatalogTvTime = null;

    this.target = null;
  }
}
