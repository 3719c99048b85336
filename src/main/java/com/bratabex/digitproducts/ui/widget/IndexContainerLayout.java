package com.bratabex.digitproducts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.model.MenuItem;

/**
 * One section of the home page, built from a MenuItem on the section row layout: the title, the
 * label with its icon (which runs the item's click listener) and the item's view below.
 */
public class IndexContainerLayout extends LinearLayout {

    public IndexContainerLayout(Context context) {
        this(context, null);
    }

    public IndexContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setIndexListContainerEntity(MenuItem item) {
        removeAllViews();
        inflate(getContext(), R.layout.item_list_index_container, this);
        TextView vTxtTitle = findViewById(R.id.index_list_item_txt_title);
        TextView vTxtMore = findViewById(R.id.index_list_item_txt_more);
        FrameLayout vLayoutContainer = findViewById(R.id.index_list_item_layout_container);

        vTxtTitle.setText(item.getTag());
        vTxtMore.setText(item.getLabel());
        // As in IndexListContainerAdapter: sections 7 and 2 put the icon left of the label.
        if (item.getId() == 7 || item.getId() == 2) {
            vTxtMore.setCompoundDrawables(item.getIcon(), null, null, null);
        } else {
            vTxtMore.setCompoundDrawables(null, null, item.getIcon(), null);
        }
        vTxtMore.setOnClickListener(item.getOnClickListener());
        vLayoutContainer.addView(item.getView());
    }
}
