/*
 * Feeds a ListView-style widget with one grid cell per IndexRanking. getView inflates a cell only
 * when no recycled view is offered and keeps its child views in a ViewHolder stored as the view's
 * tag. On every call it resets visibility and writes the title, reader text, type icon and cover
 * image for that position. The optional iconSize pair fixes the cover's width and height on each
 * newly inflated cell, and setRankings swaps the whole list and asks the widget to redraw.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.IndexRanking;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexGuessLikeAdapter extends BaseAdapter {

    private List<IndexRanking> rankings;
    /**
     * Index 0 is the width and index 1 the height, passed straight to RelativeLayout.LayoutParams;
     * null keeps the layout's own size.
     */
    private int[] iconSize = null;

    public IndexGuessLikeAdapter(List<IndexRanking> rankings, int[] iconSize) {
        this.iconSize = iconSize;
        this.rankings = rankings;

        // A null list becomes an empty one, so getCount returns 0 rather than throwing.
        if(this.rankings == null){
            this.rankings = new ArrayList<>();
        }
    }

    public IndexGuessLikeAdapter(int[] iconSize) {
        this(null, iconSize);
    }

    /**
     * Unlike the constructor, this stores the list as given with no null fallback, so callers must
     * pass a non-null list.
     */
    public void setRankings(List<IndexRanking> rankings) {
        this.rankings = rankings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item after setRankings reorders the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder and icon size, so inflation and size setup
        // run only for new cells.
        if (convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_index_book_display, null);
            holder = new ViewHolder(convertView);

            if(iconSize != null) {
                // The icon's parent in the layout must be a RelativeLayout for these params to
                // apply, and iconSize needs at least two entries.
                holder.vImgBookIcon.setLayoutParams(new RelativeLayout.LayoutParams(iconSize[0], iconSize[1]));
            }

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // These are reset on every call because a recycled cell may come from any earlier
        // position; this list always hides the author row.
        holder.vImgBookStatus.setVisibility(View.VISIBLE);
        holder.vLayoutAuthorContainer.setVisibility(View.GONE);

        //bind data
        IndexRanking ranking = rankings.get(position);

        holder.vTxtBookName.setText(ranking.getTitle());
        // Equal min and max fix every name at two lines, so cells in a row keep the same height.
        holder.vTxtBookName.setMinLines(2);
        holder.vTxtBookName.setMaxLines(2);

        // TextUtils.isEmpty treats null and "" alike, and both hide the label so no text from a
        // recycled cell stays visible.
        if(!TextUtils.isEmpty(ranking.getReaders())){
            holder.vTxtLikePercent.setVisibility(View.VISIBLE);
            holder.vTxtLikePercent.setText(ranking.getReaders());
        }else{
            holder.vTxtLikePercent.setVisibility(View.GONE);
        }

        AppUtils.setTypeIcon(holder.vImgBookStatus, ranking.getType());
        ImageLoader.getInstance().loadWithPlaceholder(holder.vImgBookIcon, ranking.getImg(), R.drawable.source_default_img);

        return convertView;
    }

    /**
     * Looked up once per inflated cell and reused through the view tag on later getView calls.
     */
    static class ViewHolder {
        @BindView(R.id.index_book_display_item_img_book_icon)
        ImageView vImgBookIcon;
        @BindView(R.id.index_book_display_item_txt_book_name)
        TextView vTxtBookName;
        @BindView(R.id.index_book_display_item_txt_like_percent)
        TextView vTxtLikePercent;
        @BindView(R.id.index_book_display_item_txt_book_author)
        TextView vTxtBookAuthor;
        @BindView(R.id.index_book_display_item_txt_free_mark)
        TextView vTxtFreeMark;
        @BindView(R.id.index_book_display_item_img_book_status)
        ImageView vImgBookStatus;
        @BindView(R.id.index_book_display_item_layout_author_container)
        FrameLayout vLayoutAuthorContainer;

        ViewHolder(View view) {
            UiHelper.bindTarget(this, view);
        }
    }
}
