/*
 * Lists the user's own comments page by page from StoreCalls.getComments. A refresh resets
 * pageIndex to 1 and replaces the list; load-more requests the current pageIndex and appends the
 * results. pageIndex advances only after a successful non-empty reply, so it names the next page
 * to fetch. One PageReqBean serves every call: its filters are set once in initViews, and only the
 * page index changes per call.
 */
package com.bratabex.digitproducts.ui.activity.mine;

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
import com.bratabex.digitproducts.ui.adapter.CommentListContainerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的中心->我的评论
 */
public class MyCommentActivity extends BaseActivity {
  @BindView(R.id.comment_list_container) ListView vCommentListContainer;
  @BindView(R.id.layout_list_empty) LinearLayout vLayoutListEmpty;

  private CommentListContainerAdapter adapter = null;
  /**
   * Next page to request; it starts at 1 and becomes 2 once the first page arrives.
   */
  private int pageIndex = 1;
  private int pageSize = 10;
  /**
   * Created with pageSize; this same request object is changed and resent for every page.
   */
  private PageReqBean pageRequest = new PageReqBean(pageSize);
  private List<CommentItem> comments = new ArrayList<>();
  private StoreCalls mineApi = ApiClient.getInstance().getMainRepository();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_comment);
  }

  @Override protected void initViews() {
    // Filters are set once here and kept for every later request.
    pageRequest.setIsown("1");
    pageRequest.setType("1");

    adapter = new CommentListContainerAdapter(comments);
    vCommentListContainer.setAdapter(adapter);
  }

  @Override protected void initData() {

  }

  @Override protected void onRefresh() {
    // Restarts at page 1, so a refresh replaces the list from the start.
    pageIndex = 1;
    pageRequest.setPageindex(pageIndex);
    mineApi.getComments(pageRequest, refreshCallback);
  }

  @Override protected void onLoadMore() {
    // Requests pageIndex as left by the last successful non-empty reply.
    pageRequest.setPageindex(pageIndex);
    mineApi.getComments(pageRequest, loadMoreCallback);
  }

  @OnClick({ R.id.custom_title_bar_left_icon }) public void OnClickView(View view) {
    switch (view.getId()) {
      case R.id.custom_title_bar_left_icon:
        finish();
        break;
      default:
        break;
    }
  }

  private ApiCallback<List<CommentItem>> refreshCallback = new ApiCallback() {
    @Override public void onSuccess(Object data) {
      applyRefresh((List<CommentItem>) data);
    }

    @Override public void onError(Throwable e) {
      refreshLayout.setRefreshing(false);
      vLayoutListEmpty.setVisibility(View.VISIBLE);
    }

    private void applyRefresh(List<CommentItem> list) {
      refreshLayout.setRefreshing(false);
      // An empty result shows the empty layout and clears the earlier comments.
      if (list == null || list.size() == 0) {
        vLayoutListEmpty.setVisibility(View.VISIBLE);
        comments.clear();
        adapter.notifyDataSetChanged();
        return;
      } else {
        vLayoutListEmpty.setVisibility(View.GONE);
      }
      // A full first page of 10 items means more may exist, so loading more is turned on; a
      // shorter page leaves that setting as it was.
      if (list.size() == pageSize) {
        refreshLayout.setLoadingEnable(true);
        refreshLayout.setLoading(true);
      }

      comments.clear();
      comments.addAll(list);
      // After a refresh pageIndex becomes 2, so the next load-more requests page 2.
      pageIndex++;
      adapter.notifyDataSetChanged();
    }
  };

  private ApiCallback<List<CommentItem>> loadMoreCallback = new ApiCallback() {
    @Override public void onSuccess(Object data) {
      applyLoadMore((List<CommentItem>) data);
    }

    @Override public void onError(Throwable e) {
      // pageIndex is unchanged, so the next load-more asks for the same page again.
      refreshLayout.loadMoreFailed();
    }

    private void applyLoadMore(List<CommentItem> list) {
      if (list == null || list.size() == 0) {
        refreshLayout.setLoading(false);
        return;
      }

      comments.addAll(list);
      // Loading stays enabled only after a full page, e.g. 10 items keep it on while 7 turn it
      // off.
      refreshLayout.setLoading(list.size() >= pageSize);
      pageIndex++;
      adapter.notifyDataSetChanged();
    }
  };
}
