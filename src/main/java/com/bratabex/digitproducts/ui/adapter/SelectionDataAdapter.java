/*
 * Shows a list of products. Each row has a cover, type badge, title, author, subtitle, price and,
 * for some types, an episode count. AppUtils.setTypeIcon both sets the badge and returns a flag
 * that decides whether the episode count is shown. Rows are recycled through a ViewHolder kept as
 * the view's tag, so every field is rewritten on each bind.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectionDataAdapter extends BaseAdapter {

    /**
     * Either constructor replaces this initial empty list. The list constructor stores the
     * caller's list as given, not a copy.
     */
    private List<ProductListData.ProductItem> items = new ArrayList<>();

    public SelectionDataAdapter(List<ProductListData.ProductItem> items) {
        this.items = items;
    }

    public SelectionDataAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SelectionDataAdapter.ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.item_list_selection, null);
            holder = new SelectionDataAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SelectionDataAdapter.ViewHolder) view.getTag();
        }

        ProductListData.ProductItem item = items.get(position);

        // 设置数据
        holder.vTxtAuthor.setText(item.getAuthor());
        holder.vTxtBookName.setText(item.getTitle());
        holder.vTxtBookDesc.setText(item.getSubTitle());
        // The price is printed as is after a "￥" sign, so a price of "12.5" shows as "￥12.5".
        holder.vTxtSalePrice.setText(String.format("￥%s", item.getPrice()));

        boolean isUsable = AppUtils.setTypeIcon(holder.vImgBookStatus, item.getType());
        // 设置有声的集数
        if (!TextUtils.isEmpty(item.getPlayBlues())) {
            // An episode count of "20" reads "共20集".
            holder.vTxtSetNum.setText(String.format("共%s集", item.getPlayBlues()));
        } else {
            // Cleared so a recycled row does not show the previous product's count.
            holder.vTxtSetNum.setText("");
        }
        // Visibility follows only the type flag. The count line stays hidden when setTypeIcon
        // returns false, even if an episode count exists, and stays visible but empty when none
        // exists.
        holder.vTxtSetNum.setVisibility(isUsable ? View.VISIBLE : View.GONE);

        ImageLoader.getInstance().loadWithPlaceholder(
                holder.vImgBookIcon, item.getImg(), R.drawable.source_default_img
        );

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.selection_item_img_book_icon)
        ImageView vImgBookIcon;
        @BindView(R.id.selection_item_img_book_status)
        ImageView vImgBookStatus;
        @BindView(R.id.selection_item_txt_book_name)
        TextView vTxtBookName;
        @BindView(R.id.selection_item_txt_author)
        TextView vTxtAuthor;
        @BindView(R.id.selection_item_txt_book_desc)
        TextView vTxtBookDesc;
        @BindView(R.id.selection_item_txt_sale_price)
        TextView vTxtSalePrice;
        @BindView(R.id.selection_item_txt_set_num)
        TextView vTxtSetNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
