/*
 * Connects the three views of a VideoRelationResourceAdapter.ViewHolder to an inflated cell, and
 * clears them on unbind. Each lookup throws, naming the field, if the id is missing or the view
 * has another type. The target is dropped after clearing, so unbinding twice throws.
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

public class VideoRelationResourceAdapter$ViewHolder_ViewBinding<T extends VideoRelationResourceAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being filled. It becomes null after unbind.
     */
    protected T target;

    @UiThread
    public VideoRelationResourceAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.vImgPic = Utils.findRequiredViewAsType(source, R.id.read_book_details_resource_item_img_pic, "field 'vImgPic'", ImageView.class);
        target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.read_book_details_resource_item_txt_title, "field 'vTxtTitle'", TextView.class);
        target.vImgBookStatus = Utils.findRequiredViewAsType(source, R.id.read_book_details_resource_item_img_book_status, "field 'vImgBookStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A target that is already null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vImgPic = null;
        target.vTxtTitle = null;
        target.vImgBookStatus = null;

        // Clearing the target marks these bindings as released.
        this.target = null;
    }
}
