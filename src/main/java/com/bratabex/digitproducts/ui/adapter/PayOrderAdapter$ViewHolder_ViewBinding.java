/*
 * Binds a PayOrderAdapter.ViewHolder to one goods row of an order. The constructor finds the cover
 * and status images and five text views by id, checking each against its widget class. unbind
 * nulls all seven fields and then the target.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class PayOrderAdapter$ViewHolder_ViewBinding<T extends PayOrderAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PayOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The ids carry the selection_item prefix, so the row layout used for the order list has
        // to define these same ids. A missing or wrongly typed view makes the lookup fail with a
        // message naming the field.
        target.vImgBookIcon = Utils.findRequiredViewAsType(source, R.id.selection_item_img_book_icon, "field 'vImgBookIcon'", ImageView.class);
        target.vImgBookStatus = Utils.findRequiredViewAsType(source, R.id.selection_item_img_book_status, "field 'vImgBookStatus'", ImageView.class);
        target.vTxtBookName = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_book_name, "field 'vTxtBookName'", TextView.class);
        target.vTxtAuthor = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_author, "field 'vTxtAuthor'", TextView.class);
        target.vTxtBookDesc = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_book_desc, "field 'vTxtBookDesc'", TextView.class);
        target.vTxtSalePrice = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_sale_price, "field 'vTxtSalePrice'", TextView.class);
        target.vTxtSetNum = Utils.findRequiredViewAsType(source, R.id.selection_item_txt_set_num, "field 'vTxtSetNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise find nothing to clear.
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
