/*
 * Connects a DailySalePriceAdapter.ViewHolder to the nine views of one daily-sale row, and later
 * releases them. The constructor looks up each view by its ID under the given source view and
 * writes it into the holder's matching field. unbind clears those same fields and then drops the
 * holder, so the two methods must list the same fields, and unbind can run only once per binding.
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

/**
 * The class name is the holder's binary name plus _ViewBinding, which is how ButterKnife.bind
 * finds it. Renaming the adapter or its nested holder without renaming this class breaks binding.
 */
public class DailySalePriceAdapter$ViewHolder_ViewBinding<T extends DailySalePriceAdapter.ViewHolder>
  implements Unbinder {

  protected T target;

  @UiThread
  public DailySalePriceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under source or the view is not of the given class.
    // The quoted field name is used only in that error message.
    target.vImgBookIcon = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_img_book_icon, "field 'vImgBookIcon'", ImageView.class);
    target.vImgBookStatus = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_img_book_status, "field 'vImgBookStatus'", ImageView.class);
    target.vTxtBookName = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_txt_book_name, "field 'vTxtBookName'", TextView.class);
    target.vTxtBookDesc = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_txt_book_desc, "field 'vTxtBookDesc'", TextView.class);
    target.vTxtAuthor = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_txt_author, "field 'vTxtAuthor'", TextView.class);
    target.vTxtSetNum = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_txt_set_num, "field 'vTxtSetNum'", TextView.class);
    target.vTxtSalePrice = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_txt_sale_price, "field 'vTxtSalePrice'", TextView.class);
    target.vTxtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_txt_original_price, "field 'vTxtOriginalPrice'", TextView.class);
    target.vTxtImmediateBuy = Utils.findRequiredViewAsType(source, R.id.daily_sale_price_item_txt_immediate_buy, "field 'vTxtImmediateBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vImgBookIcon = null;
    target.vImgBookStatus = null;
    target.vTxtBookName = null;
    target.vTxtBookDesc = null;
    target.vTxtAuthor = null;
    target.vTxtSetNum = null;
    target.vTxtSalePrice = null;
    target.vTxtOriginalPrice = null;
    target.vTxtImmediateBuy = null;

    this.target = null;
  }
}
