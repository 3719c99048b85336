/*
 * Finds the chapter ListView in the given source view and stores it in the activity's field, and
 * routes clicks on the title bar's left icon to OnClickView through a debounced listener; unbind
 * reverses both steps.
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

public class VideoCatalogActivity_ViewBinding<T extends VideoCatalogActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener, since the icon has no field on the activity.
   */
  private View titleBarLeftIconView;

  @UiThread
  public VideoCatalogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.vVideoCatalogListContainer = Utils.findRequiredViewAsType(source, R.id.video_catalog_list_container, "field 'vVideoCatalogListContainer'", ListView.class);
    View view;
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
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vVideoCatalogListContainer = null;

    titleBarLeftIconView.setOnClickListener(null);
    titleBarLeftIconView = null;

    this.target = null;
  }
}
