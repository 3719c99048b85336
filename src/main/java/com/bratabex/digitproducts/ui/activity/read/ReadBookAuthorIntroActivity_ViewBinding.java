/*
 * Connects ReadBookAuthorIntroActivity to its layout. The constructor finds the icon, the two text
 * views and the product list in source, stores them in the activity's fields, and hooks the back
 * icon to OnClickView. unbind clears those fields, removes the listener and clears target, so only
 * the first unbind succeeds.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.NonScrollListView;

/**
 * Binds the author header and the product list, and routes the back icon's click to OnClickView.
 */
public class ReadBookAuthorIntroActivity_ViewBinding<T extends ReadBookAuthorIntroActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon has no field in the activity, so this reference is what lets unbind remove its
   * listener.
   */
  private View leftIconView;

  @UiThread
  public ReadBookAuthorIntroActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vImgAuthorIcon = Utils.findRequiredViewAsType(source, R.id.read_book_author_intro_img_icon, "field 'vImgAuthorIcon'", ImageView.class);
    target.vTxtAuthorName = Utils.findRequiredViewAsType(source, R.id.read_book_author_intro_txt_name, "field 'vTxtAuthorName'", TextView.class);
    target.vTxtAuthorDesc = Utils.findRequiredViewAsType(source, R.id.read_book_author_intro_txt_desc, "field 'vTxtAuthorDesc'", TextView.class);
    // The product list must be a NonScrollListView. A plain ListView under this id fails the type
    // check and the bind fails.
    target.vListProduct = Utils.findRequiredViewAsType(source, R.id.read_book_author_intro_list_product, "field 'vListProduct'", NonScrollListView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    leftIconView = view;
    // The debouncing listener drops a repeat click in the same frame, so finish runs once per
    // double tap.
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vImgAuthorIcon = null;
    target.vTxtAuthorName = null;
    target.vTxtAuthorDesc = null;
    // Nulling the view fields leaves the activity holding none of the unbound views.
    target.vListProduct = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    this.target = null;
  }
}
