/*
 * Shows browsing history as a list. Both the first-page and next-page requests go to
 * getHistoryRecords on the main repository. Each HistoryRecordData response is reduced to its list
 * of product items, which feed HistoryListContainerAdapter, and a tap opens the product through
 * UiHelper.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.HistoryRecordData;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.HistoryListContainerAdapter;

import java.util.List;

/**
 * 浏览历史
 */

public class HistoryListViewHolder extends BaseListViewHolder<HistoryRecordData, ProductListData.ProductItem> {

    private StoreCalls api;

    public HistoryListViewHolder(View view, String itemType) {
        super(view, itemType);
        // Taken from the shared ApiClient; both request methods depend on it being set here.
        api = ApiClient.getInstance().getMainRepository();
    }

    @Override
    protected void requestPage(PageReqBean reqBean, ApiCallback<HistoryRecordData> apiCallback) {
        api.getHistoryRecords(reqBean, apiCallback);
    }

    @Override
    protected void requestNextPage(PageReqBean reqBean, ApiCallback<HistoryRecordData> apiCallback) {
        api.getHistoryRecords(reqBean, apiCallback);
    }

    @Override
    protected List<ProductListData.ProductItem> parseResponse(HistoryRecordData responseData) {
        // Only the product list inside the record is shown; every other field of the response is
        // dropped at this point.
        return responseData.getHistoryList();
    }

    @Override
    protected BaseAdapter createAdapter(String itemType, List<ProductListData.ProductItem> items) {
        // The adapter gets the same list object returned by parseResponse.
        return new HistoryListContainerAdapter(items);
    }

    @Override
    protected void openItem(Context context, String itemType, ProductListData.ProductItem item, int position) {
        // History entries are plain product items, so they open through the same UiHelper call the
        // product lists use.
        UiHelper.openProductItem(context, item);
    }

}
