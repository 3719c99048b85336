/*
 * Shows the free-read records of one subscription as a paged list and opens a tapped record's URL.
 * The refresh and load-more hooks of the base activity reuse the shared pageReq, whose id comes
 * from the launching intent, and pass one of two callbacks to the content API. The refresh
 * callback replaces subscribeList and the load-more callback appends to it. Both advance pageIndex
 * only when a non-empty page arrives, and both tell the same adapter to redraw, so pageIndex holds
 * the next page to request.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.SubscribeProbationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 试读列表页
 */
public class SubscribeFreeReadListActivity extends BaseActivity {

    @BindView(R.id.subscribe_free_read_list_container)
    ListView vSubscribeFreeReadListContainer;
    @BindView(R.id.layout_list_empty)
    LinearLayout vLayoutListEmpty;

    private ContentCalls dataRequester = ApiClient.getInstance().getColumnRepository();
    private List<SubscribeData> subscribeList = new ArrayList<>();
    private SubscribeProbationAdapter adapter;

    /**
     * Pages are counted from 1. pageReq is built once with pageSize and reused for every call,
     * with only its page index changing.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private PageReqBean pageReq = new PageReqBean(pageSize);

    private ApiCallback<List<SubscribeData>> refreshCallback = new ApiCallback<List<SubscribeData>>() {
        @Override
        public void onSuccess(List<SubscribeData> data) {
            showList(data);
        }

        public void showList(List<SubscribeData> data) {
            refreshLayout.setRefreshing(false);//下拉刷新控件停止刷新状态
            // A null or empty first page clears any earlier rows and shows the empty layout.
            if (data == null || data.size() == 0) {
                vLayoutListEmpty.setVisibility(View.VISIBLE);//没有数据，整个列表展示无数据
                subscribeList.clear();
                adapter.notifyDataSetChanged();
            } else {
                vLayoutListEmpty.setVisibility(View.GONE);
                // Only a full page turns load-more on. With pageSize 10, a first page of 10 items
                // enables it and a page of 7 does not.
                if (data.size() == pageSize) {
                    refreshLayout.setLoadingEnable(true);//可能还有下一页，开启加载更多
                    refreshLayout.setLoading(true);
                }
                subscribeList.clear();
                subscribeList.addAll(data);
                // Becomes 2 after a good first page, so the next load-more asks for page 2.
                pageIndex++;
                adapter.notifyDataSetChanged();
            }
        }


        @Override
        public void onError(Throwable t) {
            // The list itself is left untouched here; only the refresh state and the empty layout
            // change.
            refreshLayout.setRefreshing(false);//下拉刷新控件停止刷新状态
            vLayoutListEmpty.setVisibility(View.VISIBLE);//刷新失败，整个列表展示无数据
        }
    };

    private ApiCallback<List<SubscribeData>> loadMoreCallback = new ApiCallback<List<SubscribeData>>() {
        @Override
        public void onSuccess(List<SubscribeData> data) {
            appendList(data);
        }

        public void appendList(List<SubscribeData> data) {
            // An empty page ends loading without touching the list or pageIndex.
            if (data == null || data.size() == 0) {
                refreshLayout.setLoading(false);//当前没有在加载状态
            } else {
                subscribeList.addAll(data);
                // Example: page 2 returns 4 of 10 items, so the list grows by 4, loading turns off
                // and pageIndex becomes 3. A full page of 10 keeps loading on.
                refreshLayout.setLoading(data.size() >= pageSize ? true : false);
                pageIndex++;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable t) {
            // pageIndex is not advanced, so a retried load-more asks for the same page.
            refreshLayout.loadMoreFailed();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_free_read_list);
    }

    @Override
    protected void initViews() {
        // Expects the extras to carry "id", sent as the request id, and "book_title", shown as the
        // title.
        Bundle bundle = getIntent().getExtras();
        pageReq.setId(bundle.getString("id"));
        titleBar.getCenterTitleView().setText(bundle.getString("book_title"));
        // The adapter wraps subscribeList itself, so the callbacks only change that list and call
        // notifyDataSetChanged.
        adapter = new SubscribeProbationAdapter(subscribeList);
        vSubscribeFreeReadListContainer.setAdapter(adapter);
    }

    @Override
    protected void onRefresh() {
        // Restarts paging on the shared request before sending it.
        pageIndex = 1;
        pageReq.setPageindex(pageIndex);
        dataRequester.getSubscribeRecords(pageReq, refreshCallback);
    }

    @Override
    protected void onLoadMore() {
        pageReq.setPageindex(pageIndex);
        dataRequester.getSubscribeRecords(pageReq, loadMoreCallback);
    }

    @Override
    protected void initData() {
        vSubscribeFreeReadListContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes subscribeList directly, the same list the adapter
                // shows.
                UiHelper.openNewsDetails(SubscribeFreeReadListActivity.this, subscribeList.get(i).getUrl());
            }
        });
    }


    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon://返回
                finish();
                break;
        }
    }
}
