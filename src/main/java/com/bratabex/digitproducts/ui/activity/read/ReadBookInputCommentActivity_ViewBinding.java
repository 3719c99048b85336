/*
 * Ties the views of ReadBookInputCommentActivity to the activity: the constructor finds the
 * comment field and the two title-bar views in source, and unbind undoes this. The activity must
 * have the field vEdtContent and the method OnClickView, and unbind may run only once.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

/**
 * Binds the comment field. Both title-bar clicks go to OnClickView, which tells them apart by
 * view id.
 */
public class ReadBookInputCommentActivity_ViewBinding<T extends ReadBookInputCommentActivity> implements Unbinder {
  protected T target;

  /**
   * This field and viewRightTitleExt are kept only so that unbind can remove the click listeners
   * set on those views.
   */
  private View viewLeftIcon;

  private View viewRightTitleExt;

  @UiThread
  public ReadBookInputCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vEdtContent = Utils.findRequiredViewAsType(source, R.id.read_book_input_comment_edt_content, "field 'vEdtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewLeftIcon = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // re-enable, so a fast double tap calls OnClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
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
    // A second unbind fails here, before it can touch the views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vEdtContent = null;

    // Removing the listeners drops the views' references to the anonymous listeners, and through
    // them to target.
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewRightTitleExt.setOnClickListener(null);
    viewRightTitleExt = null;

    this.target = null;
  }
}
