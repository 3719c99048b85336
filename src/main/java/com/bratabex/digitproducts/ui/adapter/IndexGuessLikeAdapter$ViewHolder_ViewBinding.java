/*
 * Looks up the child views of a guess-like ViewHolder in a row view, and later clears them. The
 * constructor finds each of seven child views by resource id and stores it in the matching holder
 * field. unbind sets all seven back to null and drops the target, so it can run only once per
 * binding.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class IndexGuessLikeAdapter$ViewHolder_ViewBinding<T extends IndexGuessLikeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IndexGuessLikeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the row or
        // the view has another type, so the row layout must hold all seven ids with these types.
        target.vImgBookIcon = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_img_book_icon, "field 'vImgBookIcon'", ImageView.class);
        target.vImgBookStatus = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_img_book_status, "field 'vImgBookStatus'", ImageView.class);
        target.vTxtBookName = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_book_name, "field 'vTxtBookName'", TextView.class);
        target.vTxtBookAuthor = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_book_author, "field 'vTxtBookAuthor'", TextView.class);
        target.vTxtFreeMark = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_free_mark, "field 'vTxtFreeMark'", TextView.class);
        target.vTxtLikePercent = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_txt_like_percent, "field 'vTxtLikePercent'", TextView.class);
        target.vLayoutAuthorContainer = Utils.findRequiredViewAsType(source, R.id.index_book_display_item_layout_author_container, "field 'vLayoutAuthorContainer'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call lands here, because the end of the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vImgBookIcon = null;
        target.vImgBookStatus = null;
        target.vTxtBookName = null;
        target.vTxtBookAuthor = null;
        target.vTxtFreeMark = null;
        target.vTxtLikePercent = null;
        target.vLayoutAuthorContainer = null;

        // Nulling target marks this binding as used up, which the check above depends on.
        this.target = null;
    }
}
