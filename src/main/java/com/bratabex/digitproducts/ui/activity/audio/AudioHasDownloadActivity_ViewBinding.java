/*
 * Binds AudioHasDownloadActivity to its layout. The constructor fills vHasDownloadListContainer
 * and sends debounced clicks on the title bar's left icon to target.OnClickView, and unbind()
 * undoes both, once.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class AudioHasDownloadActivity_ViewBinding<T extends AudioHasDownloadActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can detach the click listener.
   */
  private View titleBarLeftIconView;

  @UiThread
  public AudioHasDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vHasDownloadListContainer = Utils.findRequiredViewAsType(source, R.id.has_download_list_container, "field 'vHasDownloadListContainer'", ListView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    titleBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vHasDownloadListContainer = null;

    // The listener captures target, so removing it stops the icon from keeping the activity
    // reachable.
    titleBarLeftIconView.setOnClickListener(null);
    titleBarLeftIconView = null;

    this.target = null;
  }
}
