/*
 * Shows the topic list. First and later pages both come from getSubjects on the main repository,
 * the list is displayed unchanged through TopicAdapter, and tapping a topic opens its details by
 * id.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.model.SubjectData;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.TopicAdapter;

import java.util.List;

/**
 * 话题列表
 */

public class TopicListViewHolder extends BaseListViewHolder<List<SubjectData>, SubjectData> {

    private StoreCalls api;

    /**
     * Both constructors set api, because both request methods call it without a null check.
     */
    public TopicListViewHolder(Context context, int layoutId) {
        super(context, layoutId);
        api = ApiClient.getInstance().getMainRepository();
    }

    public TopicListViewHolder(View contentView) {
        super(contentView);
        api = ApiClient.getInstance().getMainRepository();
    }

    @Override
    protected void requestPage(PageReqBean reqBean, ApiCallback<List<SubjectData>> apiCallback) {
        api.getSubjects(reqBean, apiCallback);
    }

    @Override
    protected void requestNextPage(PageReqBean reqBean, ApiCallback<List<SubjectData>> apiCallback) {
        api.getSubjects(reqBean, apiCallback);
    }

    @Override
    protected BaseAdapter createAdapter(String typeId, List<SubjectData> items) {
        return new TopicAdapter(items);
    }

    @Override
    protected List<SubjectData> parseResponse(List<SubjectData> responseData) {
        // The server already returns the topic items, so nothing is unwrapped.
        return responseData;
    }

    @Override
    protected void openItem(Context context, String typeId, SubjectData item, int position) {
        // Only the topic id is handed to the details screen.
        UiHelper.openTopicDetails(context, item.getId());
    }

}
