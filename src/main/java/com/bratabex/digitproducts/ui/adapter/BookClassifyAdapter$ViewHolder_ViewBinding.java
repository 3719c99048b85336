/*
 * Looks up the two spacers, the image and the text of one category grid cell by resource id, and
 * stores them in a BookClassifyAdapter.ViewHolder; unbind nulls them again.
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

public class BookClassifyAdapter$ViewHolder_ViewBinding<T extends BookClassifyAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public BookClassifyAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another class, so the
        // layout must provide all four views.
        target.vSpaceTop = Utils.findRequiredViewAsType(source, R.id.classify_item_space_top, "field 'vSpaceTop'", Space.class);
        target.vSpaceBottom = Utils.findRequiredViewAsType(source, R.id.classify_item_space_bottom, "field 'vSpaceBottom'", Space.class);
        target.vImgPic = Utils.findRequiredViewAsType(source, R.id.classify_item_img_pic, "field 'vImgPic'", ImageView.class);
        target.vTxtText = Utils.findRequiredViewAsType(source, R.id.classify_item_txt_text, "field 'vTxtText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vSpaceTop = null;
        target.vSpaceBottom = null;
        target.vImgPic = null;
        target.vTxtText = null;

        this.target = null;
    }
}
