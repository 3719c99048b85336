/*
 * Looks up the title, the "more" label and the content frame of a list-container row, and later
 * clears them. The constructor finds the three views by id, and unbind nulls them and drops the
 * target, so it can run only once.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class IndexListContainerAdapter$ViewHolder_ViewBinding<T extends IndexListContainerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IndexListContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.index_list_item_txt_title, "field 'vTxtTitle'", TextView.class);
        target.vTxtMore = Utils.findRequiredViewAsType(source, R.id.index_list_item_txt_more, "field 'vTxtMore'", TextView.class);
        target.vLayoutContainer = Utils.findRequiredViewAsType(source, R.id.index_list_item_layout_container, "field 'vLayoutContainer'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeat call fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vTxtTitle = null;
        target.vTxtMore = null;
        target.vLayoutContainer = null;

        this.target = null;
    }
}
