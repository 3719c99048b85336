/*
 * Connects a DownloadingListAdapter.ViewHolder to the six views of a download row. The constructor
 * finds each view by ID under source, checks its class and stores it in the holder. unbind nulls
 * the same six fields and then drops the holder.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CircleImageView;

public class DownloadingListAdapter$ViewHolder_ViewBinding<T extends DownloadingListAdapter.ViewHolder>
  implements Unbinder {

  protected T target;

  @UiThread
  public DownloadingListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The picture is looked up as a CircleImageView, so the layout must declare that widget class
    // at this ID or the lookup throws.
    target.vImgPic = Utils.findRequiredViewAsType(source, R.id.downloading_item_img_pic, "field 'vImgPic'", CircleImageView.class);
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.downloading_item_txt_title, "field 'vTxtTitle'", TextView.class);
    target.vTxtSubTitle = Utils.findRequiredViewAsType(source, R.id.downloading_item_txt_subtitle, "field 'vTxtSubTitle'", TextView.class);
    target.vTxtDownloadStatus = Utils.findRequiredViewAsType(source, R.id.downloading_item_txt_download_status, "field 'vTxtDownloadStatus'", TextView.class);
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.downloding_item_progress, "field 'vProgress'", ProgressBar.class);
    target.vTxtDownloadSize = Utils.findRequiredViewAsType(source, R.id.downloading_item_txt_download_size, "field 'vTxtDownloadSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vImgPic = null;
    target.vTxtTitle = null;
    target.vTxtSubTitle = null;
    target.vTxtDownloadStatus = null;
    target.vProgress = null;
    target.vTxtDownloadSize = null;

    this.target = null;
  }
}
