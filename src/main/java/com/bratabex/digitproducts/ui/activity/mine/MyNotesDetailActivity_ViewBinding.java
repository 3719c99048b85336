/*
 * Binds MyNotesDetailActivity's notes ListView and routes taps on the title bar's back icon to
 * OnClickView. The icon is kept so unbind can detach its listener; the header views are bound
 * separately through HeaderHolder.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class MyNotesDetailActivity_ViewBinding<T extends MyNotesDetailActivity> implements Unbinder {
  protected T target;

  private View viewTitleBarLeftIcon;

  @UiThread
  public MyNotesDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks notes_detail_list_container or that view is not a ListView.
    target.vListContainer = Utils.findRequiredViewAsType(source, R.id.notes_detail_list_container, "field 'vListContainer'", ListView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewTitleBarLeftIcon = view;
    // Debounced so quick repeated taps do not call OnClickView several times.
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
    // unbind works once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vListContainer = null;

    viewTitleBarLeftIcon.setOnClickListener(null);
    viewTitleBarLeftIcon = null;
  }
}
