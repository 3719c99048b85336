/*
 * Connects ReadBookAllCommentActivity to its layout. The constructor finds the list and the empty
 * layout in source and stores them in the activity's fields. It also hooks the back icon to
 * OnClickView. unbind undoes all of this, and it can run only once.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

/**
 * Binds the comment list and the empty layout, and routes the back icon's click to OnClickView.
 */
public class ReadBookAllCommentActivity_ViewBinding<T extends ReadBookAllCommentActivity> implements Unbinder {
  protected T target;

  /**
   * The activity has no field for this view, so it is kept here for unbind to detach the listener.
   */
  private View leftIconView;

  @UiThread
  public ReadBookAllCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the bind fail with a message that names the
    // field.
    target.vListComment = Utils.findRequiredViewAsType(source, R.id.read_book_all_comment_list_container, "field 'vListComment'", ListView.class);
    target.vLayoutListEmpty = Utils.findRequiredViewAsType(source, R.id.layout_list_empty, "field 'vLayoutListEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    leftIconView = view;
    // The debouncing listener ignores a repeat click in the same frame, so a fast double tap calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.OnClickView(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vListComment = null;
    target.vLayoutListEmpty = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
