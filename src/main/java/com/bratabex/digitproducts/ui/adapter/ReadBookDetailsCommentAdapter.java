/*
 * Shows the comments of a recommended book as list rows and lets a logged-in user vote each
 * comment up or down. getView fills a recycled row from a CommentItem and builds one vote request
 * per row. A click first records the vote locally through tryVote, then raises the shown count and
 * posts the request. On failure, VoteCallback clears the local flag with undoVote and puts the old
 * count back. Local vote records live in CommentManager, keyed by the user id from
 * UserConfigManager and the comment id, so a vote is refused when the same user already cast it on
 * that comment.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.green.manager.CommentManager;
import com.android.green.manager.UserConfigManager;
import com.android.green.model.Shelf;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.CommentReqBean;
import com.bratabex.digitproducts.http.response.model.CommentItem;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐阅读详情-点评列表适配器
 */
public class ReadBookDetailsCommentAdapter extends BaseAdapter {

    /**
     * Never null after construction, because a null list passed in becomes an empty one and
     * getCount then returns 0. A non-null list is kept as given, not copied.
     */
    private List<CommentItem> comments = null;
    private String bookId = null;
    /**
     * Taken once when the adapter is built and shared by every row's vote requests.
     */
    private StoreCalls commentService = ApiClient.getInstance().getMainRepository();

    public ReadBookDetailsCommentAdapter(List<CommentItem> comments, String bookId) {
        this.bookId = bookId;
        this.comments = comments;

        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means there is no row to recycle; otherwise the holder stored as the tag by
        // an earlier call is reused.
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.item_list_comment_container, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 不展示书籍信息
        holder.vCommentRelayoutBook.setVisibility(View.GONE);

        // 设置书籍点评数据
        final CommentItem item = comments.get(position);
        holder.vCommentTxtUserName.setText(item.getName());
        holder.vCommentTxtContent.setText(item.getComment());
        holder.vCommentTxtDate.setText(item.getDate());
        // A null source shows as "来自 null", since String.format writes null as that word.
        holder.vCommentTxtFrom.setText(String.format("来自 %s", item.getFrom()));
        // The vote listeners parse these counts back with Integer.parseInt, so the text must be a
        // plain integer or a click throws NumberFormatException.
        holder.vCommentTxtUp.setText(item.getUp());
        holder.vCommentTxtDown.setText(item.getDown());

        // 设置头像
        ImageLoader.getInstance().loadWithPlaceholder(
                holder.vCommentIvHeadPic, item.getIcon(), R.drawable.icon_comment_user_default_img
        );

        // 点评投票 - 请求参数准备（点赞和点踩共用）
        final CommentReqBean request = new CommentReqBean();
        // One request per bound row, shared by both listeners below. Book id and comment id are
        // fixed here; each click sets its operation, "1" for up or "2" for down, and the device
        // brand and model before posting.
        request.setId(bookId);
        request.setType("1");
        request.setCommentid(item.getCommentid());

        // holder is assigned twice above, so the anonymous listeners need this final copy.
        final ViewHolder boundHolder = holder;
        // 设置点赞响应监听
        boundHolder.vCommentTxtUp.setOnClickListener(new View.OnClickListener() {
            // The listener is replaced on every bind, so a recycled row always votes for the
            // comment it currently shows. Nothing changes on screen unless tryVote accepts the
            // vote.
            @Override
            public void onClick(View view) {
                // 尝试在本地记录点赞数据，如果记录成功，则实时在UI上展示，并发起网络请求
                if (tryVote(view.getContext(), item.getCommentid(), 1)) {
                    // 请求参数-更新操作
                    request.setOperation("1");
                    // 请求参数-来自
                    request.setFrom(String.format("%s %s", AppUtils.getDeviceBrand(), AppUtils.getDeviceModel()));
                    // 请求参数准备完毕之后，更新UI上的数字
                    int count = Integer.parseInt(boundHolder.vCommentTxtUp.getText().toString());
                    // count keeps the value from before the raise and goes to the callback. A
                    // shown "7" gives count 7, the text becomes "8", and a failed request sets it
                    // back to "7".
                    boundHolder.vCommentTxtUp.setText(String.valueOf(count + 1));
                    // 发起网络请求
                    commentService.postComment(request, new VoteCallback(view.getContext(), VoteCallback.TYPE_UP,
                            item.getCommentid(), boundHolder.vCommentTxtUp, count));
                }
            }
        });

        // 设置点踩响应监听
        boundHolder.vCommentTxtDown.setOnClickListener(new View.OnClickListener() {
            // Same steps as the up vote, with type 2 for tryVote, operation "2" and the down
            // count.
            @Override
            public void onClick(View view) {
                // 尝试在本地记录点踩数据，如果记录成功，则实时在UI上展示，并发起网络请求
                if (tryVote(view.getContext(), item.getCommentid(), 2)) {
                    // 请求参数准备
                    request.setOperation("2");
                    // 请求参数-来自
                    request.setFrom(String.format("%s %s", AppUtils.getDeviceBrand(), AppUtils.getDeviceModel()));
                    // 请求参数准备完毕之后，更新UI上的数字
                    int count = Integer.parseInt(boundHolder.vCommentTxtDown.getText().toString());
                    // As with the up count, the pre-click value travels to VoteCallback so an
                    // error can restore it.
                    boundHolder.vCommentTxtDown.setText(String.valueOf(count + 1));
                    // 发起网络请求
                    commentService.postComment(request, new VoteCallback(view.getContext(), VoteCallback.TYPE_DOWN,
                            item.getCommentid(), boundHolder.vCommentTxtDown, count));
                }
            }
        });

        return view;
    }

    /**
     * Returns true only for a logged-in user who has not yet set this vote's flag. In that case
     * the flag is saved before the network request is sent. subPath carries the comment id.
     */
    private boolean tryVote(Context context, String subPath, int type) {
        boolean isSuccess = false;

        // 判断是否已经登录
        if (!AppUtils.isLoggedIn()) {
            // When the user is not logged in, a toast is shown, nothing is stored and false is
            // returned.
            ToastUtils.showToast(context, "请先登录！");
        } else {
            // 尝试进行存储
            String userId = UserConfigManager.getInstance().getString("user_id");
            CommentManager commentManager = CommentManager.getInstance();
            // The local record is keyed by user id and comment id. A Shelf stores the flags
            // votedUp and votedDown.
            Shelf priorComment = commentManager.findByKeys(userId, subPath);

            // 准备投票的数据
            if (priorComment == null) {
                // For this user's first vote on this comment, a fresh record is made with both
                // keys set.
                priorComment = new Shelf();
                priorComment.setUserId(userId);
                priorComment.setCommentId(subPath);
            }

            // 1 为点赞，2 为点踩
            if (1 == type) {
                // Up and down flags are checked separately, so one user may hold both an up vote
                // and a down vote on the same comment. A repeat vote returns before saving, so the
                // count and the server stay unchanged.
                if (priorComment.getVotedUp()) {
                    ToastUtils.showToast(context, "您已经顶过了");
                    return false;
                }
                priorComment.updateVotedUp(true);
            } else if (2 == type) {
                if (priorComment.getVotedDown()) {
                    ToastUtils.showToast(context, "您已经踩过了");
                    return false;
                }
                priorComment.updateVotedDown(true);
            }

            // Saved before any request goes out; if the request fails, undoVote clears the flag
            // again.
            commentManager.save(priorComment);

            // 保存成功
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Clears the local vote flag recorded by tryVote when the request did not go through.
     */
    private static void undoVote(String subPath, int type) {
        // Finds the record with the user id read now, at error time, using the same keys as
        // tryVote.
        String userId = UserConfigManager.getInstance().getString("user_id");
        CommentManager commentManager = CommentManager.getInstance();
        Shelf priorComment = commentManager.findByKeys(userId, subPath);
        if (priorComment == null) {
            // No stored record means there is nothing to undo.
            return;
        }
        // Uses the same 1/2 codes as tryVote; only the flag of the failed vote is cleared, and the
        // other is left alone.
        if (1 == type) {
            priorComment.updateVotedUp(false);
        } else if (2 == type) {
            priorComment.updateVotedDown(false);
        }
        commentManager.save(priorComment);
    }

    /**
     * Fields are filled by the ViewBinding class through ButterKnife.bind, and the holder is
     * stored as the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.comment_iv_head_pic) ImageView vCommentIvHeadPic;
        @BindView(R.id.comment_txt_user_name) TextView vCommentTxtUserName;
        @BindView(R.id.comment_txt_content) TextView vCommentTxtContent;
        @BindView(R.id.comment_txt_date) TextView vCommentTxtDate;
        @BindView(R.id.comment_txt_from) TextView vCommentTxtFrom;
        @BindView(R.id.comment_txt_down) TextView vCommentTxtDown;
        @BindView(R.id.comment_txt_up) TextView vCommentTxtUp;
        @BindView(R.id.comment_relayout_book) RelativeLayout vCommentRelayoutBook;
        @BindView(R.id.comment_view_line) View vCommentViewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Success changes nothing, since the count was already bumped on click.
     */
    static class VoteCallback extends ApiCallback<Void> {
        /**
         * These codes are 0 and 1, while tryVote and undoVote use 1 and 2, so onError maps between
         * them.
         */
        static final int TYPE_UP = 0;
        static final int TYPE_DOWN = 1;
        // 使用的上下文
        private Context context = null;
        private int voteType = TYPE_UP;
        private final String commentId;
        private final TextView countView;
        private final int count;

        /**
         * count is the value shown before the click raised it, and countView is the TextView that
         * was raised.
         */
        VoteCallback(Context context, int voteType, String commentId, TextView countView, int count) {
            this.context = context;
            this.voteType = voteType;
            this.commentId = commentId;
            this.countView = countView;
            this.count = count;
        }

        /**
         * The vote did not go through, so its local flag and the count raised on click are taken
         * back. The count is put back only while the view still shows the raised one.
         */
        @Override
        public void onError(Throwable error) {
            // The error's message is shown as is. undoVote then clears the flag so the user can
            // vote again.
            ToastUtils.showToast(context, error.getMessage());
            undoVote(commentId, voteType == TYPE_UP ? 1 : 2);
            // A recycled row may show another comment by now, so the count is put back only if the
            // text still equals count + 1. With count 7, a text of "8" becomes "7", while a text
            // of "3" is left as is.
            if (String.valueOf(count + 1).contentEquals(countView.getText())) {
                countView.setText(String.valueOf(count));
            }
        }

        @Override
        public void onSuccess(Void data) {

        }

    }
}
