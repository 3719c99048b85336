/*
 * Supplies the grid of purchased content. The first page and each later page both come from the
 * same getHasBuyData call on the column repository. The response list is shown as it arrives, and
 * tapping an item opens it through UiHelper by its id and type.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.HasBuyData;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.HasBuyAdapter;

import java.util.List;

/**
 * 已购
 */

public class BoughtGridViewHolder extends BaseGridViewHolder<List<HasBuyData>, HasBuyData> {
    private ContentCalls api;

    public BoughtGridViewHolder(Context context, View view, String itemType) {
        super(view, itemType);
        // The repository comes from the shared ApiClient instance, so every request below goes
        // through that one client.
        api = ApiClient.getInstance().getColumnRepository();
    }

    @Override
    protected void requestPage(PageReqBean reqBean, ApiCallback<List<HasBuyData>> apiCallback) {
        api.getHasBuyData(reqBean, apiCallback);
    }

    @Override
    protected void requestNextPage(PageReqBean reqBean, ApiCallback<List<HasBuyData>> apiCallback) {
        api.getHasBuyData(reqBean, apiCallback);
    }

    @Override
    protected BaseAdapter createAdapter(String itemType, List<HasBuyData> items) {
        // The adapter takes its Context from vGridData, an inherited field, so that field must
        // already be set when the base class asks for an adapter.
        return new HasBuyAdapter(vGridData.getContext(), items);
    }

    @Override
    protected List<HasBuyData> parseResponse(List<HasBuyData> responseData) {
        // The server already returns the display items, so the list is passed on unchanged.
        return responseData;
    }

    @Override
    protected void openItem(Context context, String itemType, HasBuyData item, int position) {
        // The item's own type decides which screen opens, so one grid can hold mixed kinds of
        // content.
        UiHelper.openContentByType(context, item.getId(), item.getType());
    }
}
