/*
 * Lists search results in which a row may open a group. If its item has a summary, a header with
 * that text is shown, and a "more" link appears when the item is selected. Rows without a summary
 * hide the header and take extra top padding instead. Each row's spacing therefore depends on
 * whether it starts a group.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.model.SearchItem;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Kept as passed, and must not be null since getCount reads its size.
     */
    private List<SearchItem> items;

    public SearchResultAdapter(List<SearchItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_list_search_result, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SearchItem item = items.get(i);

        // 初始化的间隔大小
        final int padding = DensityUtils.dipToPx(viewGroup.getContext(), 15.0F);
        // A header row gets top padding 0 and bottom 15dp, while a plain row gets 15dp on both
        // sides, converted to pixels for the current screen.
        int topPadding = 0;
        if (!TextUtils.isEmpty(item.getSummary())) {
            // 设置分类
            holder.vLayoutTitleContainer.setVisibility(View.VISIBLE);
            holder.vTxtTitleName.setText(item.getSummary());
            // The item supplies its own click listener, so each group's link does what that item
            // defines.
            holder.vTxtTitleMore.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            holder.vTxtTitleMore.setOnClickListener(item.getOnClickListener());
        } else {
            // 没有分类就默认补充上间隔
            topPadding = padding;
            holder.vLayoutTitleContainer.setVisibility(View.GONE);
            // Cleared so a recycled row does not keep a listener from the item it showed before.
            holder.vTxtTitleMore.setOnClickListener(null);
        }

        // 内容文字
        holder.vTxtContent.setPadding(0, topPadding, 0, padding);
        holder.vTxtContent.setText(item.getTitle());

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.search_result_item_txt_title_name)
        TextView vTxtTitleName;
        @BindView(R.id.search_result_item_txt_title_more)
        TextView vTxtTitleMore;
        @BindView(R.id.search_result_item_layout_title_container)
        RelativeLayout vLayoutTitleContainer;
        @BindView(R.id.search_result_item_txt_content)
        TextView vTxtContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
