/*
 * Connects GuideTagsActivity's annotated fields and its onViewClicked method to the views of its
 * content. The constructor looks up the grid, submit button and skip text by id, each of which
 * must exist and have the right type, and routes both clicks to onViewClicked. unbind undoes all
 * of this and may be called only once.
 */
package com.bratabex.digitproducts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class GuideTagsActivity_ViewBinding<T extends GuideTagsActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can take their listeners off later.
   */
  private View viewTagsBtnSubmit;

  private View viewTagsTvSkip;

  @UiThread
  public GuideTagsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The grid only gets a field, since its item clicks are set by the activity in initData.
    target.vTagsGridContainer = Utils.findRequiredViewAsType(source, R.id.tags_grid_container, "field 'vTagsGridContainer'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tags_btn_submit, "field 'vTagsBtnSubmit' and method 'onViewClicked'");
    target.vTagsBtnSubmit = Utils.castView(view, R.id.tags_btn_submit, "field 'vTagsBtnSubmit'", Button.class);
    viewTagsBtnSubmit = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has finished, so
    // a quick double tap on submit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tags_tv_skip, "field 'vTagsTvSkip' and method 'onViewClicked'");
    target.vTagsTvSkip = Utils.castView(view, R.id.tags_tv_skip, "field 'vTagsTvSkip'", TextView.class);
    viewTagsTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTagsGridContainer = null;
    target.vTagsBtnSubmit = null;
    target.vTagsTvSkip = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    viewTagsBtnSubmit.setOnClickListener(null);
    viewTagsBtnSubmit = null;
    viewTagsTvSkip.setOnClickListener(null);
    viewTagsTvSkip = null;

    this.target = null;
  }
}
