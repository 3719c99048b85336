/*
 * Binds each purchased item into a grid cell, showing a type icon, a cover image loaded with a
 * default placeholder, and the title. It then sizes the cover to the width and height returned by
 * AppUtils.getCoverSize. That size is fetched on the first bindView call and reused for every
 * later cell.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.HasBuyData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.adapter.base.BaseListAdapter;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;

import java.util.List;

public class HasBuyAdapter extends BaseListAdapter<HasBuyData> {
    /**
     * Holds the cover width at index 0 and the height at index 1. It stays null until the first
     * bindView call fills it.
     */
    private int[] imageSize = null;
    public HasBuyAdapter(Context context, List<HasBuyData> result) {
        super(context, result, R.layout.item_grid_has_buy);
    }

    @Override
    public void bindView(ViewHolder holder, HasBuyData obj) {
        ImageView imgBookImage = holder.findView(R.id.has_buy_book_image);
        ImageView imgBookType = holder.findView(R.id.has_buy_book_item_icon);
        TextView txtBookTitle = holder.findView(R.id.has_buy_book_item_name);
        AppUtils.setTypeIcon(imgBookType, obj.getType());
        ImageLoader.getInstance().loadWithPlaceholder(imgBookImage,
                obj.getImg(), R.drawable.source_default_img);
        txtBookTitle.setText(obj.getTitle());

        if(imageSize == null){
            imageSize = AppUtils.getCoverSize(context);
        }
        // The layout params are replaced on every bind, so each cell's cover gets the same cached
        // size.
        imgBookImage.setLayoutParams(new RelativeLayout.LayoutParams(imageSize[0], imageSize[1]));
    }


}
