/*
 * Shows a list of news items grouped by day, each row carrying the item's title, class name and
 * time. A day header appears only on the first row of each run of items that share the same day.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.NewsData;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private List<NewsData.NewsItem> items = null;

    public NewsListAdapter(List<NewsData.NewsItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_news_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String day = items.get(position).getDay();
        // The header is decided by comparing with the previous item only, so the list must already
        // be ordered with equal days next to each other; e.g. days A, A, B show headers at
        // positions 0 and 2 but not at 1.
        if (position > 0) {
            // Both branches set visibility explicitly because a recycled row may arrive with the
            // header hidden or shown from another position.
            if (day.equals(items.get(position - 1).getDay())) {
                holder.vTxtTitle.setVisibility(View.GONE);
            } else {
                holder.vTxtTitle.setVisibility(View.VISIBLE);
                holder.vTxtTitle.setText(day);
            }
        } else {
            // The first row has no predecessor, so it always shows its day.
            holder.vTxtTitle.setVisibility(View.VISIBLE);
            holder.vTxtTitle.setText(day);
        }
        NewsData.NewsItem newsItem = items.get(position);
        holder.vTxtContent.setText(newsItem.getTitle());
        holder.vTxtDesc.setText(newsItem.getClassName());
        holder.vTxtTime.setText(newsItem.getTime());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.news_list_item_txt_title)
        TextView vTxtTitle;
        @BindView(R.id.news_list_item_txt_content)
        TextView vTxtContent;
        @BindView(R.id.news_list_item_txt_time)
        TextView vTxtTime;
        @BindView(R.id.news_list_item_txt_desc)
        TextView vTxtDesc;
        @BindView(R.id.news_list_item_layout_content)
        RelativeLayout vLayoutContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
