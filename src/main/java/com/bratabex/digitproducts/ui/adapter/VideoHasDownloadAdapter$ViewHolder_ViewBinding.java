/*
 * Connects a VideoHasDownloadAdapter.ViewHolder to the views of one inflated row, and disconnects
 * it again. The constructor looks up twelve ids under the source view and stores each one, cast to
 * its expected type, in the matching holder field. unbind sets the same twelve fields to null and
 * drops the target, so the holder no longer references the row's views. A second call to unbind
 * throws.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;

public class VideoHasDownloadAdapter$ViewHolder_ViewBinding<T extends VideoHasDownloadAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being filled. It is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Marked to run on the UI thread, where view lookups belong.
     */
    @UiThread
    public VideoHasDownloadAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: Utils.findRequiredViewAsType throws, naming the quoted field,
        // when the id is missing or the view has a different type.
        target.vItemListLookContainer = Utils.findRequiredViewAsType(source, R.id.item_list_subscribe_details_look_container, "field 'vItemListLookContainer'", LinearLayout.class);
        target.vIvImg = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_iv_img, "field 'vIvImg'", ImageView.class);
        target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_title, "field 'vTxtTitle'", TextView.class);
        target.vTxtDuration = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_duration, "field 'vTxtDuration'", TextView.class);
        target.vTxtDownloadProgress = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_download_progress, "field 'vTxtDownloadProgress'", TextView.class);
        target.vIvDownload = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_iv_download, "field 'vIvDownload'", ImageView.class);
        target.vTxtDate = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_date, "field 'vTxtDate'", TextView.class);
        target.vTxtSize = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_txt_size, "field 'vTxtSize'", TextView.class);
        target.vIvPlay = Utils.findRequiredViewAsType(source, R.id.subscribe_details_look_iv_play, "field 'vIvPlay'", ImageView.class);
        // The player layout is bound like any other view. The adapter later passes this field to
        // its play listener.
        target.vVideoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_details_play_layout_container, "field 'vVideoPlayerLayout'", CustomVideoPlayerLayout.class);
        target.vPlayerLayoutContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_details_player_layout_container, "field 'vPlayerLayoutContainer'", RelativeLayout.class);
        target.vItemLayoutContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_details_item_layout_container, "field 'vItemLayoutContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local so that the null check and the clearing both act on one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field set in the constructor, in the same order, so no view stays reachable
        // through the holder.
        target.vItemListLookContainer = null;
        target.vIvImg = null;
        target.vTxtTitle = null;
        target.vTxtDuration = null;
        target.vTxtDownloadProgress = null;
        target.vIvDownload = null;
        target.vTxtDate = null;
        target.vTxtSize = null;
        target.vIvPlay = null;
        target.vVideoPlayerLayout = null;
        target.vPlayerLayoutContainer = null;
        target.vItemLayoutContainer = null;

        // Clearing the target last makes any later unbind hit the exception above.
        this.target = null;
    }
}
