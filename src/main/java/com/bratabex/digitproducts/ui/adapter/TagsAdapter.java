/*
 * Shows each tag as a radio button laid out three per row and sized from the screen width. Each
 * button is checked to match its tag's isCheck flag.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.TagsList;
import com.bratabex.digitproducts.ui.adapter.base.BaseListAdapter;
import com.bratabex.digitproducts.ui.adapter.base.ViewHolder;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.List;

public class TagsAdapter extends BaseListAdapter<TagsList>{
    public TagsAdapter(Context context, List<TagsList> result) {
        super(context, result, R.layout.item_grid_tags);
    }
    @Override
    public void bindView(ViewHolder holder, TagsList obj) {
        RadioButton rdoTag = holder.findView(R.id.item_tags_rdo);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Splits the screen into three equal widths after subtracting 36dp. For example, a 1080px
        // screen at 3px per dp gives (1080 - 108) / 3 = 324px per tag.
        layoutParams.width = (AppUtils.getScreenSize(context)[0] -
                DensityUtils.dpToPx(context, 36)) / 3;
        layoutParams.height = DensityUtils.dpToPx(context, 32);
        rdoTag.setLayoutParams(layoutParams);
        // Both branches set the state explicitly, so the button always follows isCheck rather than
        // whatever it held before.
        if(obj.isCheck())
            rdoTag.setChecked(true);
        else
            rdoTag.setChecked(false);
        rdoTag.setText(obj.getValue());
    }
}
