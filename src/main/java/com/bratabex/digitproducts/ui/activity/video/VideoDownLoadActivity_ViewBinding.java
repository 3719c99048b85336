/*
 * Assigns VideoDownLoadActivity's five view fields from views found by id in a source view. It
 * also routes clicks on the title bar's left icon and the download button to the activity's
 * OnClickView through debounced listeners. Neither clickable view has an activity field, so both
 * are kept here, and unbind removes their listeners after nulling the fields.
 */
package com.bratabex.digitproducts.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class VideoDownLoadActivity_ViewBinding<T extends VideoDownLoadActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, which makes the null check there fail on a repeated call.
   */
  protected T target;

  private View titleBarLeftIconView;

  private View downloadButtonView;

  @UiThread
  public VideoDownLoadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so a layout without these views fails when binding.
    target.vVideoDownLoadListContainer = Utils.findRequiredViewAsType(source, R.id.video_download_list_container, "field 'vVideoDownLoadListContainer'", ListView.class);
    target.vTvManyDownload = Utils.findRequiredViewAsType(source, R.id.video_details_tv_many_download, "field 'vTvManyDownload'", TextView.class);
    target.vVideoDownloadLayoutFooterContainer = Utils.findRequiredViewAsType(source, R.id.video_download_layout_footer_container, "field 'vVideoDownloadLayoutFooterContainer'", RelativeLayout.class);
    target.vDownloadTxtChooseItem = Utils.findRequiredViewAsType(source, R.id.download_txt_choose_item, "field 'vDownloadTxtChooseItem'", TextView.class);
    target.vDownloadTxtTotalSize = Utils.findRequiredViewAsType(source, R.id.download_txt_choose_total_size, "field 'vDownloadTxtTotalSize'", TextView.class);
    View view;
    // This view and the download button only get listeners; OnClickView tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    titleBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_layout_download_btn, "method 'OnClickView'");
    downloadButtonView = view;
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
    // A second unbind on the same instance throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vVideoDownLoadListContainer = null;
    target.vTvManyDownload = null;
    target.vVideoDownloadLayoutFooterContainer = null;
    target.vDownloadTxtChooseItem = null;
    target.vDownloadTxtTotalSize = null;

    // Listeners are detached so the views stop calling into the activity after unbind.
    titleBarLeftIconView.setOnClickListener(null);
    titleBarLeftIconView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;

    this.target = null;
  }
}
