/*
 * Looks up the six cell views of an IndexFreeOfLimitAdapter.ViewHolder by id in the given source
 * view and stores each one in the matching holder field. unbind clears those fields and releases
 * the target. Binding has to happen before unbind, and a second unbind throws.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class IndexFreeOfLimitAdapter$ViewHolder_ViewBinding<T extends IndexFreeOfLimitAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexFreeOfLimitAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different class fails, and the quoted
    // field name appears in the error.
    target.vImgBookIcon = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_img_book_icon, "field \'vImgBookIcon\'", ImageView.class);
    target.vImgBookLimitOfTime = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_img_book_limit_of_time, "field \'vImgBookLimitOfTime\'", ImageView.class);
    target.vImgBookStatus = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_img_book_status, "field \'vImgBookStatus\'", ImageView.class);
    target.vTxtBookName = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_book_name, "field \'vTxtBookName\'", TextView.class);
    target.vTxtBookAuthor = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_book_author, "field \'vTxtBookAuthor\'", TextView.class);
    target.vTxtFreeMark = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_free_mark, "field \'vTxtFreeMark\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings are already gone, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vImgBookIcon = null;
    target.vImgBookLimitOfTime = null;
    target.vImgBookStatus = null;
    target.vTxtBookName = null;
    target.vTxtBookAuthor = null;
    target.vTxtFreeMark = null;

    // Dropping the target lets the holder be collected and makes any later unbind hit the check
    // above.
    this.target = null;
  }
}
