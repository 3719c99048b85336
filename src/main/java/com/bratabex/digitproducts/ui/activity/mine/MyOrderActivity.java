/*
 * Shows the user's orders page by page from the account service and lets one be removed after
 * confirmation. onRefresh resets currentPage to 1 and requests the first page, whose callback
 * replaces orderList; onLoadMore requests currentPage and appends. Deletion is split across two
 * calls. onDelete records selectedPosition and shows a dialog, and onMessageEvent later reads that
 * position to build the order and goods ids. For what 1 it sends the request and drops the row on
 * success.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.OrderData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.adapter.OrderListAdapter;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements OrderListAdapter.OnDeleteListener {

    @BindView(R.id.order_list_container)
    ListView vOrderListContainer;

    @BindView(R.id.order_layout_container)
    LinearLayout vOrderLayoutContainer;

    @BindView(R.id.layout_list_empty)
    LinearLayout vLayoutListEmpty;

    private OrderListAdapter orderAdapter = null;

    /**
     * Next page to request; starts at 1 and is raised only after a page with rows arrives, so a
     * failed or empty load requests the same page again.
     */
    private int currentPage = 1;
    /**
     * Rows per request; a page of exactly this size is taken to mean more may follow.
     */
    private int pageSize = 10;

    private List<OrderData> orderList = new ArrayList<>();
    private AccountCalls shopService = ApiClient.getInstance().getUserRepository();
    /**
     * Index of the order awaiting deletion, or -1 when none; set in onDelete and reset after a
     * successful delete.
     */
    private int selectedPosition = -1;

    private ApiCallback<List<OrderData>> firstPageCallback = new ApiCallback<List<OrderData>>() {
        @Override
        public void onSuccess(List<OrderData> dataList) {
            onFirstPageLoaded(dataList);
        }

        @Override
        public void onError(Throwable e) {
            // On failure the empty-state view is shown, but orderList keeps its earlier rows.
            refreshLayout.setRefreshing(false);
            vLayoutListEmpty.setVisibility(View.VISIBLE);
        }

        public void onFirstPageLoaded(List<OrderData> dataList) {
            refreshLayout.setRefreshing(false);

            // An empty first page clears the old rows so the list and the empty-state view agree.
            if (dataList == null || dataList.size() == 0) {
                vLayoutListEmpty.setVisibility(View.VISIBLE);
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                return;
            }

            vLayoutListEmpty.setVisibility(View.GONE);

            // Load-more is enabled only for a full page: with pageSize 10, a page of 10 rows
            // enables it and sets currentPage to 2, while 7 rows leave load-more as it was.
            if (dataList.size() == pageSize) {
                refreshLayout.setLoadingEnable(true);
                refreshLayout.setLoading(true);
            }

            orderList.clear();
            orderList.addAll(dataList);
            currentPage++;

            orderAdapter.notifyDataSetChanged();
        }
    };

    private ApiCallback<List<OrderData>> nextPageCallback = new ApiCallback<List<OrderData>>() {
        @Override
        public void onSuccess(List<OrderData> dataList) {
            onNextPageLoaded(dataList);
        }

        @Override
        public void onError(Throwable e) {
            refreshLayout.loadMoreFailed();
        }

        public void onNextPageLoaded(List<OrderData> dataList) {
            // An empty page stops further loading without advancing currentPage.
            if (dataList == null || dataList.size() == 0) {
                refreshLayout.setLoading(false);
                return;
            }
            orderList.addAll(dataList);
            // Loading stays on only while pages come back full: a page of 4 after a first page of
            // 10 appends the rows, sets currentPage to 3 and turns loading off.
            refreshLayout.setLoading(dataList.size() >= pageSize);
            currentPage++;
            orderAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void initViews() {
        orderAdapter = new OrderListAdapter(this, orderList);
        orderAdapter.setOnDeleteListener(this);
        vOrderListContainer.setAdapter(orderAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRefresh() {
        // Reset before the call so the first-page callback, which increments it, leaves 2 for the
        // next onLoadMore.
        currentPage = 1;
        shopService.getOrders(currentPage, pageSize, firstPageCallback);
    }

    @Override
    protected void onLoadMore() {
        shopService.getOrders(currentPage, pageSize, nextPageCallback);
    }


    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {

        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onDelete(int position) {
        // Positions outside orderList are ignored and leave selectedPosition unchanged.
        if (position >= orderList.size() || position < 0) {
            return;
        }

        selectedPosition = position;

        PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);

        builder.setTitle("");
        builder.setSubTitle("");

        // Shows the confirm dialog anchored on the outer container with type 1; the deletion
        // itself waits for a later message event.
        builder.showBehaviorDialog(vOrderLayoutContainer, 1, null);

    }

    @Override
    public void onMessageEvent(Message msg) {
        // The base class handles the message first; the rest runs only when onDelete has selected
        // a row.
        super.onMessageEvent(msg);


        if (selectedPosition == -1) {
            return;
        }

        String orderId = orderList.get(selectedPosition).getOrderId();

        String goodsId = "";

        // Each goods item's id is appended through the format pattern, and trailing characters are
        // trimmed before the ids are sent with the request.
        List<OrderData.GoodsListBean> goodsList = orderList.get(selectedPosition).getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (OrderData.GoodsListBean goodsListBean : goodsList) {
                builder.append(String.format("", goodsListBean.getId()));
            }
            goodsId = AppUtils.trimTrailingChars(builder.toString(), "");
            Logger.error("goodsId: " + goodsId);
        }

        switch (msg.what) {
            // Only what 1 sends the request; other codes still build the ids above but do nothing
            // with them.
            case 1:


                shopService.updateProfile(orderId, goodsId, 1, new ApiCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData dataBaseData) {
                        onDeleted(dataBaseData);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onDeleted(BaseData baseData) {
                        // The row is removed by its stored index once the server confirms, then
                        // the selection is cleared so a later event does nothing.
                        orderList.remove(selectedPosition);
                        selectedPosition = -1;
                        orderAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }

    }

}
