/*
 * Feeds the catalog tab of TOCExtActivity one row per chapter entry, showing the chapter title and
 * a free mark. A null list is replaced by an empty one, so the tab then shows no rows. The
 * purchase flag only affects the free mark: when the book is bought, no row shows it.
 */
package com.ixleria.android.kooreader.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.green.model.Book2;
import com.ixleria.klibrary.ui.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：TOCExtActivity 目录选项卡
 */

public class BookCatalogAdapter extends BaseAdapter {
    private List<Book2> mData = null;
    /**
     * When true, every row hides its free mark.
     */
    private boolean myHasBuy = false;

    public BookCatalogAdapter(List<Book2> catalogs, boolean hasBuy) {
        this.mData = catalogs;
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        this.myHasBuy = hasBuy;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated only when no recycled view is offered. Recycled views keep
        // their ViewHolder in the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_list_toc_catalog, null);
            holder.vItemTxtName = convertView.findViewById(R.id.toc_catalog_item_txt_name);
            holder.vItemImgFreeMark = convertView.findViewById(R.id.toc_catalog_item_img_free_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Book2 book = mData.get(position);
        holder.vItemTxtName.setText(book.getChapterTitle());
        if (!myHasBuy) {
            //值为 "0" 的章节需购买，不显示免费标记
            holder.vItemImgFreeMark.setVisibility("0".equals(book.getIsFree()) ? View.GONE : View.VISIBLE);
        } else {
            holder.vItemImgFreeMark.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView vItemTxtName;
        ImageView vItemImgFreeMark;
    }
}
