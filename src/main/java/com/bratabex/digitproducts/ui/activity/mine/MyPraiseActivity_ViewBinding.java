/*
 * Connects MyPraiseActivity's annotated fields and handlers to the views inside source. Each view
 * is found by id and written into the activity's fields. Sort-row clicks are forwarded to
 * onItemClick, and header and back-icon clicks go to OnClickView through
 * DebouncingOnClickListener. Every view that gets a listener is also kept in a field so unbind can
 * detach it. unbind clears the activity's fields, listeners and target, and a second call throws
 * IllegalStateException.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class MyPraiseActivity_ViewBinding<T extends MyPraiseActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is what the guard in unbind checks.
   */
  protected T target;

  /**
   * Views that got listeners, kept only so unbind can remove them.
   */
  private View view2131231214;

  private View view2131231218;

  private View view2131231219;

  private View view2131230929;

  @UiThread
  public MyPraiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is missing or the view is not a ListView.
    target.vListData = Utils.findRequiredViewAsType(source, R.id.praise_list_container, "field 'vListData'", ListView.class);
    // One lookup serves both the vListSort field and the item click listener.
    view = Utils.findRequiredView(source, R.id.my_praise_lv_sort_parent, "field 'vListSort' and method 'onItemClick'");
    target.vListSort = Utils.castView(view, R.id.my_praise_lv_sort_parent, "field 'vListSort'", ListView.class);
    view2131231214 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_praise_txt_times, "field 'vTxtTimesSort' and method 'OnClickView'");
    target.vTxtTimesSort = Utils.castView(view, R.id.my_praise_txt_times, "field 'vTxtTimesSort'", TextView.class);
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_praise_txt_classify, "field 'vTxtClassifySort' and method 'OnClickView'");
    target.vTxtClassifySort = Utils.castView(view, R.id.my_praise_txt_classify, "field 'vTxtClassifySort'", TextView.class);
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.vEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_list_empty, "field 'vEmptyLayout'", LinearLayout.class);
    // The back icon has no field, only a click listener.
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
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vListData = null;
    target.vListSort = null;
    target.vTxtTimesSort = null;
    target.vTxtClassifySort = null;
    target.vEmptyLayout = null;

    ((AdapterView<?>) view2131231214).setOnItemClickListener(null);
    view2131231214 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;

    this.target = null;
  }
}
