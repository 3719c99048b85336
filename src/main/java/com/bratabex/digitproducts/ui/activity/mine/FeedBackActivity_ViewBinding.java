/*
 * Binds a FeedBackActivity to its layout and releases that binding later. The constructor fills
 * the two text fields and routes taps on the title bar's left icon and right extra title to the
 * activity's single OnClickView. Each tap goes through a debouncing listener. unbind nulls the
 * fields, detaches both listeners and throws if called a second time.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach its listener. There is no matching activity field.
   */
  private View viewLeftIcon;

  private View viewRightTitleExt;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vEdtContactWay = Utils.findRequiredViewAsType(source, R.id.feed_back_edt_contact_way, "field 'vEdtContactWay'", EditText.class);
    target.vEdtAdvise = Utils.findRequiredViewAsType(source, R.id.feed_back_edt_advise, "field 'vEdtAdvise'", EditText.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    // The right title is a second click source for OnClickView. The activity tells the two apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title_ext, "method 'OnClickView'");
    viewRightTitleExt = view;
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
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEdtContactWay = null;
    target.vEdtAdvise = null;

    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewRightTitleExt.setOnClickListener(null);
    viewRightTitleExt = null;

    this.target = null;
  }
}
