/*
 * Fills AudioCourseActivity's tab strip and pager fields from the source view, and sends clicks
 * from three title bar views to its onViewClicked. The three clickable views are kept in private
 * fields only so that unbind can detach their listeners; the target has no fields for them. unbind
 * nulls the two target fields, clears the listeners, then drops the target, after which any
 * further call throws IllegalStateException.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;

public class AudioCourseActivity_ViewBinding<T extends AudioCourseActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null marks the binding as already cleared.
   */
  protected T target;

  private View leftIconView;

  private View rightTitleView;

  private View rightTitleExtView;

  @UiThread
  public AudioCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds each clickable view briefly, before it is stored in its own field.
    View view;
    target.vPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.audio_course_pager_tab_strip, "field 'vPagerTabStrip'", PagerSlidingTabStrip.class);
    target.vVpContainer = Utils.findRequiredViewAsType(source, R.id.audio_course_vp_container, "field 'vVpContainer'", ViewPager.class);
    // The lookup throws if the id is absent, naming the onViewClicked method in the message.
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
    // Stops a second unbind before it reaches the listener fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vPagerTabStrip = null;
    target.vVpContainer = null;

    // Detaching the listeners breaks the reference from each view back to the target through its
    // anonymous listener.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rightTitleExtView.setOnClickListener(null);
    rightTitleExtView = null;

    this.target = null;
  }
}
