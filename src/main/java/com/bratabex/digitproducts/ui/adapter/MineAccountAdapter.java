/*
 * Supplies one grid cell per AmountData. The adapter only reads each item, so the selection moves
 * only when the items' flags change and notifyDataSetChanged is called.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * The recharge amounts of My Account, e.g. "50元"; the chosen one is shown selected.
 */
public class MineAccountAdapter extends BaseAdapter {

    private List<AmountData> items;

    public MineAccountAdapter(List<AmountData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AmountData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getHolder(parent.getContext(), convertView, parent, R.layout.item_grid_mine_account, position);
        TextView txtPrice = holder.findView(R.id.mine_account_item_txt_price);
        AmountData item = items.get(position);
        // %s prints the price as it is, so 50 becomes "50元". A null price prints as "null元".
        txtPrice.setText(String.format("%s元", item.getPrice()));
        // Every cell's selected state is set, true or false. This lets a state-list colour or
        // background mark the chosen amount and clears the mark from a reused cell.
        txtPrice.setSelected(item.isSelected());
        return holder.getConvertView();
    }
}
