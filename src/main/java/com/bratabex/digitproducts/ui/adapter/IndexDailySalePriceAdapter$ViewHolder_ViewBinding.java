/*
 * Looks up the six row views of an IndexDailySalePriceAdapter.ViewHolder by id in the given source
 * view and stores each one in the matching holder field. unbind clears them and drops the target.
 * Binding must come first, and a repeated unbind throws.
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

public class IndexDailySalePriceAdapter$ViewHolder_ViewBinding<T extends IndexDailySalePriceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexDailySalePriceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a mismatched view class fails, and the quoted field
    // name appears in the error message.
    target.vImgBookIcon = Utils.findRequiredViewAsType(source, R.id.index_daily_sale_price_item_img_book_icon, "field \'vImgBookIcon\'", ImageView.class);
    target.vTxtBookName = Utils.findRequiredViewAsType(source, R.id.index_daily_sale_price_item_txt_book_name, "field \'vTxtBookName\'", TextView.class);
    target.vImgBookStatus = Utils.findRequiredViewAsType(source, R.id.index_daily_sale_price_item_img_book_status, "field \'vImgBookStatus\'", ImageView.class);
    target.vTxtAuthor = Utils.findRequiredViewAsType(source, R.id.index_daily_sale_price_item_txt_author, "field \'vTxtAuthor\'", TextView.class);
    target.vTxtBookDesc = Utils.findRequiredViewAsType(source, R.id.index_daily_sale_price_item_txt_book_desc, "field \'vTxtBookDesc\'", TextView.class);
    target.vTxtSalePrice = Utils.findRequiredViewAsType(source, R.id.index_daily_sale_price_item_txt_sale_price, "field \'vTxtSalePrice\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a double call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vImgBookIcon = null;
    target.vTxtBookName = null;
    target.vImgBookStatus = null;
    target.vTxtAuthor = null;
    target.vTxtBookDesc = null;
    target.vTxtSalePrice = null;

    // Clearing the reference frees the holder and makes later unbind calls hit the check above.
    this.target = null;
  }
}
