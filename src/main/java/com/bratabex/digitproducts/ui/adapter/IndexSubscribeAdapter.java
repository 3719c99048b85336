/*
 * Lists subscription columns from IndexSpecial items in a ListView-style widget. getView inflates
 * a row only when no recycled view is offered, binds its views through ButterKnife into a
 * ViewHolder kept as the view tag, and gives the update-mark label a shared rounded grey
 * background. It then writes the title, subscriber count, author texts, update message and cover
 * image for the position.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.IndexSpecial;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

public class IndexSubscribeAdapter extends BaseAdapter {

    private List<IndexSpecial.IndexSpecialItem> items;
    /**
     * Built lazily for the first inflated row and then shared by every row's update mark.
     */
    private GradientDrawable background;

    /**
     * The list is stored as given and read directly, so it must not be null.
     */
    public IndexSubscribeAdapter(List<IndexSpecial.IndexSpecialItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_index_subscribe, null);
            holder = new ViewHolder(convertView);

            // This runs only for new rows; recycled rows keep the background set here.
            applyItemBackground(holder.vTxtUpdateMark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //setData
        IndexSpecial.IndexSpecialItem item = items.get(position);
        holder.vTxtColumnName.setText(item.getTitle());
        // The count goes before the 订阅 suffix, so a value of 120 becomes 120订阅.
        holder.vTxtColumnNum.setText(String.format("%s订阅", item.getSubScription()));
        holder.vTxtAuthor.setText(item.getAuthor());
        holder.vTxtAuthorIntro.setText(item.getLabel());
        holder.vTxtAuthorDesc.setText(item.getSubTitle());
        holder.vTxtUpdateInfo.setText(item.getUpdateMsg());

        ImageLoader.getInstance().loadWithPlaceholder(holder.vImgAuthorIcon, item.getImg(), R.drawable.source_default_img);

        return convertView;
    }

    private void applyItemBackground(View view) {
        // Built once, with the 2dp radius turned into pixels using the first view's context.
        if (background == null) {
            background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(DensityUtils.dpToPx(view.getContext(), 2.0F));
            background.setColor(Color.parseColor("#EEEEEE"));
        }

        // Every mark holds this same drawable instance, so a change to it shows on all rows.
        view.setBackgroundDrawable(background);
    }

    static class ViewHolder {
        @BindView(R.id.index_subscribe_item_img_author_icon)
        ImageView vImgAuthorIcon;
        @BindView(R.id.index_subscribe_item_txt_column_name)
        TextView vTxtColumnName;
        @BindView(R.id.index_subscribe_item_txt_author)
        TextView vTxtAuthor;
        @BindView(R.id.index_subscribe_item_txt_author_intro)
        TextView vTxtAuthorIntro;
        @BindView(R.id.index_subscribe_item_txt_author_desc)
        TextView vTxtAuthorDesc;
        @BindView(R.id.index_subscribe_item_txt_update_info)
        TextView vTxtUpdateInfo;
        @BindView(R.id.index_subscribe_item_txt_update_mark)
        TextView vTxtUpdateMark;
        @BindView(R.id.index_subscribe_item_txt_column_num)
        TextView vTxtColumnNum;

        ViewHolder(View view) {
            // ButterKnife.bind finds the ViewBinding class for this holder and runs its
            // constructor to fill the annotated fields.
            ButterKnife.bind(this, view);
        }
    }
}
