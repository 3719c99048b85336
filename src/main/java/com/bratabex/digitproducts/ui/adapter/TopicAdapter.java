/*
 * Supplies one row per SubjectData: it sets the title and loads the cover through ImageLoader with
 * a placeholder. The list type is a wildcard so that subclasses such as IndexTopicAdapter can pass
 * a list of a SubjectData subtype like IndexTheme.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.SubjectData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * The topic list: cover and title of each topic.
 */
public class TopicAdapter extends BaseAdapter {

    /**
     * The wildcard makes the list read-only here: items can be read as SubjectData, but none can
     * be added.
     */
    private List<? extends SubjectData> items;

    public TopicAdapter(List<? extends SubjectData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SubjectData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getHolder(parent.getContext(), convertView, parent, R.layout.item_list_topic, position);
        ImageView imgTopic = holder.findView(R.id.topic_item_img);
        TextView txtTitle = holder.findView(R.id.topic_item_txt_title);
        SubjectData item = items.get(position);
        txtTitle.setText(item.getTitle());
        // The load runs on every bind, so a reused row gets this topic's cover rather than the
        // previous topic's.
        ImageLoader.getInstance().loadWithPlaceholder(imgTopic, item.getImg(), R.drawable.source_default_img);
        return holder.getConvertView();
    }
}
