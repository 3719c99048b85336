/*
 * Connects ReadBookCatalogListActivity to its layout. The constructor finds the chapter list in
 * source and hooks the back icon to OnClickView. unbind undoes both and clears target, so only the
 * first unbind succeeds.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

/**
 * Binds the chapter list and routes the back icon's click to OnClickView.
 */
public class ReadBookCatalogListActivity_ViewBinding<T extends ReadBookCatalogListActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon has no field in the activity, so unbind needs this reference to remove its
   * listener.
   */
  private View leftIconView;

  @UiThread
  public ReadBookCatalogListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one that is not a ListView, fails the bind with a message naming the
    // field.
    target.vListCatalog = Utils.findRequiredViewAsType(source, R.id.read_book_catalog_list_container, "field 'vListCatalog'", ListView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vListCatalog = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
