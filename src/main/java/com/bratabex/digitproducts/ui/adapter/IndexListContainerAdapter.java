/*
 * Shows a fixed set of menu sections, each wrapping a caller-supplied view under a title row. The
 * constructor inflates every row up front, one per MenuItem, and keeps them in views in item
 * order. getItemViewType and getViewTypeCount give each position its own type, so the widget only
 * ever offers a position its own row back when recycling. getView then returns the prebuilt row
 * for that position.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.model.MenuItem;
import com.bratabex.digitproducts.ui.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexListContainerAdapter extends BaseAdapter {

    private List<MenuItem> items;
    /**
     * This list runs parallel to items: views.get(i) is the row built for items.get(i).
     */
    private List<View> views = new ArrayList<>();

    public IndexListContainerAdapter(Context context, List<MenuItem> items) {
        this.items = items;
        buildViews(context);
    }

    private void buildViews(Context context) {
        for (MenuItem item : items) {
            View view = View.inflate(context, R.layout.item_list_index_container, null);
            ViewHolder holder = new ViewHolder(view);
            // A view can have only one parent, so each MenuItem's view must not already be
            // attached elsewhere, or addView throws.
            holder.vLayoutContainer.addView(item.getView());
            holder.vTxtTitle.setText(item.getTag());

            holder.vTxtMore.setText(item.getLabel());
            // Ids 7 and 2 put the icon left of the label, and any other id puts it on the right.
            // setCompoundDrawables uses the drawable's existing bounds, so those must already be
            // set.
            if (item.getId() == 7 || item.getId() == 2) {
                holder.vTxtMore.setCompoundDrawables(item.getIcon(), null, null, null);
            } else {
                holder.vTxtMore.setCompoundDrawables(null, null, item.getIcon(), null);
            }
            view.setTag(holder);

            views.add(view);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position serves as its view type. getView uses that value to pick the prebuilt row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A non-null convertView shares this position's type, which makes it the same prebuilt
        // row; either way no binding is needed.
        return convertView == null ? views.get(viewType) : convertView;
    }

    static class ViewHolder {
        @BindView(R.id.index_list_item_txt_title)
        TextView vTxtTitle;
        @BindView(R.id.index_list_item_txt_more)
        TextView vTxtMore;
        @BindView(R.id.index_list_item_layout_container)
        FrameLayout vLayoutContainer;

        ViewHolder(View view) {
            UiHelper.bindTarget(this, view);
        }
    }
}
