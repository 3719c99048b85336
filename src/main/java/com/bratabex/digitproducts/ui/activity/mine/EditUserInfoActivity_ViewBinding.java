/*
 * Binds an EditUserInfoActivity to its layout and releases that binding later. The constructor
 * looks up the list container and the layout container by id, throwing if either is missing or of
 * the wrong type. It also sends taps on the title bar's left icon to the activity's OnClickView
 * through a debouncing listener. unbind clears the two fields and the listener, and can run only
 * once.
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

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
  protected T target;

  private View viewLeftIcon;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vEditListContainer = Utils.findRequiredViewAsType(source, R.id.edit_list_container, "field 'vEditListContainer'", ListView.class);
    target.vEditLayoutContainer = Utils.findRequiredViewAsType(source, R.id.edit_layout_container, "field 'vEditLayoutContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    // Kept so that unbind can detach the listener. The activity has no field for this icon.
    viewLeftIcon = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEditListContainer = null;
    target.vEditLayoutContainer = null;

    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;

    this.target = null;
  }
}
