/*
 * Fills a grid of books related to a recommended one, with one cell per DetailsData.RelatedItem.
 * Each cell shows a sized cover, a type badge set by AppUtils.setTypeIcon and a title. The cover
 * size comes from AppUtils.getCoverSize once and is reused for every new cell.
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

/**
 * 推荐阅读详情-同类书适配器
 */
public class ReadBookDetailsResourceAdapter extends BaseAdapter {

    /**
     * Must not be null, because getCount and getView call into it directly. The list constructor
     * keeps the caller's list as given.
     */
    private List<DetailsData.RelatedItem> relatedItems = null;
    // 图片的尺寸
    private int[] cellSizes = null;

    public ReadBookDetailsResourceAdapter(List<DetailsData.RelatedItem> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public ReadBookDetailsResourceAdapter() {
        relatedItems = new ArrayList<DetailsData.RelatedItem>();
    }

    @Override
    public int getCount() {
        return relatedItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0, so a click handler has to look
        // items up by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // 初始化布局文件
            view = View.inflate(parent.getContext(), R.layout.item_grid_read_book_details_resource, null);
            holder = new ViewHolder(view);
            // Computed on the first inflated cell and then kept. [0] is passed as the width and
            // [1] as the height of the cover's FrameLayout.LayoutParams.
            if (cellSizes == null) {
                cellSizes = AppUtils.getCoverSize(parent.getContext());
            }
            // Set only on new cells, since a recycled cell already carries these layout params.
            holder.vImgPic.setLayoutParams(
                    new FrameLayout.LayoutParams(cellSizes[0], cellSizes[1])
            );
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DetailsData.RelatedItem item = relatedItems.get(position);

        // 处理来源状态
        AppUtils.setTypeIcon(holder.vImgBookStatus, item.getType());

        // 加载项目的封面图
        ImageLoader.getInstance().loadWithPlaceholder(
                holder.vImgPic, item.getImg(), R.drawable.source_default_img
        );
        // 加载项目的标题
        holder.vTxtTitle.setText(item.getTitle());


        return view;
    }

    static class ViewHolder {
        @BindView(R.id.read_book_details_resource_item_img_pic)
        ImageView vImgPic;
        @BindView(R.id.read_book_details_resource_item_txt_title)
        TextView vTxtTitle;
        @BindView(R.id.read_book_details_resource_item_img_book_status)
        ImageView vImgBookStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
