/*
 * Looks up the child views of a hot-recommend ViewHolder in a cell view, and later clears them.
 * The constructor finds each of eight views by resource id, among them the two Space views that
 * pad the cell, and stores each in its holder field. unbind nulls all eight and drops the target,
 * so it may be called only once.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class IndexHotRecommendAdapter$ViewHolder_ViewBinding<T extends IndexHotRecommendAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IndexHotRecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type.
        target.vImgBookIcon = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_img_book_icon, "field 'vImgBookIcon'", ImageView.class);
        target.vImgBookLimitOfTime = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_img_book_limit_of_time, "field 'vImgBookLimitOfTime'", ImageView.class);
        target.vImgBookStatus = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_img_book_status, "field 'vImgBookStatus'", ImageView.class);
        target.vTxtBookName = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_book_name, "field 'vTxtBookName'", TextView.class);
        target.vTxtBookAuthor = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_book_author, "field 'vTxtBookAuthor'", TextView.class);
        target.vTxtFreeMark = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_free_mark, "field 'vTxtFreeMark'", TextView.class);
        // The two spacers must be Space views of the support library type imported here, or the
        // type check throws.
        target.vSpaceRight = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_space_right, "field 'vSpaceRight'", Space.class);
        target.vSpaceLeft = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_space_left, "field 'vSpaceLeft'", Space.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeat call lands here, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vImgBookIcon = null;
        target.vImgBookLimitOfTime = null;
        target.vImgBookStatus = null;
        target.vTxtBookName = null;
        target.vTxtBookAuthor = null;
        target.vTxtFreeMark = null;
        target.vSpaceRight = null;
        target.vSpaceLeft = null;

        // Dropping target makes this binding unusable and trips the check above on any later call.
        this.target = null;
    }
}
