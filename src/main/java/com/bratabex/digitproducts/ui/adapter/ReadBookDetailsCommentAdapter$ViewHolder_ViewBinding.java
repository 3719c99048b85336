/*
 * Copies the comment row's views out of an inflated layout into a
 * ReadBookDetailsCommentAdapter.ViewHolder, and later clears them again. ButterKnife.bind in the
 * ViewHolder constructor finds this class by its name. The constructor then fills every field, and
 * unbind drops them all. The binding can be cleared only once.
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

/**
 * target stays set from construction until unbind, and unbind uses its null value to detect a
 * second call.
 */
public class ReadBookDetailsCommentAdapter$ViewHolder_ViewBinding<T extends ReadBookDetailsCommentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReadBookDetailsCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from source, or the view has another type,
    // ButterKnife throws with the quoted field name instead of leaving the field null.
    target.vCommentIvHeadPic = Utils.findRequiredViewAsType(source, R.id.comment_iv_head_pic, "field 'vCommentIvHeadPic'", ImageView.class);
    target.vCommentTxtUserName = Utils.findRequiredViewAsType(source, R.id.comment_txt_user_name, "field 'vCommentTxtUserName'", TextView.class);
    target.vCommentTxtContent = Utils.findRequiredViewAsType(source, R.id.comment_txt_content, "field 'vCommentTxtContent'", TextView.class);
    target.vCommentTxtDate = Utils.findRequiredViewAsType(source, R.id.comment_txt_date, "field 'vCommentTxtDate'", TextView.class);
    target.vCommentTxtFrom = Utils.findRequiredViewAsType(source, R.id.comment_txt_from, "field 'vCommentTxtFrom'", TextView.class);
    target.vCommentTxtDown = Utils.findRequiredViewAsType(source, R.id.comment_txt_down, "field 'vCommentTxtDown'", TextView.class);
    target.vCommentTxtUp = Utils.findRequiredViewAsType(source, R.id.comment_txt_up, "field 'vCommentTxtUp'", TextView.class);
    target.vCommentRelayoutBook = Utils.findRequiredViewAsType(source, R.id.comment_relayout_book, "field 'vCommentRelayoutBook'", RelativeLayout.class);
    // The separator is needed only as a plain View, so no type check is made here.
    target.vCommentViewLine = Utils.findRequiredView(source, R.id.comment_view_line, "field 'vCommentViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vCommentIvHeadPic = null;
    target.vCommentTxtUserName = null;
    target.vCommentTxtContent = null;
    target.vCommentTxtDate = null;
    target.vCommentTxtFrom = null;
    target.vCommentTxtDown = null;
    target.vCommentTxtUp = null;
    target.vCommentRelayoutBook = null;
    target.vCommentViewLine = null;

    this.target = null;
  }
}
