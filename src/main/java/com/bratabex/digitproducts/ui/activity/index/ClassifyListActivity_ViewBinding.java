/*
 * Binds ClassifyListActivity's list view field and sends clicks from three title bar views to its
 * onViewClicked through debounced listeners. The clickable views are kept in private fields so
 * that unbind can remove their listeners. unbind then nulls the list field and the target, so a
 * second call throws IllegalStateException.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class ClassifyListActivity_ViewBinding<T extends ClassifyListActivity> implements Unbinder {
  protected T target;

  private View leftIconView;

  private View rightTitleView;

  private View rightTitleExtView;

  @UiThread
  public ClassifyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one call; a missing id or a view that is not a ListView throws, naming
    // the field.
    target.vListData = Utils.findRequiredViewAsType(source, R.id.classify_list_data, "field 'vListData'", ListView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    leftIconView = view;
    // The debounced listener ignores a quick repeat click until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title, "method 'onViewClicked'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title_ext, "method 'onViewClicked'");
    rightTitleExtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vListData = null;

    // Removing the listeners releases the target, which each anonymous listener refers to.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rightTitleExtView.setOnClickListener(null);
    rightTitleExtView = null;

    this.target = null;
  }
}
