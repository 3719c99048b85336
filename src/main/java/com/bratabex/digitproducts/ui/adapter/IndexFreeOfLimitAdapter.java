/*
 * Shows at most three free-of-limit books (IndexFreeData) in a grid. It inflates
 * item_grid_index_book_display for new cells and caches their views in a ViewHolder tag. New cells
 * can get a fixed cover size. Each bind then makes the time-limit badge, free mark and type icon
 * visible, and sets title, author, type icon and cover image.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.IndexFreeData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.UiHelper;

import java.util.List;

public class IndexFreeOfLimitAdapter extends BaseAdapter {

    private int[] iconSize = null;
    private List<IndexFreeData> books = null;

    public IndexFreeOfLimitAdapter(List<IndexFreeData> books,int[] iconSize) {
        this.iconSize = iconSize;
        this.books = books;
    }

    @Override
    public int getCount() {
        // Caps the count at three: with five books only positions 0 to 2 are requested, and with
        // two books both are shown.
        return Math.min(3, books.size());
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_index_book_display, null);
            holder = new ViewHolder(convertView);
            if (this.iconSize != null) {
                holder.vImgBookIcon.setLayoutParams(new RelativeLayout.LayoutParams(this.iconSize[0], this.iconSize[1]));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These three views are made visible on every bind, whatever the book's data.
        holder.vImgBookLimitOfTime.setVisibility(View.VISIBLE);
        holder.vTxtFreeMark.setVisibility(View.VISIBLE);
        holder.vImgBookStatus.setVisibility(View.VISIBLE);

        IndexFreeData book = books.get(position);
        holder.vTxtBookName.setText(book.getTitle());
        holder.vTxtBookAuthor.setText(book.getAuthor());

        AppUtils.setTypeIcon(holder.vImgBookStatus, book.getType());
        ImageLoader.getInstance().loadWithPlaceholder(holder.vImgBookIcon, book.getImg(), R.drawable.source_default_img);
        return convertView;
    }

    /**
     * Unlike the other holders this one is an inner class, so each holder also keeps a reference
     * to its adapter.
     */
    class ViewHolder {
        @BindView(R.id.index_book_display_item_img_book_icon)
        ImageView vImgBookIcon;

        @BindView(R.id.index_book_display_item_img_book_limit_of_time)
        ImageView vImgBookLimitOfTime;

        @BindView(R.id.index_book_display_item_img_book_status)
        ImageView vImgBookStatus;

        @BindView(R.id.index_book_display_item_txt_book_name)
        TextView vTxtBookName;

        @BindView(R.id.index_book_display_item_txt_book_author)
        TextView vTxtBookAuthor;

        @BindView(R.id.index_book_display_item_txt_free_mark)
        TextView vTxtFreeMark;

        ViewHolder(View target) {
            // The holder and cell view go to UiHelper.bindTarget, and getView reads the fields
            // above right after construction, so they must be set by the time this call returns.
            UiHelper.bindTarget(this, target);
        }
    }
}
