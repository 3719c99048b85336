/*
 * Supplies the cells of a book category grid, each bound to one category's name and image, with
 * placeholders for images. Spacer views are toggled so the first and last rows get extra space.
 * The spacer rules assume two columns.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.ClassifyData;
import com.bratabex.digitproducts.image.ImageLoader;

import java.util.List;

public class BookClassifyAdapter extends BaseAdapter {
    /**
     * Read on every count and bind; the no-argument constructor leaves it null.
     */
    private List<ClassifyData> classifyList = null;

    public BookClassifyAdapter() {
    }

    public BookClassifyAdapter(List<ClassifyData> classifyList) {
        this.classifyList = classifyList;
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return classifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_calssify, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions 0 and 1 form the first row of a two-column grid, so only they show the top
        // spacer.
        if (position == 0 || position == 1) {
            holder.vSpaceTop.setVisibility(View.VISIBLE);
        } else {
            holder.vSpaceTop.setVisibility(View.GONE);
        }

        // The last cell always shows the bottom spacer, and with an even count so does the cell
        // before it, which shares the last row. Example: 6 items gives positions 4 and 5; 5 items
        // gives only position 4, since position 3 sits in the row above with position 2.
        if (position == getCount() - 1
                || (position == getCount() - 2 && getCount() % 2 == 0)) {
            holder.vSpaceBottom.setVisibility(View.VISIBLE);
        } else {
            holder.vSpaceBottom.setVisibility(View.GONE);
        }

        ClassifyData item = classifyList.get(position);
        holder.vTxtText.setText(item.getClassName());
        ImageLoader.getInstance().loadWithPlaceholder(holder.vImgPic, item.getImg(), R.drawable.activity_default_img);

        return convertView;
    }

    /**
     * Caches a cell's views in the view's tag, so a recycled cell skips the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.classify_item_space_top)
        Space vSpaceTop;
        @BindView(R.id.classify_item_space_bottom)
        Space vSpaceBottom;
        @BindView(R.id.classify_item_img_pic)
        ImageView vImgPic;
        @BindView(R.id.classify_item_txt_text)
        TextView vTxtText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
