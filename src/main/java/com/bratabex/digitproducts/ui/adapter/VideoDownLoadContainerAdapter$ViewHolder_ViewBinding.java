/*
 * Binds the check mark, title and download button of a download row into a
 * VideoDownLoadContainerAdapter.ViewHolder, and nulls them on unbind. The constructor needs the UI
 * thread, and unbind may be called only once before it throws.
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

public class VideoDownLoadContainerAdapter$ViewHolder_ViewBinding<T extends VideoDownLoadContainerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoDownLoadContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vVideoDownloadIvCheck = Utils.findRequiredViewAsType(source, R.id.video_download_iv_check, "field 'vVideoDownloadIvCheck'", ImageView.class);
    target.vVideoDownloadTvTitle = Utils.findRequiredViewAsType(source, R.id.video_download_tv_title, "field 'vVideoDownloadTvTitle'", TextView.class);
    target.vVideoDownloadIvDownload = Utils.findRequiredViewAsType(source, R.id.video_download_iv_download, "field 'vVideoDownloadIvDownload'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vVideoDownloadIvCheck = null;
    target.vVideoDownloadTvTitle = null;
    target.vVideoDownloadIvDownload = null;

    this.target = null;
  }
}
