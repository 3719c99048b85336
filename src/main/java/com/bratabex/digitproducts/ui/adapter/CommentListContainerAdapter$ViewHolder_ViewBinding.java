/*
 * Looks up the thirteen views of one comment row by resource id and stores them in a
 * CommentListContainerAdapter.ViewHolder. The views cover the commenter's avatar, name, text,
 * date, source and up and down counts, plus the commented product's image, title, author, price,
 * its container and a divider line. unbind nulls the same thirteen fields and then the target
 * reference, so each binding can be unbound only once.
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

public class CommentListContainerAdapter$ViewHolder_ViewBinding<T extends CommentListContainerAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Holder being filled; it is null after unbind.
     */
    protected T target;

    @UiThread
    public CommentListContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class, and
        // the quoted field name appears in that error.
        target.vCommentIvHeadPic = Utils.findRequiredViewAsType(source, R.id.comment_iv_head_pic, "field 'vCommentIvHeadPic'", ImageView.class);
        target.vCommentTxtUserName = Utils.findRequiredViewAsType(source, R.id.comment_txt_user_name, "field 'vCommentTxtUserName'", TextView.class);
        target.vCommentTxtContent = Utils.findRequiredViewAsType(source, R.id.comment_txt_content, "field 'vCommentTxtContent'", TextView.class);
        target.vCommentTxtDate = Utils.findRequiredViewAsType(source, R.id.comment_txt_date, "field 'vCommentTxtDate'", TextView.class);
        target.vCommentTxtFrom = Utils.findRequiredViewAsType(source, R.id.comment_txt_from, "field 'vCommentTxtFrom'", TextView.class);
        target.vCommentTxtDown = Utils.findRequiredViewAsType(source, R.id.comment_txt_down, "field 'vCommentTxtDown'", TextView.class);
        target.vCommentTxtUp = Utils.findRequiredViewAsType(source, R.id.comment_txt_up, "field 'vCommentTxtUp'", TextView.class);
        target.vCommentIvBookImage = Utils.findRequiredViewAsType(source, R.id.comment_iv_book_image, "field 'vCommentIvBookImage'", ImageView.class);
        target.vCommentTxtBookTitle = Utils.findRequiredViewAsType(source, R.id.comment_text_book_title, "field 'vCommentTxtBookTitle'", TextView.class);
        target.vCommentTxtBookAuthor = Utils.findRequiredViewAsType(source, R.id.comment_txt_book_author, "field 'vCommentTxtBookAuthor'", TextView.class);
        target.vCommentTxtBookPrice = Utils.findRequiredViewAsType(source, R.id.comment_txt_book_price, "field 'vCommentTxtBookPrice'", TextView.class);
        target.vCommentRelayoutBook = Utils.findRequiredViewAsType(source, R.id.comment_relayout_book, "field 'vCommentRelayoutBook'", RelativeLayout.class);
        // The divider is looked up with findRequiredView, without a type check, which fits its
        // plain View field.
        target.vCommentViewLine = Utils.findRequiredView(source, R.id.comment_view_line, "field 'vCommentViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vCommentIvHeadPic = null;
        target.vCommentTxtUserName = null;
        target.vCommentTxtContent = null;
        target.vCommentTxtDate = null;
        target.vCommentTxtFrom = null;
        target.vCommentTxtDown = null;
        target.vCommentTxtUp = null;
        target.vCommentIvBookImage = null;
        target.vCommentTxtBookTitle = null;
        target.vCommentTxtBookAuthor = null;
        target.vCommentTxtBookPrice = null;
        target.vCommentRelayoutBook = null;
        target.vCommentViewLine = null;

        // Clearing target here is what makes the check above fire on a repeated unbind.
        this.target = null;
    }
}
