/*
 * Shows five fixed titles, one per grid cell, through BaseListAdapter with the light-spot cell
 * layout; bindView only sets each cell's text.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.adapter.base.BaseListAdapter;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;

import java.util.Arrays;

/**
 * The home header's quick entries, in the order of UiHelper's openFirstLightSpot ..
 * openFourthLightSpot and the column list.
 */
public class IndexHeaderLightSpotAdapter extends BaseListAdapter<String> {

    public IndexHeaderLightSpotAdapter(Context context) {
        // Arrays.asList gives a fixed-size list, so entries cannot be added or removed later.
        super(context, Arrays.asList("电子书", "有声书", "音频课程", "视频课程", "专栏订阅"), R.layout.item_grid_index_light_spot);
    }

    @Override
    public void bindView(ViewHolder holder, String title) {
        TextView txtTitle = holder.findView(R.id.index_light_spot_txt_title);
        txtTitle.setText(title);
    }
}
