/*
 * Feeds a list of ProductListData.ProductItem entries into a list view. It inflates
 * item_list_free_of_limit only for new rows and keeps their views in a ViewHolder stored as the
 * row's tag. For the item at each position, getView fills title, author, subtitle, struck-through
 * sale price, type icon, episode count and cover image. The list is kept by reference, so changes
 * to it are seen by the next getCount and getView calls.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.graphics.Paint;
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

public class FreeOfLimitAdapter extends BaseAdapter {
    private List<ProductListData.ProductItem> items = null;
    public FreeOfLimitAdapter(List<ProductListData.ProductItem> items) {
        this.items =    items;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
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
        // The id follows the position, not the item, so it changes when entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_free_of_limit, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // The strike-through is set only when the row is first inflated, and recycled rows
            // keep it on their paint. setFlags replaces every paint flag with this single one.
            viewHolder.vTxtSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductListData.ProductItem item = items.get(position);

        viewHolder.vTxtAuthor.setText(item.getAuthor());
        viewHolder.vTxtBookName.setText(item.getTitle());
        viewHolder.vTxtBookDesc.setText(item.getSubTitle());
        viewHolder.vTxtSalePrice.setText(String.format("￥%s", item.getSalePrice()));
        // The boolean returned by AppUtils.setTypeIcon decides below whether the episode count is
        // shown.
        boolean hasBlues = AppUtils.setTypeIcon(viewHolder.vImgBookStatus, item.getType());

        // The count text is written on every bind even when the view ends up hidden, so a recycled
        // row never keeps an earlier item's count.
        viewHolder.vTxtSetNum.setText(String.format("共%s集", item.getPlayBlues()));
        viewHolder.vTxtSetNum.setVisibility(hasBlues ? View.VISIBLE : View.GONE);

        ImageLoader.getInstance().loadWithPlaceholder(viewHolder.vImgBookIcon, item.getImg(), R.drawable.source_default_img);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.free_of_limit_item_img_book_icon)
        ImageView vImgBookIcon;
        @BindView(R.id.free_of_limit_item_img_book_status)
        ImageView vImgBookStatus;
        @BindView(R.id.free_of_limit_item_txt_book_name)
        TextView vTxtBookName;
        @BindView(R.id.free_of_limit_item_txt_author)
        TextView vTxtAuthor;
        @BindView(R.id.free_of_limit_item_txt_book_desc)
        TextView vTxtBookDesc;
        @BindView(R.id.free_of_limit_item_txt_sale_price)
        TextView vTxtSalePrice;
        @BindView(R.id.free_of_limit_item_txt_set_num)
        TextView vTxtSetNum;

        ViewHolder(View taget) {
            ButterKnife.bind(this, taget);
        }
    }
}
