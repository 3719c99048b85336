/*
 * Binds a MineFragment to its layout by looking up three required views and storing them into the
 * fragment's fields. No click listeners are attached here. unbind clears those fields and throws
 * if the bindings were already cleared.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.vFrameMineContainer = Utils.findRequiredViewAsType(source, R.id.mine_frame_container, "field 'vFrameMineContainer'", FrameLayout.class);
    target.vListContainer = Utils.findRequiredViewAsType(source, R.id.mine_list_container, "field 'vListContainer'", ListView.class);
    // No cast is needed because this field is a plain View.
    target.vViewTop = Utils.findRequiredView(source, R.id.custom_title_bar_top_view, "field 'vViewTop'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vFrameMineContainer = null;
    target.vListContainer = null;
    target.vViewTop = null;

    this.target = null;
  }
}
