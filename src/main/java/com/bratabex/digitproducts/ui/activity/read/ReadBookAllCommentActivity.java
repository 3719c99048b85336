/*
 * Shows a book's comments one page at a time. initViews sets the request filters from the intent's
 * "id" and gives the adapter the shared comments list. onRefresh and onLoadMore both send the same
 * commentPageReq, changing only its page index. refreshCallback replaces the list and
 * loadMoreCallback appends to it. pageIndex moves forward only when a request succeeds, so after a
 * success it holds the next page to ask for.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.model.CommentItem;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.adapter.ReadBookDetailsCommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情->全部评论：书的所有评论，分页加载，可顶可踩（投票由 ReadBookDetailsCommentAdapter 完成）
 */
public class ReadBookAllCommentActivity extends BaseActivity {

    @BindView(R.id.read_book_all_comment_list_container)
    ListView vListComment;
    @BindView(R.id.layout_list_empty)
    LinearLayout vLayoutListEmpty;

    private ReadBookDetailsCommentAdapter commentAdapter = null;
    /**
     * The adapter holds this same instance, so the callbacks clear and refill it instead of
     * assigning a new list.
     */
    private List<CommentItem> comments = new ArrayList<CommentItem>();

    // 下一次请求的页码
    private int pageIndex = 1;
    /**
     * Used twice: as the page size sent to the server, and as the test for a further page. A reply
     * with fewer than 10 rows ends paging.
     */
    private int pageSize = 10;
    /**
     * One request object is reused for every call. After initViews, only its page index changes.
     */
    private PageReqBean commentPageReq = new PageReqBean(pageSize);

    private StoreCalls bookService = ApiClient.getInstance().getMainRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_book_all_comment);
    }

    @Override
    protected void initViews() {
        String bookId = getIntent().getStringExtra("id");

        // The same filters as the details page: this book, type "1", everybody's comments.
        commentPageReq.setId(bookId);
        commentPageReq.setType("1");
        commentPageReq.setIsown("0");

        commentAdapter = new ReadBookDetailsCommentAdapter(comments, bookId);
        vListComment.setAdapter(commentAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        // Refresh always asks for page 1. pageIndex moves to 2 only when refreshCallback succeeds.
        commentPageReq.setPageindex(pageIndex);
        bookService.getComments(commentPageReq, refreshCallback);
    }

    @Override
    protected void onLoadMore() {
        // pageIndex is sent as it stands. loadMoreCallback raises it only on success, so a failed
        // page is asked for again on the next load-more.
        commentPageReq.setPageindex(pageIndex);
        bookService.getComments(commentPageReq, loadMoreCallback);
    }

    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    private ApiCallback<List<CommentItem>> refreshCallback = new ApiCallback<List<CommentItem>>() {

        @Override
        public void onError(Throwable e) {
            refreshLayout.setRefreshing(false);
            // Rows already shown stay on error, so the empty layout appears only if nothing had
            // loaded before.
            vLayoutListEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onSuccess(List<CommentItem> data) {
            refreshLayout.setRefreshing(false);

            // A refresh replaces the rows. It never adds them to the old ones.
            comments.clear();
            if (data != null) {
                comments.addAll(data);
            }
            commentAdapter.notifyDataSetChanged();
            vLayoutListEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);

            // A full page may have a next one.
            refreshLayout.setLoadingEnable(true);
            // Example: 10 rows keep load-more on, but 7 rows (or a null reply) turn it off.
            refreshLayout.setLoading(data != null && data.size() >= pageSize);
            // Page 1 is now shown, so the next load-more asks for page 2.
            pageIndex = 2;
        }
    };

    private ApiCallback<List<CommentItem>> loadMoreCallback = new ApiCallback<List<CommentItem>>() {

        @Override
        public void onError(Throwable e) {
            refreshLayout.loadMoreFailed();
        }

        @Override
        public void onSuccess(List<CommentItem> data) {
            // An empty page turns paging off and leaves pageIndex and the rows as they were.
            if (data == null || data.size() == 0) {
                refreshLayout.setLoading(false);
                return;
            }

            comments.addAll(data);
            commentAdapter.notifyDataSetChanged();
            refreshLayout.setLoading(data.size() >= pageSize);
            // Example: after page 2 arrives, pageIndex becomes 3.
            pageIndex++;
        }
    };
}
