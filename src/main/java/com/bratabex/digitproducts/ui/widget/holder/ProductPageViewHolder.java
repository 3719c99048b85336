/*
 * Pages through products from getProducts on the main repository. Each ProductListData response is
 * reduced to its product list, and the type id chooses which row adapter renders it. The style
 * string is only handed to the base class, and tapping any row opens the product through UiHelper.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.DailySalePriceAdapter;
import com.bratabex.digitproducts.ui.adapter.FreeOfLimitAdapter;
import com.bratabex.digitproducts.ui.adapter.SelectionDataAdapter;

import java.util.List;

public class ProductPageViewHolder extends BaseListViewHolder<ProductListData, ProductListData.ProductItem> {

    private StoreCalls api;

    public ProductPageViewHolder(View view, String itemType, String style) {
        super(view, itemType, style);
        // The shared client supplies the repository used for both first and next page requests.
        api = ApiClient.getInstance().getMainRepository();
    }

    @Override
    protected void requestPage(PageReqBean reqBean, ApiCallback<ProductListData> apiCallback) {
        api.getProducts(reqBean, apiCallback);
    }

    @Override
    protected void requestNextPage(PageReqBean reqBean, ApiCallback<ProductListData> apiCallback) {
        api.getProducts(reqBean, apiCallback);
    }

    @Override
    protected BaseAdapter createAdapter(String typeId, List<ProductListData.ProductItem> items) {
        BaseAdapter baseAdapter = null;
        // Type id "40" gets FreeOfLimitAdapter, "50" gets DailySalePriceAdapter, and every other
        // value falls to SelectionDataAdapter. A null typeId throws a NullPointerException,
        // because Java switches on String call hashCode.
        switch (typeId) {
            case "40":
                baseAdapter = new FreeOfLimitAdapter(items);
                break;
            case "50":
                baseAdapter = new DailySalePriceAdapter(items);
                break;
            default:
                baseAdapter = new SelectionDataAdapter(items);
                break;
        }
        return baseAdapter;
    }

    @Override
    protected List<ProductListData.ProductItem> parseResponse(ProductListData responseData) {
        // Only the product list is shown; any other fields of the response are not used here.
        return responseData.getProductList();
    }

    @Override
    protected void openItem(Context context, String typeId, ProductListData.ProductItem item, int position) {
        // The row adapter differs by type, but every row opens the same way.
        UiHelper.openProductItem(context, item);
    }

}
