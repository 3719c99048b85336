/*
 * Shows a list of ChapterInfo entries as rows of two texts with an optional divider, reusing
 * recycled rows through a ViewHolder kept in each view's tag.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.model.ChapterInfo;

import java.util.List;

public class EditListContainerAdapter extends BaseAdapter {

    private List<ChapterInfo> items;

    /**
     * The list is kept as given and must not be null, because getCount calls size on it.
     */
    public EditListContainerAdapter(List<ChapterInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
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
        ViewHolder vHolder;
        // The item is read before the row is prepared, so a position outside the list throws
        // before any inflation happens.
        ChapterInfo model = items.get(position);

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_list_edit_user_info_container, null);
            vHolder = new ViewHolder(convertView);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        vHolder.vEditTvItemPrompt.setText(model.getName());
        vHolder.vEditTvItemTitle.setText(model.getUrl());
        // Visibility is set in both branches, because a recycled row may still carry the other
        // state from its previous item.
        if (model.isFlag()) {
            vHolder.vEditViewLine.setVisibility(View.VISIBLE);
        } else {
            vHolder.vEditViewLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.edit_view_line)
        View vEditViewLine;
        @BindView(R.id.edit_tv_item_prompt)
        TextView vEditTvItemPrompt;
        @BindView(R.id.edit_tv_item_title)
        TextView vEditTvItemTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
