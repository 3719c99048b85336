/*
 * Shows a list of ChapterItem entries as catalog rows with a title whose color marks the playing
 * chapter. Each row may carry a free-listen icon to the right of the title: it is attached first
 * and then cleared unless the chapter is free and not bought. The play icon and the time view are
 * hidden on every row. The chapters list is held as given, so getCount follows any later changes
 * the caller makes to it.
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

public class AudioCatalogContainerAdapter extends BaseAdapter {

    private List<ChapterItem> chapters;

    public AudioCatalogContainerAdapter(List<ChapterItem> chapters) {
        this.chapters = chapters;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers must read
     * chapters directly.
     */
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
        // A recycled row keeps its holder in the tag; only new rows are inflated and bound.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_video_catalog, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChapterItem chapterItem = chapters.get(position);
        holder.vClassCatalogTvTime.setText(chapterItem.getDuration());
        holder.vClassCatalogTvTitle.setText(chapterItem.getTitle());
        //免费试听
        showFreeListenIcon(parent.getContext(), holder.vClassCatalogTvTitle);
        // getIsFree must not be null, or equals throws here.
        if (!chapterItem.getIsFree().equals("1")) {
            clearCompoundDrawables(holder.vClassCatalogTvTitle);
        }

        holder.vClassCatalogIvPlay.setVisibility(View.GONE);
        // Playing chapter is drawn in blue (#03ADEE), others in dark grey (#323232).
        int textColor = chapterItem.isPlay() ? Color.parseColor("#03ADEE") : Color.parseColor("#323232");
        holder.vClassCatalogTvTitle.setTextColor(textColor);
        int padding = DensityUtils.dipToPx(parent.getContext(), 17);
        holder.vClassCatalogTvTitle.setPadding(0, padding, 0, padding);

        // Net result of both checks: the icon stays only when isFree is "1" and isBuy is false.
        // For example isFree "1" with isBuy true clears it, and isFree "0" clears it whatever
        // isBuy is.
        if (chapterItem.isBuy()) {
            clearCompoundDrawables(holder.vClassCatalogTvTitle);
        } else if (!chapterItem.getIsFree().equals("1")) {
            clearCompoundDrawables(holder.vClassCatalogTvTitle);
        }
        holder.vClassCatalogTvTime.setVisibility(View.GONE);
        return convertView;
    }

    //免费听
    private void showFreeListenIcon(Context context, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context,
                R.drawable.class_index_free_listen);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        int drawablePadding = DensityUtils.dipToPx(context, 10);
        textView.setCompoundDrawablePadding(drawablePadding);
    }

    private void clearCompoundDrawables(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Static holder that ButterKnife fills from the row view in its constructor.
     */
    static

    class ViewHolder {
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
}
