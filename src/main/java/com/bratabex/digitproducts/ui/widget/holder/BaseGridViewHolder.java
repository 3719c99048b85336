/*
 * Drives a paged grid behind a pull-to-refresh layout, where subclasses supply the adapter, the
 * request and the parsing of a response T into items E. Refresh resets to page 1 and replaces
 * dataList, and load-more appends to it. Both share one pageRequest, and the callbacks advance its
 * page index only after a non-empty page. The adapter reads the same dataList, so each change ends
 * with notifyDataSetChanged.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridViewHolder<T, E> implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout vRefreshLayout;
    @BindView(R.id.grid_data)
    GridView vGridData;
    @BindView(R.id.layout_list_empty)
    LinearLayout vLayoutListEmpty;

    private View rootView;

    /**
     * Set true by a non-empty refresh or by setDataLoaded, and refreshIfNeeded reloads while it is
     * false.
     */
    private boolean dataLoaded = false;

    private BaseAdapter adapter = null;
    /**
     * This is the next page to ask for: after a 10-item first page it is 2, which onLoadMore then
     * requests.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Relies on field order: pageSize is already 10 when this runs.
     */
    private PageReqBean pageRequest = new PageReqBean(pageSize);
    /**
     * Shared with the adapter through createAdapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<E> dataList = new ArrayList<>();

    BaseGridViewHolder(Context context, @LayoutRes int layoutId) {
        this(View.inflate(context, layoutId, null));
    }

    BaseGridViewHolder(View rootView) {
        this(rootView, null, null);
    }

    BaseGridViewHolder(View rootView, String pageType) {
        this(rootView, pageType, null);
    }

    BaseGridViewHolder(View rootView, String pageType, String classId) {
        this.rootView = rootView;
        UiHelper.bindTarget(this, rootView);
        pageRequest.setType(pageType);
        pageRequest.setClassid(classId);
        // Called from the constructor, so a subclass's createAdapter runs before that subclass's
        // own fields are initialized.
        setupListView(pageType);
    }

    protected void setupListView(String listType) {
        vRefreshLayout.setOnRefreshListener(this);
        vGridData.setOnItemClickListener(this);
        adapter = createAdapter(listType, dataList);
        if (adapter != null) {
            vGridData.setAdapter(adapter);
        }
    }

    protected abstract BaseAdapter createAdapter(String listType, List<E> dataList);

    protected abstract List<E> parseResponse(T response);

    protected abstract void openItem(Context context, String listType, E itemData, int position);

    // Reload starting from the first page
    @Override
    public void onRefresh() {
        pageIndex = 1;
        pageRequest.setPageindex(pageIndex);
        requestPage(pageRequest, refreshCallback);
    }

    protected abstract void requestPage(PageReqBean pageRequest, ApiCallback<T> callback);

    // Load the next page
    @Override
    public void onLoadMore() {
        // There is no increment here, because pageIndex already points at the next page.
        pageRequest.setPageindex(pageIndex);
        requestNextPage(pageRequest, loadMoreCallback);
    }

    protected abstract void requestNextPage(PageReqBean pageRequest, ApiCallback<T> callback);

    private ApiCallback<T> refreshCallback = new ApiCallback<T>() {

        @Override
        public void onSuccess(T data) {
            // Stopped before any check so the indicator ends even on a null response, which
            // otherwise changes nothing.
            vRefreshLayout.setRefreshing(false);
            if (data == null) {
                return;
            }
            List<E> list = parseResponse(data);
            // A null or empty page shows the empty view and drops items from earlier loads, and
            // dataLoaded stays as it was.
            if (list == null || list.size() == 0) {
                vLayoutListEmpty.setVisibility(View.VISIBLE);
                dataList.clear();
                adapter.notifyDataSetChanged();
                return;
            }
            vLayoutListEmpty.setVisibility(View.GONE);
            // Load-more is switched on only for exactly 10 items, and a shorter page leaves the
            // layout's earlier loading state as it was.
            if (list.size() == pageSize) {
                vRefreshLayout.setLoadingEnable(true);
                vRefreshLayout.setLoading(true);
            }
            dataList.clear();
            dataList.addAll(list);
            pageIndex++;
            adapter.notifyDataSetChanged();
            dataLoaded = true;
        }

        @Override
        public void onError(Throwable e) {
            vRefreshLayout.setRefreshing(false);
            ToastUtils.showToast(vGridData.getContext(), e.getMessage());
        }
    };

    private ApiCallback<T> loadMoreCallback = new ApiCallback<T>() {

        @Override
        public void onSuccess(T data) {
            // A null or empty page ends loading without touching items or pageIndex, so a later
            // load-more asks for the same page.
            if (data == null) {
                vRefreshLayout.setLoading(false);
                return;
            }
            List<E> list = parseResponse(data);
            if (list == null || list.size() == 0) {
                vRefreshLayout.setLoading(false);
                return;
            }
            // Passes true only for a full page: 10 items gives true and 7 gives false.
            vRefreshLayout.setLoading(list.size() >= pageSize);
            dataList.addAll(list);
            pageIndex++;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            vRefreshLayout.loadMoreFailed();
        }
    };

    public void refreshIfNeeded() {
        if (!dataLoaded) {
            vRefreshLayout.autoRefresh();
        }
    }

    public void setOrderIdAndReload(String orderId) {
        // An empty id, or the one already in the request, does nothing, so repeating a choice does
        // not reload.
        if (TextUtils.isEmpty(orderId) ||
                orderId.equals(pageRequest.getOrderid())) {
            return;
        }
        pageRequest.setOrderid(orderId);
        vRefreshLayout.autoRefresh();
    }

    public void setKeywords(String keywords) {
        // Empty keywords are ignored, which keeps any earlier keywords in the request.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        pageRequest.setKeywords(keywords);
        vRefreshLayout.autoRefresh();
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has no header rows, so position indexes dataList directly.
        openItem(view.getContext(), pageRequest.getType(), dataList.get(position), position);
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return vRefreshLayout;
    }
}
