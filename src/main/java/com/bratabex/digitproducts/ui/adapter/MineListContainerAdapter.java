/*
 * Feeds a list of SettingInfo entries to a list widget, one row per entry, and reuses rows through
 * a ViewHolder stored in each row's tag. getView sets the icon from the entry's level, the title
 * from its key and the right-hand text from its title. It also picks either a separator line or a
 * spacing block for each entry.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.model.SettingInfo;
import com.bratabex.digitproducts.ui.UiHelper;

import java.util.List;

public class MineListContainerAdapter extends BaseAdapter {
    private List<SettingInfo> items;

    public MineListContainerAdapter(List<SettingInfo> items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SettingInfo info = items.get(position);
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_mine_container, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getLevel() is passed straight to setImageResource, so it must hold a drawable resource
        // id, not a plain number.
        holder.vIvOrder.setImageResource(info.getLevel());
        holder.vTxtItemTitle.setText(info.getKey());
        // Exactly one of the two separators shows: a visible entry gets the spacing block and
        // hides the line, while any other entry gets the line and hides the spacing. Setting both
        // every time keeps a recycled row from carrying the previous entry's state.
        if (info.isVisible()) {
            holder.vViewLine.setVisibility(View.GONE);
            holder.vViewSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.vViewLine.setVisibility(View.VISIBLE);
            holder.vViewSpacing.setVisibility(View.GONE);
        }

        holder.vTxtItemPrice.setText(info.getTitle());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mine_view_spacing)
        View vViewSpacing;
        @BindView(R.id.mine_view_line)
        View vViewLine;
        @BindView(R.id.mine_iv_order)
        ImageView vIvOrder;
        @BindView(R.id.mine_txt_item_title)
        TextView vTxtItemTitle;
        @BindView(R.id.mine_txt_item_price)
        TextView vTxtItemPrice;

        ViewHolder(View view) {
            // getView reads these fields right after construction, so they must be set by the time
            // this constructor returns.
            UiHelper.bindTarget(this, view);
        }
    }

}
