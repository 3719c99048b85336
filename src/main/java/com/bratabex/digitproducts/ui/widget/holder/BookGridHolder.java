/*
 * Shows classifications in a grid and, on a tap, passes the tapped one's name, id and list type to
 * UiHelper.openClassifyList. Both page requests fetch classifications by the stored type without
 * using pageRequest. The response list is used as the items unchanged.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.model.ClassifyData;
import com.bratabex.digitproducts.ui.adapter.BookClassifyAdapter;
import com.bratabex.digitproducts.ui.UiHelper;

import java.util.List;

public class BookGridHolder extends BaseGridViewHolder<List<ClassifyData>, ClassifyData> {

    private String type = "1";

    public BookGridHolder(View rootView, String pageType, String classId) {
        // The two-argument base constructor takes its second argument as pageType, so the request
        // type and the listType given to createAdapter and openItem all come from classId.
        super(rootView, classId);
        // Replaces the "1" default, so requests made after construction use pageType.
        type = pageType;
    }

    @Override
    protected void requestPage(PageReqBean pageRequest, ApiCallback<List<ClassifyData>> callback) {
        ApiClient.getInstance().getMainRepository().getClassify(type, callback);
    }

    @Override
    protected void requestNextPage(PageReqBean pageRequest, ApiCallback<List<ClassifyData>> callback) {
        // This is the same call as requestPage, so load-more fetches by the same type and ignores
        // the page index.
        ApiClient.getInstance().getMainRepository().getClassify(type, callback);
    }

    @Override
    protected BaseAdapter createAdapter(String listType, List<ClassifyData> dataList) {
        return new BookClassifyAdapter(dataList);
    }

    @Override
    protected List<ClassifyData> parseResponse(List<ClassifyData> datas) {
        return datas;
    }

    @Override
    protected void openItem(Context context, String listType, ClassifyData byType, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("center_title_text", byType.getClassName());
        bundle.putString("class_id", byType.getClassId());
        bundle.putString("list_type", listType);
        UiHelper.openClassifyList(context, bundle);
    }

}
