/*
 * Connects the ten views of a subscribed-list row to the fields of
 * SubscribeProbationAdapter.ViewHolder. The constructor finds each view by id within the row and
 * assigns it with its declared type, and unbind sets them all back to null. ButterKnife.bind in
 * the holder's constructor creates this object, and unbind can succeed only once.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CircleImageView;

public class SubscribeProbationAdapter$ViewHolder_ViewBinding<T extends SubscribeProbationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribeProbationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field name in its
    // message, so item ids and view types must match these fields. vAuthorIvIcon is looked up as
    // the app's own CircleImageView.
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

  /**
   * Subclasses that override unbind must call this version, as CallSuper requires.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
