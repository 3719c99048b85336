/*
 * Looks up the eight views of one downloaded-audio row by resource id and stores them in the
 * fields of an AudioHasDownloadAdapter.ViewHolder. unbind later nulls the same eight fields and
 * drops the target reference, so each binding can be unbound only once.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class AudioHasDownloadAdapter$ViewHolder_ViewBinding<T extends AudioHasDownloadAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Holder whose fields this binding fills; unbind sets it to null, which makes the instance
     * single-use.
     */
    protected T target;

    @UiThread
    public AudioHasDownloadAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // class; the quoted field name is used in that error message.
        target.vIvHeadPic = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_iv_head_pic, "field 'vIvHeadPic'", ImageView.class);
        target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_txt_title, "field 'vTxtTitle'", TextView.class);
        target.vTxtDate = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_txt_date, "field 'vTxtDate'", TextView.class);
        target.vTxtDuration = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_txt_duration, "field 'vTxtDuration'", TextView.class);
        target.vTxtSize = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_txt_size, "field 'vTxtSize'", TextView.class);
        target.vIvDownload = Utils.findRequiredViewAsType(source, R.id.subscribe_details_listener_iv_download, "field 'vIvDownload'", ImageView.class);
        target.itemListSubscribeDetailsListenerContainer = Utils.findRequiredViewAsType(source, R.id.item_list_subscribe_details_listener_container, "field 'itemListSubscribeDetailsListenerContainer'", RelativeLayout.class);
        target.vIvPlay = Utils.findRequiredViewAsType(source, R.id.subscribe_details_iv_play, "field 'vIvPlay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vIvHeadPic = null;
        target.vTxtTitle = null;
        target.vTxtDate = null;
        target.vTxtDuration = null;
        target.vTxtSize = null;
        target.vIvDownload = null;
        target.itemListSubscribeDetailsListenerContainer = null;
        target.vIvPlay = null;

        // Clearing target is what makes the check above fire on a second unbind.
        this.target = null;
    }
}
