/*
 * Shows daily sale offers (IndexOffer) in a list. It inflates item_list_index_daily_sale_price
 * only for new rows and caches their views in a ViewHolder tag. New rows get an optional fixed
 * cover size and a rounded red price background. Every bind then sets padding, texts, type icon
 * and cover image for the offer at that position. The background template is built once per
 * adapter, and each row receives its own drawable made from it.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.IndexOffer;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

public class IndexDailySalePriceAdapter extends BaseAdapter {
    /**
     * Cover width, then height, in pixels; only the first two entries are read, and null keeps the
     * layout's own size.
     */
    private int[] iconSize = null;
    private List<IndexOffer> offers;
    public IndexDailySalePriceAdapter(List<IndexOffer> offers, int[] iconSize) {
        this.iconSize = iconSize;
        this.offers = offers;
    }
    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_index_daily_sale_price, null);
            viewHolder = new ViewHolder(convertView);

            // The cover size is applied only at inflate, and recycled rows keep it.
            if (this.iconSize != null) {
                viewHolder.vImgBookIcon.setLayoutParams(new RelativeLayout.LayoutParams(this.iconSize[0], this.iconSize[1]));
            }

            applySaleBackground(viewHolder.vTxtSalePrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Padding is reapplied on every bind because rows are recycled. With 14dp, the first row
        // gets 0 on top and 14dp below, and every other row gets 14dp on both sides.
        int itemPadding = DensityUtils.dpToPx(parent.getContext(), 14f);
        convertView.setPadding(0, position == 0 ? 0 : itemPadding, 0, itemPadding);
        IndexOffer item = offers.get(position);
        viewHolder.vTxtBookName.setText(item.getTitle());
        viewHolder.vTxtAuthor.setText(item.getAuthor());
        viewHolder.vTxtBookDesc.setText(item.getSubTitle());
        viewHolder.vTxtSalePrice.setText(String.format("￥%s抢", item.getPrice()));
        AppUtils.setTypeIcon(viewHolder.vImgBookStatus, item.getType());
        ImageLoader.getInstance().loadWithPlaceholder(viewHolder.vImgBookIcon, item.getImg(), R.drawable.source_default_img);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.index_daily_sale_price_item_img_book_icon)
        ImageView vImgBookIcon;
        @BindView(R.id.index_daily_sale_price_item_txt_book_name)
        TextView vTxtBookName;
        @BindView(R.id.index_daily_sale_price_item_img_book_status)
        ImageView vImgBookStatus;
        @BindView(R.id.index_daily_sale_price_item_txt_author)
        TextView vTxtAuthor;
        @BindView(R.id.index_daily_sale_price_item_txt_book_desc)
        TextView vTxtBookDesc;
        @BindView(R.id.index_daily_sale_price_item_txt_sale_price)
        TextView vTxtSalePrice;
        ViewHolder(View target) {
            ButterKnife.bind(this, target);
        }
    }

    /**
     * Template made on first use and kept for the adapter's life; views receive copies made from
     * it, never this instance itself.
     */
    private GradientDrawable saleBackground;
    private void applySaleBackground(View view) {
        if (saleBackground == null) {
            saleBackground = new GradientDrawable();
            saleBackground.setShape(GradientDrawable.RECTANGLE);
            // The 15dp radius is converted with the context of the first view that triggers
            // creation.
            saleBackground.setCornerRadius(DensityUtils.dpToPx(view.getContext(),15));
            saleBackground.setColor(Color.parseColor("#FD1D1D"));
        }
        // newDrawable makes a separate drawable instance from the template's shared state, so one
        // template can back the background of every row.
        view.setBackgroundDrawable(saleBackground.getConstantState().newDrawable());
    }

}
