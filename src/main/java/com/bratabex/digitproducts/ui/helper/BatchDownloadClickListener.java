/*
 * Toggles a batch-download mode on a subscription details holder. Each click flips the expanded
 * flag, passes it to the holder's check mode and the adapter's playing flag, and marks list items
 * open or closed. It also shows or hides the extra layout and swaps the button text and left icon
 * between download and cancel. The flag lives only in this listener, so the same instance must
 * stay attached for the toggle to match the view.
 */
package com.bratabex.digitproducts.ui.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.ui.adapter.SubscribeDetailsListenerAdapter;
import com.bratabex.digitproducts.ui.widget.holder.SubscribeDetailsViewHolder;
import com.bratabex.digitproducts.util.DensityUtils;

/**
 * 批量下载的监听
 */

public class BatchDownloadClickListener implements View.OnClickListener {
    private boolean expanded;
    private SubscribeDetailsViewHolder holder;
    private TextView textView;
    private RelativeLayout layout;

    public BatchDownloadClickListener(SubscribeDetailsViewHolder holder, TextView textView, RelativeLayout layout) {
        this.holder = holder;
        this.textView = textView;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        holder.setCheckMode(expanded);
        ((SubscribeDetailsListenerAdapter) holder.getAdapter()).setPlaying(expanded);
        if (expanded) {
            setItemsOpen(true);
            layout.setVisibility(View.VISIBLE);
            textView.setText("取消下载");
            Drawable drawable = ContextCompat.getDrawable(view.getContext(),
                    R.drawable.icon_subscribed_detai_listen_download_cancel);
            setDownloadIcon(view.getContext(), drawable);
        } else {
            setItemsOpen(false);
            layout.setVisibility(View.GONE);
            textView.setText("批量下载");
            Drawable drawable = ContextCompat.getDrawable(view.getContext(),
                    R.drawable.icon_subscribed_detai_listen_download);
            setDownloadIcon(view.getContext(), drawable);
        }
    }

    private void setDownloadIcon(Context context, Drawable drawable) {
        // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic size is
        // set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        // Keeps a 4 dp gap between the icon and the text.
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4.0F));
    }

    private void setItemsOpen(boolean expanded) {
        for (ColumnData.ListChildBean.ListBean bean : holder.getItemList()) {
            // Items already downloaded stay closed whichever way the mode toggles.
            if (bean.isDownload()) {
                bean.setOpen(false);
            } else {
                bean.setOpen(expanded);
            }
        }
        // One refresh after all items are updated, not one per item.
        holder.getAdapter().notifyDataSetChanged();
    }
}
