/*
 * Feeds a list with one row per ListBean of a column, filling two TextViews from the bean. The
 * list is read on each call, so the caller may refill it and then call notifyDataSetChanged.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * 订阅详情阅读 -> 列表样式: the column's articles as title and publish date only (the other
 * reading style, SubscribeDetailsReadContentAdapter, adds cover, summary and subscriptions).
 */
public class SubscribeDetailsReadAdapter extends BaseAdapter {

    /**
     * The elements are ColumnData's nested ListBean type. The list is held by reference and must
     * not be null.
     */
    private List<ColumnData.ListChildBean.ListBean> items;

    public SubscribeDetailsReadAdapter(List<ColumnData.ListChildBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ColumnData.ListChildBean.ListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getHolder(parent.getContext(), convertView, parent, R.layout.item_list_subscribe_details_read, position);
        TextView txtTitle = holder.findView(R.id.subscribe_details_read_txt_title);
        TextView txtDate = holder.findView(R.id.subscribe_details_read_txt_date);
        ColumnData.ListChildBean.ListBean item = items.get(position);
        txtTitle.setText(item.getTitle());
        // The text from getPublishdate is shown as it is; no date parsing happens here.
        txtDate.setText(item.getPublishdate());
        return holder.getConvertView();
    }
}
