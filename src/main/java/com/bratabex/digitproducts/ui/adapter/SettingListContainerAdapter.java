/*
 * Backs a settings list with one row per SettingInfo and reuses rows through a ViewHolder stored
 * as the row's tag. Row 0 is special: it shows a switch bound to the stored "wifi_auto_cache" flag
 * plus a prompt, while every other row shows an indicator image instead. One shared click listener
 * writes the switch state back to UserConfigManager. It reads the row number from the position tag
 * that getView puts on each switch.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.model.SettingInfo;
import com.bratabex.digitproducts.ui.UiHelper;

import java.util.List;

public class SettingListContainerAdapter extends BaseAdapter {
    /**
     * Used as passed. getCount and getView read it directly, so it must be non-null before the
     * list first asks for rows.
     */
    private List<SettingInfo> items;

    public SettingListContainerAdapter(List<SettingInfo> items) {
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
            convertView = View.inflate(parent.getContext(), R.layout.item_list_setting_container, null);
            holder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled convertView skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.vTxtItemTitle.setText(info.getKey());
        // isVisible picks the separator: true shows the spacing block and hides the thin line,
        // false does the reverse. Both views are set either way because a recycled row keeps
        // whatever the previous item left.
        if (info.isVisible()) {
            holder.vViewLine.setVisibility(View.GONE);
            holder.vViewSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.vViewLine.setVisibility(View.VISIBLE);
            holder.vViewSpacing.setVisibility(View.GONE);
        }
        // Each view is set in both branches, so a recycled row that last showed row 0 loses its
        // switch and prompt when it shows another row.
        if (position == 0) {
            //第一项目  wifi自动缓存
            holder.vIvUserIndicator.setVisibility(View.GONE);
            holder.vViewToggle.setVisibility(View.VISIBLE);
            // The default of true means the switch shows as on until the flag has been stored
            // once.
            holder.vViewToggle.setOpened(UserConfigManager.getInstance().getBoolean("wifi_auto_cache", true));
            holder.vTxtItemPrompt.setVisibility(View.VISIBLE);
        } else {
            holder.vIvUserIndicator.setVisibility(View.VISIBLE);
            holder.vViewToggle.setVisibility(View.GONE);
            holder.vTxtItemPrompt.setVisibility(View.GONE);
        }
        // toggleListener reads this tag back. It is reset on every bind so a recycled switch
        // reports its current row.
        holder.vViewToggle.setTag(position);
        holder.vViewToggle.setOnClickListener(toggleListener);
        holder.vTxtItemContent.setText(info.getSubtitle());

        return convertView;
    }

    /**
     * One listener is shared by all rows. It reads isOpened after the click and stores it only
     * when the tag is 0.
     */
    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SwitchView switchView = (SwitchView) v;
            // The unboxing cast relies on getView having stored an Integer position in the tag.
            int position = (int) v.getTag();
            if (position == 0) {
                UserConfigManager.getInstance().putBoolean("wifi_auto_cache",switchView.isOpened());
            }
        }
    };


    /**
     * The field ids must match the binding class that assigns these fields and clears them again.
     */
    static class ViewHolder {
        @BindView(R.id.setting_view_spacing)
        View vViewSpacing;
        @BindView(R.id.setting_view_line)
        View vViewLine;
        @BindView(R.id.setting_txt_item_title)
        TextView vTxtItemTitle;
        @BindView(R.id.setting_iv_user_indicator)
        ImageView vIvUserIndicator;
        @BindView(R.id.setting_view_toggle)
        SwitchView vViewToggle;
        @BindView(R.id.setting_txt_item_prompt)
        TextView vTxtItemPrompt;
        @BindView(R.id.setting_txt_content)
        TextView vTxtItemContent;

        ViewHolder(View view) {
            UiHelper.bindTarget(this, view);
        }
    }
}
