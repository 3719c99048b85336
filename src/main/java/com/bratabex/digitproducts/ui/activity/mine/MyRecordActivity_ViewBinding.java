/*
 * Connects MyRecordActivity's list and empty-layout fields to views found in source, and forwards
 * back-icon clicks to OnClickView through a debouncing listener. The back icon is kept in a field
 * so unbind can detach its listener. unbind clears the fields, the listener and target, and
 * calling it a second time throws IllegalStateException.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class MyRecordActivity_ViewBinding<T extends MyRecordActivity> implements Unbinder {
  protected T target;

  /**
   * The back-icon view, kept only so unbind can remove its listener.
   */
  private View view2131230929;

  @UiThread
  public MyRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vRecordList = Utils.findRequiredViewAsType(source, R.id.record_list_container, "field 'vRecordList'", ListView.class);
    target.vLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_list_empty, "field 'vLayoutEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    view2131230929 = view;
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
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRecordList = null;
    target.vLayoutEmpty = null;

    view2131230929.setOnClickListener(null);
    view2131230929 = null;

    this.target = null;
  }
}
