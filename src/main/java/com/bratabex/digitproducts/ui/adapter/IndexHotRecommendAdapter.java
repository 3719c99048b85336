/*
 * Supplies a RecyclerView with one book cell per IndexHot and reports taps as positions.
 * onCreateViewHolder and onBindViewHolder forward to inflateViewHolder and bindViewHolder. The
 * adapter itself is the click listener of every cell: bindViewHolder stores the cell's position in
 * the view tag, and onClick reads it back and passes it to the listener set through
 * setOnItemClickListener. The optional iconSize pair sizes each new cover image.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.IndexHot;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.UiHelper;

import java.util.List;

public class IndexHotRecommendAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<IndexHot> hots;
    private int[] iconSize = null;
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this class's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The list is kept as given and read directly by getItemCount and bindViewHolder, so it must
     * not be null.
     */
    public IndexHotRecommendAdapter(List<IndexHot> hots, int[] iconSize) {
        this.iconSize = iconSize;
        this.hots = hots;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every cell comes from the same layout.
        View convertView = View.inflate(parent.getContext(), R.layout.item_grid_index_book_display, null);
        ViewHolder holder = new ViewHolder(convertView);

        if (iconSize != null) {
            holder.vImgBookIcon.setLayoutParams(new RelativeLayout.LayoutParams(iconSize[0], iconSize[1]));
        }

        // One listener serves all cells and tells them apart by the tag set in bindViewHolder.
        convertView.setOnClickListener(this);
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // Only the first cell shows left padding while every cell keeps right padding. Position 0
        // shows both spaces and position 3 shows only the right one, so the edge margin appears
        // once at the start.
        holder.vSpaceLeft.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.vSpaceRight.setVisibility(View.VISIBLE);

        // This is rewritten on each bind because a recycled view moves to new positions; the
        // stored value is an Integer.
        holder.itemView.setTag(position);
        //bind data
        IndexHot hot = hots.get(position);
        holder.vTxtBookName.setText(hot.getTitle());
        holder.vTxtBookAuthor.setText(hot.getAuthor());
        AppUtils.setTypeIcon(holder.vImgBookStatus, hot.getType());
        ImageLoader.getInstance().loadWithPlaceholder(holder.vImgBookIcon, hot.getImg(), R.drawable.source_default_img);
    }

    @Override
    public int getItemCount() {
        return hots.size();
    }

    @Override
    public void onClick(View v) {
        // Taps that come before a listener is set are ignored.
        if (onItemClickListener != null) {
            // The cast unboxes the Integer stored in bindViewHolder.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Fields are looked up once per created holder and reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.index_book_display_item_img_book_icon)
        ImageView vImgBookIcon;
        @BindView(R.id.index_book_display_item_txt_book_name)
        TextView vTxtBookName;
        @BindView(R.id.index_book_display_item_txt_book_author)
        TextView vTxtBookAuthor;
        @BindView(R.id.index_book_display_item_txt_free_mark)
        TextView vTxtFreeMark;
        @BindView(R.id.index_book_display_item_img_book_status)
        ImageView vImgBookStatus;
        @BindView(R.id.index_book_display_item_img_book_limit_of_time)
        ImageView vImgBookLimitOfTime;
        @BindView(R.id.index_book_display_item_space_right)
        Space vSpaceRight;
        @BindView(R.id.index_book_display_item_space_left)
        Space vSpaceLeft;

        public ViewHolder(View view) {
            super(view);
            UiHelper.bindTarget(this, view);
        }
    }
}
