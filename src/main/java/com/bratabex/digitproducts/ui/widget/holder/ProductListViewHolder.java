/*
 * Lists purchased products. Both page requests call getPurchased on the user repository, the
 * returned items are shown unchanged through MyCollectAdapter, and a tap opens the product through
 * UiHelper.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.MyCollectAdapter;

import java.util.List;

public class ProductListViewHolder extends BaseListViewHolder<List<ProductListData.ProductItem>, ProductListData.ProductItem> {

    private AccountCalls api;

    public ProductListViewHolder(Context context, View view, String itemType) {
        super(view, itemType);
        // Unlike most holders here, this one uses the user repository; both request methods below
        // depend on this assignment.
        api = ApiClient.getInstance().getUserRepository();
    }

    @Override
    protected void requestPage(PageReqBean reqBean, ApiCallback<List<ProductListData.ProductItem>> apiCallback) {
        api.getPurchased(reqBean, apiCallback);
    }

    @Override
    protected void requestNextPage(PageReqBean reqBean, ApiCallback<List<ProductListData.ProductItem>> apiCallback) {
        api.getPurchased(reqBean, apiCallback);
    }

    @Override
    protected BaseAdapter createAdapter(String itemType, List<ProductListData.ProductItem> items) {
        // The adapter's Context comes from the inherited vListData field, which must be set before
        // the base class builds the adapter.
        return new MyCollectAdapter(vListData.getContext(), items);
    }

    @Override
    protected List<ProductListData.ProductItem> parseResponse(List<ProductListData.ProductItem> responseData) {
        // The server returns product items directly, so nothing is unwrapped.
        return responseData;
    }

    @Override
    protected void openItem(Context context, String itemType, ProductListData.ProductItem item, int position) {
        // Opening goes through the same UiHelper product path as the history and product page
        // lists.
        UiHelper.openProductItem(context, item);
    }

}
