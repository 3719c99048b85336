/*
 * Binds the seven views of a product row into a SelectionDataAdapter.ViewHolder and clears them on
 * unbind. Each lookup goes through findRequiredViewAsType, so a view that is missing from the
 * layout or has the wrong type makes ButterKnife throw at bind time, naming the field. Once unbind
 * has run, target is null, and calling it again throws IllegalStateException.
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

public class SelectionDataAdapter$ViewHolder_ViewBinding<T extends SelectionDataAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectionDataAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vImgBookIcon = Utils.findRequiredViewAsType(source, R.id.selection_item_img_book_icon, "field 'vImgBookIcon'", ImageView.class);
    target.vImgBookStatus = Utils.findRequiredViewAsType(source, R.id.selection_item_img_book_status, "field 'vImgBookStatus'", ImageView.class);
    target.vTxtBookName = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_book_name, "field 'vTxtBookName'", TextView.class);
    target.vTxtAuthor = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_author, "field 'vTxtAuthor'", TextView.class);
    target.vTxtBookDesc = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_book_desc, "field 'vTxtBookDesc'", TextView.class);
    target.vTxtSalePrice = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_sale_price, "field 'vTxtSalePrice'", TextView.class);
    // The episode-count view is required like the rest, even though the adapter may hide it;
    // hiding it does not make it optional.
    target.vTxtSetNum = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_set_num, "field 'vTxtSetNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vImgBookIcon = null;
    target.vImgBookStatus = null;
    target.vTxtBookName = null;
    target.vTxtAuthor = null;
    target.vTxtBookDesc = null;
    target.vTxtSalePrice = null;
    target.vTxtSetNum = null;

    this.target = null;
  }
}
