/*
 * Supplies one row per ConsumeData, setting the title, the price with a 元 suffix, and the date
 * exactly as the item gives it. The adapter keeps no other state, and the position serves as the
 * item id.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.ConsumeData;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * The consumption records: what was bought, for how much, and when.
 */
public class RecordListContainerAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy. It must not be null, and changes to it need
     * notifyDataSetChanged before they show.
     */
    private List<ConsumeData> items;

    public RecordListContainerAdapter(List<ConsumeData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ConsumeData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getHolder(parent.getContext(), convertView, parent, R.layout.item_list_record_container, position);
        TextView txtTitle = holder.findView(R.id.record_item_txt_title);
        TextView txtPrice = holder.findView(R.id.record_item_txt_price);
        TextView txtDate = holder.findView(R.id.record_item_txt_date);
        ConsumeData item = items.get(position);
        txtTitle.setText(item.getTitle());
        // A price of 12.5 shows as "12.5元"; a null price shows as "null元".
        txtPrice.setText(String.format("%s元", item.getPrice()));
        // The date is shown as the text that getDate returns, with no parsing or formatting here.
        txtDate.setText(item.getDate());
        return holder.getConvertView();
    }
}
