/*
 * Renders a history list of ProductListData.ProductItem entries, reusing inflated
 * item_list_common_history rows through a ViewHolder kept in each view's tag. For every row,
 * getView first resets the optional views (author, update mark, update title, icon) to hidden or
 * empty. The item's type string then picks the icon and decides which of those views come back.
 * Finally all texts are written, and the first row gets more top padding than the rest.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

public class HistoryListContainerAdapter  extends BaseAdapter {
    private List<ProductListData.ProductItem> items;
    /**
     * The list is held by reference and is not checked for null, so getCount needs a non-null
     * list.
     */
    public HistoryListContainerAdapter(List<ProductListData.ProductItem> items) {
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

        ProductListData.ProductItem item = items.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_common_history, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Padding is set on every bind because a recycled view may have sat at position 0 before.
        // The first row gets 21dp on top and every other row 13dp, all with 13dp below.
        if (position == 0) {
            viewHolder.vHistoryLayoutContainer.setPadding(0, DensityUtils.dpToPx(parent.getContext(), 21f), 0, DensityUtils.dpToPx(parent.getContext(), 13f));
        } else {
            viewHolder.vHistoryLayoutContainer.setPadding(0, DensityUtils.dpToPx(parent.getContext(), 13f), 0, DensityUtils.dpToPx(parent.getContext(), 13f));
        }

        // These resets must come before the switch, since a recycled row may still show views that
        // an item of another type turned on.
        viewHolder.vHistoryTxtItemAuthor.setVisibility(View.GONE);
        viewHolder.vHistoryTxtItemUpdateMark.setVisibility(View.GONE);
        viewHolder.vHistoryTxtItemUpdateTitle.setVisibility(View.GONE);
        viewHolder.vHistoryIvItemIcon.setImageDrawable(null);

        // getType must not return null, as a switch on a null string throws. Type 1 shows the
        // author line, types 2 and 8 share an icon, and type 4 shows the update mark and title
        // only when label or subtitle is non-empty. Any other code leaves the icon blank and the
        // optional views hidden.
        switch (item.getType()) {
            case "1":
                viewHolder.vHistoryIvItemIcon.setImageResource(R.drawable.icon_history_book);
                viewHolder.vHistoryTxtItemAuthor.setVisibility(View.VISIBLE);
                break;
            case "2":
            case "8":
                viewHolder.vHistoryIvItemIcon.setImageResource(R.drawable.icon_history_listen);
                break;
            case "3":
                viewHolder.vHistoryIvItemIcon.setImageResource(R.drawable.icon_history_class);
                break;
            case "4":
                viewHolder.vHistoryIvItemIcon.setImageResource(R.drawable.icon_history_subscription);

                viewHolder.vHistoryTxtItemUpdateMark.setVisibility(TextUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);
                viewHolder.vHistoryTxtItemUpdateTitle.setVisibility(TextUtils.isEmpty(item.getSubTitle()) ? View.GONE : View.VISIBLE);
                break;
            case "5":
                viewHolder.vHistoryIvItemIcon.setImageResource(R.drawable.icon_history_news);
                break;

        }
        // Texts are written for every type even when their views stay hidden, and the subtitle
        // feeds both the author line and the update title.
        viewHolder.vHistoryTxtItemAuthor.setText(String.format("作者：%s", item.getSubTitle()));
        viewHolder.vHistoryTxtItemDate.setText(item.getViewTime());
        viewHolder.vHistoryTxtItemTitle.setText(item.getTitle());
        viewHolder.vHistoryTxtItemUpdateTitle.setText(item.getSubTitle());
        viewHolder.vHistoryTxtItemUpdateMark.setText(item.getLabel());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.history_layout_container)
        RelativeLayout vHistoryLayoutContainer;

        @BindView(R.id.history_iv_item_icon)
        ImageView vHistoryIvItemIcon;

        @BindView(R.id.history_txt_item_title)
        TextView vHistoryTxtItemTitle;

        @BindView(R.id.history_txt_item_update_mark)
        TextView vHistoryTxtItemUpdateMark;

        @BindView(R.id.history_txt_item_update_title)
        TextView vHistoryTxtItemUpdateTitle;

        @BindView(R.id.history_txt_item_date)
        TextView vHistoryTxtItemDate;

        @BindView(R.id.history_txt_item_author)
        TextView vHistoryTxtItemAuthor;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
