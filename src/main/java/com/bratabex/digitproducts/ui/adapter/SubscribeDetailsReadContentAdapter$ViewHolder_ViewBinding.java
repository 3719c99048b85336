/*
 * Connects the views of one content row to the fields of
 * SubscribeDetailsReadContentAdapter.ViewHolder. The constructor looks each view up by id inside
 * the row and assigns it, and unbind clears them again. ButterKnife.bind in the holder's
 * constructor creates this object.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class SubscribeDetailsReadContentAdapter$ViewHolder_ViewBinding<T extends SubscribeDetailsReadContentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribeDetailsReadContentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or holds a different view
    // class there, so the layout and the holder must keep the same ids and types.
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_title, "field 'vTxtTitle'", TextView.class);
    target.vTxtDate = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_date, "field 'vTxtDate'", TextView.class);
    target.vTxtSubscription = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_subscription, "field 'vTxtSubscription'", TextView.class);
    target.vIvBookImg = Utils.findRequiredViewAsType(source, R.id.subscribed_iv_book_img, "field 'vIvBookImg'", ImageView.class);
    target.vTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.subscribed_txt_subtitle, "field 'vTxtSubtitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vTxtTitle = null;
    target.vTxtDate = null;
    target.vTxtSubscription = null;
    target.vIvBookImg = null;
    target.vTxtSubtitle = null;

    // Clearing target makes any later unbind fail the null check above and throw.
    this.target = null;
  }
}
