/*
 * Turns a list of comments into ListView rows, each showing the commenter and the commented
 * product. getView inflates a row or reuses a recycled one and takes the ViewHolder from the
 * view's tag. It then copies one CommentItem's fields into the views and loads both images, each
 * with its own placeholder drawable.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.CommentItem;
import com.bratabex.digitproducts.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentListContainerAdapter extends BaseAdapter {
    private List<CommentItem> commentList = null;

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of throwing; a
     * non-null list is held by reference, so later changes to it show after notifyDataSetChanged.
     */
    public CommentListContainerAdapter(List<CommentItem> commentList) {
        this.commentList = commentList;
        if (this.commentList == null) {
            this.commentList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView has no view to recycle; a reused view already
        // holds its ViewHolder in the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_comment_container, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentItem item = commentList.get(position);
        holder.vCommentTxtUserName.setText(item.getName());
        holder.vCommentTxtContent.setText(item.getComment());
        holder.vCommentTxtDate.setText(item.getDate());
        // Source and price are shown through format strings that add fixed text around the item's
        // value.
        holder.vCommentTxtFrom.setText(String.format("来自 %s", item.getFrom()));
        holder.vCommentTxtUp.setText(item.getUp());
        holder.vCommentTxtDown.setText(item.getDown());
        holder.vCommentTxtBookTitle.setText(item.getProductName());
        holder.vCommentTxtBookAuthor.setText(item.getProductAuthor());
        holder.vCommentTxtBookPrice.setText(String.format("￥%s", item.getPrice()));

        // Both images are requested on every bind, so a recycled row is pointed at the current
        // item's images and not the previous comment's.
        ImageLoader.getInstance().loadWithPlaceholder(holder.vCommentIvBookImage, item.getProductImg(), R.drawable.source_default_img);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vCommentIvHeadPic, item.getIcon(), R.drawable.icon_comment_user_default_img);

        return convertView;
    }

    /**
     * Holds the thirteen looked-up views of one row and is stored in that row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.comment_iv_head_pic)
        ImageView vCommentIvHeadPic;
        @BindView(R.id.comment_txt_user_name)
        TextView vCommentTxtUserName;
        @BindView(R.id.comment_txt_content)
        TextView vCommentTxtContent;
        @BindView(R.id.comment_txt_date)
        TextView vCommentTxtDate;
        @BindView(R.id.comment_txt_from)
        TextView vCommentTxtFrom;
        @BindView(R.id.comment_txt_down)
        TextView vCommentTxtDown;
        @BindView(R.id.comment_txt_up)
        TextView vCommentTxtUp;
        @BindView(R.id.comment_iv_book_image)
        ImageView vCommentIvBookImage;
        @BindView(R.id.comment_text_book_title)
        TextView vCommentTxtBookTitle;
        @BindView(R.id.comment_txt_book_author)
        TextView vCommentTxtBookAuthor;
        @BindView(R.id.comment_txt_book_price)
        TextView vCommentTxtBookPrice;
        @BindView(R.id.comment_relayout_book)
        RelativeLayout vCommentRelayoutBook;
        @BindView(R.id.comment_view_line)
        View vCommentViewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
