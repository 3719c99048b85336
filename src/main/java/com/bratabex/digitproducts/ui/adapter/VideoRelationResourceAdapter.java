/*
 * Shows related resources as grid cells, each with a cover, a title and a type icon, from a list
 * that is either empty or supplied by the caller. The cover size from AppUtils.getCoverSize is
 * fetched once and applied only when a cell is first inflated. Every bind refreshes the icon,
 * image and title from the item at that position.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoRelationResourceAdapter extends BaseAdapter {
    private List<DetailsData.RelatedItem> items = null;
    /**
     * Cover width at index 0 and height at index 1. It stays null until the first cell is
     * inflated.
     */
    private int[] imageSize = null;
    /**
     * Starts with an empty list, so getCount returns 0.
     */
    public VideoRelationResourceAdapter(){
        items = new ArrayList<>();
    }
    /**
     * Keeps the caller's list itself, so getCount and getView read it directly.
     */
    public VideoRelationResourceAdapter(List<DetailsData.RelatedItem> items){
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_grid_read_book_details_resource, null);
            holder = new ViewHolder(convertView);
            if(imageSize == null){
                imageSize = AppUtils.getCoverSize(parent.getContext());
            }
            // Applied only at inflation, because a reused cell carries these params on its
            // holder's cover.
            holder.vImgPic.setLayoutParams(new FrameLayout.LayoutParams(imageSize[0], imageSize[1]));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These three bindings run on every call, so a reused cell always shows the current item.
        DetailsData.RelatedItem item = items.get(position);
        AppUtils.setTypeIcon(holder.vImgBookStatus, item.getType());
        ImageLoader.getInstance().loadWithPlaceholder(holder.vImgPic,
                item.getImg(), R.drawable.source_default_img);
        holder.vTxtTitle.setText(item.getTitle());
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.read_book_details_resource_item_img_pic)
        ImageView vImgPic;
        @BindView(R.id.read_book_details_resource_item_txt_title)
        TextView vTxtTitle;
        @BindView(R.id.read_book_details_resource_item_img_book_status)
        ImageView vImgBookStatus;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
