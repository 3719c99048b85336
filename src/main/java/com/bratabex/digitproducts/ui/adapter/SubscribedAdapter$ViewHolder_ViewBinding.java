/*
 * Looks up each view of a subscribed-list row by its resource id and stores it in the matching
 * field of a SubscribedAdapter.ViewHolder, then clears those fields again on unbind. The
 * constructor has to run on the UI thread before any holder field is read. Because unbind ends by
 * dropping target, only the first call does work and any later call throws IllegalStateException.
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
import com.bratabex.digitproducts.ui.widget.CircleImageView;

/**
 * Holds the holder whose fields it fills; target stays non-null from construction until unbind.
 */
public class SubscribedAdapter$ViewHolder_ViewBinding<T extends SubscribedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribedAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing from source or the view
    // there is not of the given class, and the quoted field name appears in that message.
    target.vAuthorIvIcon = Utils.findRequiredViewAsType(source, R.id.subscribed_author_iv_icon, "field 'vAuthorIvIcon'", CircleImageView.class);
    target.vItemLayoutContainer = Utils.findRequiredViewAsType(source, R.id.subscribed_item_layout_container, "field 'vItemLayoutContainer'", LinearLayout.class);
    target.vItemTopContainer = Utils.findRequiredViewAsType(source, R.id.subscribed_item_top_container, "field 'vItemTopContainer'", RelativeLayout.class);
    target.vTxtAuthor = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_author, "field 'vTxtAuthor'", TextView.class);
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_title, "field 'vTxtTitle'", TextView.class);
    target.vTxtDate = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_date, "field 'vTxtDate'", TextView.class);
    target.vTxtSubscription = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_subscription, "field 'vTxtSubscription'", TextView.class);
    target.vIvBookImg = Utils.findRequiredViewAsType(source, R.id.subscribed_iv_book_img, "field 'vIvBookImg'", ImageView.class);
    target.vTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_subtitle, "field 'vTxtSubtitle'", TextView.class);
    target.vLayoutMainContainer = Utils.findRequiredViewAsType(source, R.id.subscribed_layout_main_container, "field 'vLayoutMainContainer'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field releases the holder's hold on the row's views.
    target.vAuthorIvIcon = null;
    target.vItemLayoutContainer = null;
    target.vItemTopContainer = null;
    target.vTxtAuthor = null;
    target.vTxtTitle = null;
    target.vTxtDate = null;
    target.vTxtSubscription = null;
    target.vIvBookImg = null;
    target.vTxtSubtitle = null;
    target.vLayoutMainContainer = null;

    this.target = null;
  }
}
