/*
 * Lists subscription entries for the trial view, reusing the item_list_subscribed row layout with
 * its top area hidden. getView inflates a row only when no recycled view is given and stores the
 * ViewHolder in the view's tag. It then sets padding, author icon and name, title, read count,
 * subtitle, date and cover from the entry at that position. Rows are recycled, so every call
 * writes each field afresh, including empty fallbacks, and no value from a previous entry stays
 * visible.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.widget.CircleImageView;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

/**
 * 试用
 */
public class SubscribeProbationAdapter extends BaseAdapter {

    /**
     * 数据集合
     */
    private List<SubscribeData> items;

    public SubscribeProbationAdapter(List<SubscribeData> items) {
        // The list is kept without copying, so later changes by the caller show up in the count
        // and rows.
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
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_subscribed, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        /**
         * 隐藏顶部区域
         */
        vh.vItemTopContainer.setVisibility(View.GONE);
        /**
         * 设置内边距
         */
        int dp10 = DensityUtils.dp2px(parent.getContext(), 10.0F);
        int dp15 = DensityUtils.dp2px(parent.getContext(), 15.0F);
        // Only the first row gets top padding; later rows rely on the bottom padding of the row
        // above, so every gap is one dp10 and not two. Example: rows 0 and 1 are separated by row
        // 0's bottom dp10 plus row 1's top padding of 0.
        if (position == 0) {
            vh.vItemLayoutContainer.setPadding(dp15, dp10, dp15, dp10);
        } else {
            vh.vItemLayoutContainer.setPadding(dp15, 0, dp15, dp10);
        }
        /**
         * 数据赋值
         */
        SubscribeData channelData = items.get(position);
        ImageLoader.getInstance().loadWithPlaceholder(vh.vAuthorIvIcon, channelData.getAnthoricon(), R.drawable.head_pic);
        vh.vTxtAuthor.setText(channelData.getAuthor());
        vh.vTxtTitle.setText(channelData.getTitle());
        // TextUtils.isEmpty treats null and "" alike. A value of "120" shows as "120人读过", and an
        // empty one clears the text so a recycled row does not keep the old count.
        if (!TextUtils.isEmpty(channelData.getSubscription())) {
            vh.vTxtSubscription.setText(String.format("%s人读过", channelData.getSubscription()));
        } else {
            vh.vTxtSubscription.setText("");
        }
        vh.vTxtSubtitle.setText(channelData.getSubTitle());
        // With no publish date the row reads "未知时间" instead of staying blank.
        if (TextUtils.isEmpty(channelData.getPublishdate())) {
            vh.vTxtDate.setText("未知时间");
        } else {
            vh.vTxtDate.setText(channelData.getPublishdate());
        }
        ImageLoader.getInstance().loadWithPlaceholder(vh.vIvBookImg, channelData.getImg(), R.drawable.source_default_img);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.subscribed_item_top_container)
        RelativeLayout vItemTopContainer;
        @BindView(R.id.subscribed_item_layout_container)
        LinearLayout vItemLayoutContainer;
        @BindView(R.id.subscribed_author_iv_icon)
        CircleImageView vAuthorIvIcon;
        @BindView(R.id.subscribed_txt_author)
        TextView vTxtAuthor;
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
        @BindView(R.id.subscribed_layout_main_container)
        RelativeLayout vLayoutMainContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
