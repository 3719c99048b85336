/*
 * Binds the activity's list field and routes clicks on the title bar back icon to OnClickView;
 * unbind clears both. DebouncingOnClickListener drops clicks that arrive before the previous one
 * has been handled.
 */
package com.bratabex.digitproducts.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class VideoHasDownloadActivity_ViewBinding<T extends VideoHasDownloadActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View titleBarLeftIcon;

  @UiThread
  public VideoHasDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the list id, naming the field in the message.
    target.vHasDownloadListContainer = Utils.findRequiredViewAsType(source, R.id.has_download_list_container, "field 'vHasDownloadListContainer'", ListView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    titleBarLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vHasDownloadListContainer = null;

    titleBarLeftIcon.setOnClickListener(null);
    titleBarLeftIcon = null;

    this.target = null;
  }
}
