/*
 * Lists recommended subscription columns, each row showing column name, author, label, subtitle,
 * update message, subscriber count and image. getView inflates a row only when no recycled view is
 * given, and at that point gives its update-mark text a rounded grey background. It keeps the
 * ViewHolder in the tag, then fills every text from the entry at that position. All rows share one
 * background drawable, which applyBackground builds on first use.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅推荐 -> 适配器
 */
public class SubscribeRecommendAdapter extends BaseAdapter {

    /**
     * 栏目列表
     */
    private List<SubscribeData> items = new ArrayList<>();

    public SubscribeRecommendAdapter(List<SubscribeData> items) {
        // Replaces the empty list created at the field with the caller's list, kept without
        // copying; passing null would leave items null and make getCount throw.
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

    /**
     * Created once by applyBackground and then reused, so one instance backs the update mark in
     * every row, and changing it changes them all.
     */
    private GradientDrawable backgroundDrawable;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_subscribe_recommend, null);
            vh = new ViewHolder(convertView);
            /**
             * 添加背景
             */
            applyBackground(vh.vTxtUpdateMark);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        /**
         * 赋值
         */
        SubscribeData channelData = items.get(position);
        vh.vTxtColumnName.setText(channelData.getTitle());
        vh.vTxtAuthor.setText(channelData.getAuthor());
        vh.vTxtAuthorIntro.setText(channelData.getLabel());
        vh.vTxtAuthorDesc.setText(channelData.getSubTitle());
        vh.vTxtUpdateInfo.setText(channelData.getUpdatemsg());
        String subscription;
        // An empty or null count becomes "0订阅" instead of blank, while "42" becomes "42订阅".
        if (!TextUtils.isEmpty(channelData.getSubscription())) {
            subscription = String.format("%s订阅", channelData.getSubscription());
        } else {
            subscription = "0订阅";
        }
        vh.vTxtColumnNum.setText(subscription);

        ImageLoader.getInstance().loadWithPlaceholder(vh.vImgAuthorIcon, channelData.getImg(), R.drawable.source_default_img);
        return convertView;
    }

    /**
     * 背景
     */
    private void applyBackground(View v) {
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            // Corners of 2 dp, converted with the view's context, around a light grey #EEEEEE
            // fill.
            backgroundDrawable.setCornerRadius(DensityUtils.dp2px(v.getContext(), 2.0F));
            backgroundDrawable.setColor(Color.parseColor("#EEEEEE"));
        }
        v.setBackgroundDrawable(backgroundDrawable);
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
            ButterKnife.bind(this, view);
        }
    }
}
