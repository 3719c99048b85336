/*
 * Looks up HasDownloadListViewHolder's list, refresh layout and empty view by id and type and
 * stores them in its fields, and unbind sets them back to null. A missing or wrongly typed view
 * makes the constructor throw with the field's name in the message.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;

public class HasDownloadListViewHolder_ViewBinding<T extends HasDownloadListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HasDownloadListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vListData = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'vListData'", ListView.class);
    target.vRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'vRefreshLayout'", SwipeRefreshLayout.class);
    target.vLayoutListEmpty = Utils.findRequiredViewAsType(source, R.id.layout_list_empty, "field 'vLayoutListEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the holder keeps no references to the three views.
    target.vListData = null;
    target.vRefreshLayout = null;
    target.vLayoutListEmpty = null;

    this.target = null;
  }
}
