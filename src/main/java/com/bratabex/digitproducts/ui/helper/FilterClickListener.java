/*
 * Switches the holder's list filter to a fixed key and flips the selected state of two icons. Key
 * "1" selects the second icon and key "9" selects the first; any other key leaves everything
 * unchanged. The key is fixed when the listener is built, so each filter option gets its own
 * listener.
 */
package com.bratabex.digitproducts.ui.helper;

import android.view.View;
import android.widget.ImageView;

import com.bratabex.digitproducts.ui.widget.holder.SubscribeDetailsViewHolder;

/**
 * 过滤监听
 */

public class FilterClickListener implements View.OnClickListener {
    private SubscribeDetailsViewHolder holder;
    private String key;
    private ImageView firstView;
    private ImageView secondView;

    public FilterClickListener(SubscribeDetailsViewHolder holder, String key, ImageView firstView, ImageView secondView) {
        this.holder = holder;
        this.key = key;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onClick(View view) {
        // A switch on a String throws NullPointerException if key is null.
        switch (key) {
            case "1":
                holder.updateAdapter("1");
                firstView.setSelected(false);
                secondView.setSelected(true);
                break;
            case "9":
                holder.updateAdapter("9");
                firstView.setSelected(true);
                secondView.setSelected(false);
                break;
            default:
                break;
        }
    }
}
