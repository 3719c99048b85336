/*
 * All the work happens in getView. It gets a cell through ViewHolder, asks DownTaskManager for the
 * entry's records on every call, and fills the cell. imageSize is the only state kept between
 * calls.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.android.green.model.Chapter;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * Grid of downloaded products, drawn like the bought grid: cover, type icon and title. A catalog
 * entry holds the product id (bookId) and type (type); cover and title come from the product's
 * first download record.
 */
public class HasDownloadListAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so changes to the caller's list show up after
     * notifyDataSetChanged. It must not be null.
     */
    private List<Chapter> items;
    /**
     * Holds the cover width at index 0 and the height at index 1. It stays null until the first
     * getView fills it, and the value is then reused for every later cell.
     */
    private int[] imageSize = null;

    public HasDownloadListAdapter(List<Chapter> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Chapter getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getHolder(parent.getContext(), convertView, parent, R.layout.item_grid_has_buy, position);
        ImageView imgBookImage = holder.findView(R.id.has_buy_book_image);
        ImageView imgBookType = holder.findView(R.id.has_buy_book_item_icon);
        TextView txtBookTitle = holder.findView(R.id.has_buy_book_item_name);

        Chapter item = items.get(position);
        AppUtils.setTypeIcon(imgBookType, item.getType());
        List<BookDetail> records = DownTaskManager.getInstance().listByBookId(item.getBookId());
        // A null or empty record list leaves record null. The title is then cleared and the loader
        // gets a null url with the placeholder, so a reused cell does not keep the previous
        // product's values.
        BookDetail record = records == null || records.isEmpty() ? null : records.get(0);
        txtBookTitle.setText(record == null ? null : record.getTitle());
        ImageLoader.getInstance().loadWithPlaceholder(imgBookImage,
                record == null ? null : record.getImg(), R.drawable.source_default_img);

        if (imageSize == null) {
            imageSize = AppUtils.getCoverSize(parent.getContext());
        }
        // The new params carry no layout rules, so any positioning the item layout gave the image
        // is replaced by a plain width by height.
        imgBookImage.setLayoutParams(new RelativeLayout.LayoutParams(imageSize[0], imageSize[1]));
        return holder.getConvertView();
    }
}
