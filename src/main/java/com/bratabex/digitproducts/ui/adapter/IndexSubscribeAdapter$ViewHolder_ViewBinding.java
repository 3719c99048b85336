/*
 * Looks up the eight child views of a subscription row, and later clears them. The constructor
 * finds the author icon and seven text views by resource id and stores each in its holder field.
 * unbind nulls them all and drops the target, so it may be called only once.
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

public class IndexSubscribeAdapter$ViewHolder_ViewBinding<T extends IndexSubscribeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IndexSubscribeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the row layout
        // or the view is not of the given type.
        target.vImgAuthorIcon = Utils.findRequiredViewAsType(source, R.id.index_subscribe_item_img_author_icon, "field 'vImgAuthorIcon'", ImageView.class);
        target.vTxtColumnName = Utils.findRequiredViewAsType(source, R.id.index_subscribe_item_txt_column_name, "field 'vTxtColumnName'", TextView.class);
        target.vTxtAuthor = Utils.findRequiredViewAsType(source, R.id.index_subscribe_item_txt_author, "field 'vTxtAuthor'", TextView.class);
        target.vTxtAuthorIntro = Utils.findRequiredViewAsType(source, R.id.index_subscribe_item_txt_author_intro, "field 'vTxtAuthorIntro'", TextView.class);
        target.vTxtAuthorDesc = Utils.findRequiredViewAsType(source, R.id.index_subscribe_item_txt_author_desc, "field 'vTxtAuthorDesc'", TextView.class);
        target.vTxtUpdateInfo = Utils.findRequiredViewAsType(source, R.id.index_subscribe_item_txt_update_info, "field 'vTxtUpdateInfo'", TextView.class);
        target.vTxtUpdateMark = Utils.findRequiredViewAsType(source, R.id.index_subscribe_item_txt_update_mark, "field 'vTxtUpdateMark'", TextView.class);
        target.vTxtColumnNum = Utils.findRequiredViewAsType(source, R.id.index_subscribe_item_txt_column_num, "field 'vTxtColumnNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call stops here, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vImgAuthorIcon = null;
        target.vTxtColumnName = null;
        target.vTxtAuthor = null;
        target.vTxtAuthorIntro = null;
        target.vTxtAuthorDesc = null;
        target.vTxtUpdateInfo = null;
        target.vTxtUpdateMark = null;
        target.vTxtColumnNum = null;

        // Clearing target leaves the binding spent and makes later calls hit the check above.
        this.target = null;
    }
}
