/*
 * Supplies one list row per IndexArticle and shows only that article's title. The position also
 * serves as the item id.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.IndexArticle;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * The home page's news rows: one title per article.
 */
public class IndexNewsAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, not copied, so edits to it appear after
     * notifyDataSetChanged. A null list fails in getCount.
     */
    private List<IndexArticle> items;

    public IndexNewsAdapter(List<IndexArticle> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IndexArticle getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getHolder(parent.getContext(), convertView, parent, R.layout.item_list_index_news, position);
        TextView txtTitle = holder.findView(R.id.index_news_item_txt_title);
        // The title is set on every call, so a reused row never keeps the previous article's text.
        txtTitle.setText(items.get(position).getTitle());
        return holder.getConvertView();
    }
}
