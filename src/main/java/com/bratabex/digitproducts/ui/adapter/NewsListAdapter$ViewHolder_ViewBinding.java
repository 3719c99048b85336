/*
 * Connects a NewsListAdapter.ViewHolder to one inflated news row by looking up four text views and
 * the content layout by id; unbind nulls them along with the stored target.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class NewsListAdapter$ViewHolder_ViewBinding<T extends NewsListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NewsListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup also checks the view's class, so the id must exist in the row and resolve to
        // the stated widget type, or binding fails with a message naming the field.
        target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.news_list_item_txt_title, "field 'vTxtTitle'", TextView.class);
        target.vTxtContent = Utils.findRequiredViewAsType(source, R.id.news_list_item_txt_content, "field 'vTxtContent'", TextView.class);
        target.vTxtTime = Utils.findRequiredViewAsType(source, R.id.news_list_item_txt_time, "field 'vTxtTime'", TextView.class);
        target.vTxtDesc = Utils.findRequiredViewAsType(source, R.id.news_list_item_txt_desc, "field 'vTxtDesc'", TextView.class);
        target.vLayoutContent = Utils.findRequiredViewAsType(source, R.id.news_list_item_layout_content, "field 'vLayoutContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws, so each binding may be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vTxtTitle = null;
        target.vTxtContent = null;
        target.vTxtTime = null;
        target.vTxtDesc = null;
        target.vLayoutContent = null;

        this.target = null;
    }
}
