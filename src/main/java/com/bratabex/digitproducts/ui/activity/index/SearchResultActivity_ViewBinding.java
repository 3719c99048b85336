/*
 * Connects SearchResultActivity to its layout. The constructor assigns the empty text and the
 * result list, and sets the list's item listener to forward to onItemClick. The back icon gets a
 * debouncing listener that forwards to onViewClicked. unbind nulls both fields, detaches both
 * listeners, and throws if run a second time.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

/**
 * Binds the result list (with its item click), the empty text and the back icon.
 */
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  private View leftIconView;

  /**
   * Holds the list view separately because unbind nulls target.vLvContainer before detaching the
   * item listener.
   */
  private View resultListView;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vTxtEmpty = Utils.findRequiredViewAsType(source, R.id.search_result_txt_empty, "field 'vTxtEmpty'", TextView.class);
    // Fails when the binding is built if the id is missing; castView then throws if the view is
    // not a ListView.
    view = Utils.findRequiredView(source, R.id.search_result_lv_container, "field 'vLvContainer' and method 'onItemClick'");
    target.vLvContainer = Utils.castView(view, R.id.search_result_lv_container, "field 'vLvContainer'", ListView.class);
    resultListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the tapped position, which the activity uses to index its results list.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTxtEmpty = null;
    target.vLvContainer = null;

    ((AdapterView<?>) resultListView).setOnItemClickListener(null);
    resultListView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
