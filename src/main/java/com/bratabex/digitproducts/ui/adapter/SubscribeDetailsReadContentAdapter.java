/*
 * Shows a list of column content entries, each row with title, date, subscription count, cover
 * image and subtitle. getView inflates a row only when no recycled view is passed in. It keeps the
 * row's ViewHolder in the view's tag, then fills every field from the entry at that position. The
 * list passed to the constructor is stored without copying, so the count and the rows follow
 * whatever the caller later puts into it.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.image.ImageLoader;

import java.util.List;

/**
 * 订阅详情阅读内容 -> 适配器
 */
public class SubscribeDetailsReadContentAdapter extends BaseAdapter {

    /**
     * 内容集合
     */
    private List<ColumnData.ListChildBean.ListBean> items;

    public SubscribeDetailsReadContentAdapter(List<ColumnData.ListChildBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads the stored list directly, so the constructor must be given a non-null list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No lookup by position is offered here: this returns null and getItemId returns 0 for
        // every row, and getView reads items itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_subscribe_details_content_read, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            // A recycled row already carries its ViewHolder in the tag, so its views are not
            // looked up again.
            vh = (ViewHolder) convertView.getTag();
        }
        /**
         * 赋值
         */
        ColumnData.ListChildBean.ListBean channelContentData = items.get(position);
        vh.vTxtDate.setText(channelContentData.getPublishdate());
        vh.vTxtTitle.setText(channelContentData.getTitle());
        // The count is formatted as given, with no empty check, so a value of 35 shows as "35订阅".
        vh.vTxtSubscription.setText(String.format("%s订阅", channelContentData.getSubScription()));
        ImageLoader.getInstance().loadWithPlaceholder(vh.vIvBookImg, channelContentData.getImg(), R.drawable.source_default_img);
        vh.vTxtSubtitle.setText(channelContentData.getSubTitle());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.subscribed_txt_title)
        TextView vTxtTitle;
        @BindView(R.id.subscribed_txt_date)
        TextView vTxtDate;
        @BindView(R.id.subscribed_txt_subscription)
        TextView vTxtSubscription;
        @BindView(R.id.subscribed_iv_book_img)
        ImageView vIvBookImg;
        @BindView(R.id.subscribed_txt_subtitle)
        TextView vTxtSubtitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
