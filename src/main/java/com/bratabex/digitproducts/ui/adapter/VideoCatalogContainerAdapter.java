/*
 * Lists a course's chapters, one row per ChapterItem with its title and duration. getView reuses
 * rows through a ViewHolder kept in the view tag and resets every piece of state on each call. The
 * title always gets the free-look icon first and then loses it again unless the chapter is free
 * and not bought. A playing chapter shows the play icon and a highlight title color, and every
 * other chapter hides the icon and uses the dark color.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

public class VideoCatalogContainerAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it directly, so a null list throws there.
     */
    private List<ChapterItem> chapterItems;

    public VideoCatalogContainerAdapter(List<ChapterItem> items) {
        chapterItems = items;
    }

    @Override
    public int getCount() {
        return chapterItems.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_video_catalog, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChapterItem item = chapterItems.get(position);
        holder.vClassCatalogTvTime.setText(item.getDuration());
        holder.vClassCatalogTvTitle.setText(item.getTitle());
        // The icon is added unconditionally and removed below, so a recycled row never keeps the
        // state of its earlier chapter.
        setFreeLookDrawable(parent.getContext(), holder.vClassCatalogTvTitle);
        holder.vClassCatalogIvPlay.setVisibility(View.GONE);
        // Both the icon visibility and the title color follow isPlay, so exactly one playing row
        // stands out.
        int vClassCatalogIvPlayVisibility = item.isPlay() ? View.VISIBLE : View.GONE;
        int vClassCatalogTvTitleTextColor = item.isPlay() ? Color.parseColor("#03ADEE") : Color.parseColor("#323232");
        holder.vClassCatalogIvPlay.setVisibility(vClassCatalogIvPlayVisibility);
        holder.vClassCatalogTvTitle.setTextColor(vClassCatalogTvTitleTextColor);
        // The same 17dp goes above and below the title, and the side padding is 0.
        int vPadding = DensityUtils.dpToPx(parent.getContext(), 17.0F);
        holder.vClassCatalogTvTitle.setPadding(0, vPadding, 0, vPadding);
        // The free-look icon stays only on free chapters that are not bought
        if (item.isBuy()) {
            clearDrawables(holder.vClassCatalogTvTitle);
        } else if (!item.getIsFree().equals("1")) {
            clearDrawables(holder.vClassCatalogTvTitle);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.class_catalog_iv_play)
        ImageView vClassCatalogIvPlay;
        @BindView(R.id.class_catalog_tv_title)
        TextView vClassCatalogTvTitle;
        @BindView(R.id.class_catalog_tv_time)
        TextView vClassCatalogTvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Puts the free-look drawable to the right of the title with 10dp between text and icon.
     */
    private void setFreeLookDrawable(Context context, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.class_index_free_look);
        // setCompoundDrawables uses the bounds it is given, so without them the drawable would
        // have an empty size and would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 10.0F));
    }

    /**
     * Clears all four sides, which removes the free-look icon set earlier in the same getView
     * call.
     */
    private void clearDrawables(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }
}
