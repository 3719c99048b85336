/*
 * Wires a MineListContainerAdapter.ViewHolder to one inflated row. The constructor looks up five
 * views by id and stores them in the holder's fields. unbind later clears those fields and the
 * held target so the row views can be released.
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

public class MineListContainerAdapter$ViewHolder_ViewBinding<T extends MineListContainerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineListContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView fails with an error naming the field when the id is absent from the
        // row, so the layout must contain each of these ids; the spacing and line views are kept
        // as plain View with no type check.
        target.vViewSpacing = Utils.findRequiredView(source, R.id.mine_view_spacing, "field 'vViewSpacing'");
        target.vViewLine = Utils.findRequiredView(source, R.id.mine_view_line, "field 'vViewLine'");
        target.vIvOrder = Utils.findRequiredViewAsType(source, R.id.mine_iv_order, "field 'vIvOrder'", ImageView.class);
        target.vTxtItemTitle = Utils.findRequiredViewAsType(source, R.id.mine_txt_item_title, "field 'vTxtItemTitle'", TextView.class);
        target.vTxtItemPrice = Utils.findRequiredViewAsType(source, R.id.mine_txt_item_price, "field 'vTxtItemPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vViewSpacing = null;
        target.vViewLine = null;
        target.vIvOrder = null;
        target.vTxtItemTitle = null;
        target.vTxtItemPrice = null;

        this.target = null;
    }
}
