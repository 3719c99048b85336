/*
 * Feeds a list of ProductItem records into the rows of a daily sale-price list. getView inflates a
 * row only when no recycled view is offered, binds a ViewHolder to it and stores the holder as the
 * view's tag. A recycled row gets its holder back from that tag and is refilled from the item at
 * the given position. Styling that does not depend on the item, the rounded buy-button background
 * and the strike-through on the original price, is applied once at inflation. The item's texts,
 * status icon and episode-count visibility are set on every call, so a recycled row shows the new
 * item.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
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
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DailySalePriceAdapter extends BaseAdapter {

    /**
     * Never null after construction, because both constructors fall back to a new empty list; an
     * adapter with no items reports a count of 0 instead of failing.
     */
    private List<ProductListData.ProductItem> items = null;
    private GradientDrawable immediateBuyBackground;


    public DailySalePriceAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * The list is kept as given, not copied, so changes the caller makes to it are seen by later
     * getCount and getView calls.
     */
    public DailySalePriceAdapter(List<ProductListData.ProductItem> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_daily_sale_price, null);
            vHolder = new ViewHolder(convertView);
            applyImmediateBuyStyle(vHolder.vTxtImmediateBuy);
            // Set only at inflation, because a recycled row's TextView keeps this flag on its
            // paint.
            vHolder.vTxtOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        ProductListData.ProductItem item = this.items.get(position);
        vHolder.vTxtAuthor.setText(item.getAuthor());
        vHolder.vTxtBookName.setText(item.getTitle());
        vHolder.vTxtBookDesc.setText(item.getSubTitle());
        // %s prints the value's string form, so a price of 9.9 becomes ￥9.9 and a null price
        // prints as ￥null.
        vHolder.vTxtSalePrice.setText(String.format("￥%s", item.getPrice()));
        vHolder.vTxtOriginalPrice.setText(String.format("￥%s", item.getSalePrice()));
        // The boolean returned by setTypeIcon for the item's type decides whether the episode
        // count is shown or removed from the layout (GONE).
        boolean needShow = AppUtils.setTypeIcon(vHolder.vImgBookStatus, item.getType());
        vHolder.vTxtSetNum.setText(String.format("共%s集", item.getPlayBlues()));
        vHolder.vTxtSetNum.setVisibility(needShow ? View.VISIBLE : View.GONE);

        ImageLoader.getInstance().loadWithPlaceholder(vHolder.vImgBookIcon, item.getImg(), R.drawable.source_default_img);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.daily_sale_price_item_img_book_icon)
        ImageView vImgBookIcon;
        @BindView(R.id.daily_sale_price_item_img_book_status)
        ImageView vImgBookStatus;
        @BindView(R.id.daily_sale_price_item_txt_book_name)
        TextView vTxtBookName;
        @BindView(R.id.daily_sale_price_item_txt_book_desc)
        TextView vTxtBookDesc;
        @BindView(R.id.daily_sale_price_item_txt_author)
        TextView vTxtAuthor;
        @BindView(R.id.daily_sale_price_item_txt_set_num)
        TextView vTxtSetNum;
        @BindView(R.id.daily_sale_price_item_txt_sale_price)
        TextView vTxtSalePrice;
        @BindView(R.id.daily_sale_price_item_txt_original_price)
        TextView vTxtOriginalPrice;
        @BindView(R.id.daily_sale_price_item_txt_immediate_buy)
        TextView vTxtImmediateBuy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The drawable is built once, on the first inflated row, and the same object is set on every
     * row's buy button. Its corner radius therefore comes from the first view's context, and any
     * later change to the drawable affects all rows.
     */
    private void applyImmediateBuyStyle(View view) {
        if (immediateBuyBackground == null) {
            immediateBuyBackground = new GradientDrawable();
            immediateBuyBackground.setShape(GradientDrawable.RECTANGLE);
            immediateBuyBackground.setCornerRadius(DensityUtils.dpToPx(view.getContext(), 15.0F));
            immediateBuyBackground.setColor(Color.parseColor("#FD1D1D"));
        }
        view.setBackgroundDrawable(immediateBuyBackground);
    }

}
