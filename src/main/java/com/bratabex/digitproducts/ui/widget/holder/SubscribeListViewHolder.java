/*
 * Lists columns in two modes keyed by a type string. In mode "0" the subscribe list is fetched and
 * shown with SubscribeRecommendAdapter; in mode "1" subscription history is fetched and shown with
 * SubscribedAdapter. Responses pass through unchanged. Only mode "0" items react to taps: bought
 * ones open their subscription details, the others the column info page.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.SubscribeRecommendAdapter;
import com.bratabex.digitproducts.ui.adapter.SubscribedAdapter;

import java.util.List;

public class SubscribeListViewHolder extends BaseListViewHolder<List<SubscribeData>, SubscribeData> {

    private ContentCalls api;

    public SubscribeListViewHolder(View view, String itemType) {
        super(view, itemType);
        api = ApiClient.getInstance().getColumnRepository();
    }

    @Override
    protected void requestPage(PageReqBean reqBean, ApiCallback<List<SubscribeData>> apiCallback) {
        // The request's own type picks the call. Any value other than "0" or "1" sends no request,
        // so the callback is never invoked, and a null type throws in the String switch.
        switch (reqBean.getType()) {
            case "0":
                api.getSubscribeList(reqBean, apiCallback);
                break;
            case "1":
                api.getSubscribeHistory(reqBean, apiCallback);
                break;
        }
    }

    @Override
    protected void requestNextPage(PageReqBean reqBean, ApiCallback<List<SubscribeData>> apiCallback) {
        // Uses the same type rule as requestPage, so later pages come from the same source as the
        // first.
        switch (reqBean.getType()) {
            case "0":
                api.getSubscribeList(reqBean, apiCallback);
                break;
            case "1":
                api.getSubscribeHistory(reqBean, apiCallback);
                break;
        }
    }

    @Override
    protected BaseAdapter createAdapter(String itemType, List<SubscribeData> items) {
        BaseAdapter baseAdapter = null;
        // Any item type other than "0" or "1" leaves the adapter null, and null is returned.
        switch (itemType) {
            case "0":
                baseAdapter = new SubscribeRecommendAdapter(items);
                break;
            case "1":
                baseAdapter = new SubscribedAdapter(items);
                break;
        }
        return baseAdapter;
    }

    @Override
    protected List<SubscribeData> parseResponse(List<SubscribeData> responseData) {
        return responseData;
    }

    @Override
    protected void openItem(Context context, String itemType, SubscribeData item, int position) {
        //栏目
        if ("0".equals(itemType)) {
            // Bought columns skip the info page and go straight to their details.
            if (item.isBuy()) {//已购，直接进入
                UiHelper.openSubscribeDetailsById(context, item.getId());
                return;
            }
            //点击进行详情查看
            UiHelper.openColumnInfo(context, item.getId());
        }
    }



}
