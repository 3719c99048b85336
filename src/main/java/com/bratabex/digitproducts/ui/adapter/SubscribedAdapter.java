/*
 * Feeds a list of SubscribeData to a list view, one row per entry. getView takes a recycled row
 * when offered one and reads its ViewHolder back from the view tag; otherwise it inflates
 * item_list_subscribed and binds a new holder through ButterKnife. Each call rewrites every text,
 * image, padding and click listener, so a reused row keeps nothing from the position it showed
 * before. The top area of a row opens the subscription's details by id, and the main area opens
 * the entry's url.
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
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.CircleImageView;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

public class SubscribedAdapter extends BaseAdapter {

    /**
     * Kept as passed, with no copy made; a null list makes getCount throw.
     */
    private List<SubscribeData> subscribeDataList;

    public SubscribedAdapter(List<SubscribeData> list) {
        subscribeDataList = list;
    }

    @Override
    public int getCount() {
        return subscribeDataList.size();
    }

    /**
     * Returns null for every position, because getView reads entries straight from
     * subscribeDataList.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse; the holder is stored as the tag so
        // that a later reuse can skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_subscribed, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int vPaddingTopBottom = DensityUtils.dpToPx(parent.getContext(), 10.0F);
        int vPaddingLeftRight = DensityUtils.dpToPx(parent.getContext(), 15.0F);
        // Only row 0 gets top padding; every other row starts at 0, so the gap between rows is one
        // bottom padding and the first row is also padded above.
        if (position == 0) {
            holder.vItemLayoutContainer.setPadding(vPaddingLeftRight, vPaddingTopBottom, vPaddingLeftRight, vPaddingTopBottom);
        } else {
            holder.vItemLayoutContainer.setPadding(vPaddingLeftRight,0, vPaddingLeftRight, vPaddingTopBottom);
        }
        // Final so that both click listeners below capture this position's entry.
        final SubscribeData data = subscribeDataList.get(position);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vAuthorIvIcon, data.getAnthoricon(), R.drawable.head_pic);
        holder.vTxtAuthor.setText(data.getTitle());
        holder.vTxtTitle.setText(data.getContentTitle());
        // TextUtils.isEmpty treats null and "" alike; a count such as "12" is shown as "12人读过",
        // and an empty one clears the text so a reused row drops its old count.
        if (!TextUtils.isEmpty(data.getSubscription())) {
            holder.vTxtSubscription.setText(String.format("%s人读过", data.getSubscription()));
        } else {
            holder.vTxtSubscription.setText("");
        }
        holder.vTxtSubtitle.setText(data.getSubTitle());
        // A missing publish date shows the fixed "未知时间" text instead of leaving the previous row's
        // date.
        if (TextUtils.isEmpty(data.getPublishdate())) {
            holder.vTxtDate.setText("未知时间");
        } else {
            holder.vTxtDate.setText(data.getPublishdate());
        }
        ImageLoader.getInstance().loadWithPlaceholder(holder.vIvBookImg, data.getImg(), R.drawable.source_default_img);
        // Listeners are replaced on every call, so a recycled row's clicks always act on the
        // current entry.
        holder.vItemTopContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.openSubscribeDetailsById(parent.getContext(), data.getId());
            }
        });
        holder.vLayoutMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.openNewsDetailsHidden(parent.getContext(), data.getUrl(), true);
            }
        });
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and are non-null after it returns.
     */
    static class ViewHolder {
        @BindView(R.id.subscribed_item_layout_container)
        LinearLayout vItemLayoutContainer;
        @BindView(R.id.subscribed_item_top_container)
        RelativeLayout vItemTopContainer;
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
