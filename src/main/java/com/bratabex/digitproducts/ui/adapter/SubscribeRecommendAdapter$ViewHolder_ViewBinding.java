/*
 * Connects the eight views of a recommended-column row to the fields of
 * SubscribeRecommendAdapter.ViewHolder. The constructor finds each view by its
 * index_subscribe_item id in the row and assigns it, and unbind clears them all. ButterKnife.bind
 * in the holder's constructor creates this object.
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

public class SubscribeRecommendAdapter$ViewHolder_ViewBinding<T extends SubscribeRecommendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribeRecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row lacks the id or holds a different view
    // class there, so renaming an id in the layout breaks row creation.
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
    // target is null after the first unbind, so a repeated call throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vImgAuthorIcon = null;
    target.vTxtColumnName = null;
    target.vTxtAuthor = null;
    target.vTxtAuthorIntro = null;
    target.vTxtAuthorDesc = null;
    target.vTxtUpdateInfo = null;
    target.vTxtUpdateMark = null;
    target.vTxtColumnNum = null;

    this.target = null;
  }
}
