/*
 * Connects SearchActivity to its layout. The constructor assigns the input, hot-word group and
 * record list fields, and sets the list's item listener to forward to onItemClick. The back icon,
 * the search text and the clear text get debouncing listeners that forward to onViewClicked.
 * unbind nulls the three fields, detaches every listener, drops the target, and throws if called
 * twice.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomTagViewGroup;

/**
 * Binds the search screen's fields, its three clicks and the record list's item click.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Null only after unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View leftIconView;

  private View searchView;

  private View clearRecordView;

  /**
   * Kept apart from target.vLvRecord so unbind can still reach the list after nulling that field.
   */
  private View recordListView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vEdtInput = Utils.findRequiredViewAsType(source, R.id.search_edt_input, "field 'vEdtInput'", EditText.class);
    target.vVgHotKeywords = Utils.findRequiredViewAsType(source, R.id.search_vg_hot_keywords, "field 'vVgHotKeywords'", CustomTagViewGroup.class);
    // One lookup serves both the field and the item listener; castView throws if the view is not a
    // ListView.
    view = Utils.findRequiredView(source, R.id.search_lv_record, "field 'vLvRecord' and method 'onItemClick'");
    target.vLvRecord = Utils.castView(view, R.id.search_lv_record, "field 'vLvRecord'", ListView.class);
    recordListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    leftIconView = view;
    // The debouncing listener drops clicks that arrive before the main thread has run the
    // re-enable it posts after a click, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_txt_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_txt_clear_record, "method 'onViewClicked'");
    clearRecordView = view;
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

    target.vEdtInput = null;
    target.vVgHotKeywords = null;
    target.vLvRecord = null;

    ((AdapterView<?>) recordListView).setOnItemClickListener(null);
    recordListView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    clearRecordView.setOnClickListener(null);
    clearRecordView = null;

    this.target = null;
  }
}
