/*
 * Shows the downloaded audio chapters for one owner key as ListView rows, each with a play icon
 * and a delete icon. A single selected row is tracked across recycled views through
 * selectedPosition, selectedPlaying and selectedView. Play taps go to an OnAudioActionListener
 * with both the new and the previous position. A delete removes the task and file through
 * DownTaskManager and the item from the shared list. When the list becomes empty, the owner is
 * marked not downloaded and a UI event is posted; deleting the selected row calls initCommon and
 * resets the selection.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.green.manager.DownCatalogManager;
import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

public class AudioHasDownloadAdapter extends BaseAdapter {
    private List<BookDetail> items;
    private OnAudioActionListener listener;
    /**
     * Play icon of the row shown at selectedPosition, or null when that row is not on screen;
     * because views are recycled, getView reassigns or clears it on every bind.
     */
    private ImageView selectedView;
    /**
     * Position last reported as selected; -1 until the first click, so a first tap on row 0 plays it
     * rather than pausing what another screen plays.
     */
    private int selectedPosition = -1;
    /**
     * Whether the play icon of the row at selectedPosition was left selected by the last click.
     */
    private boolean selectedPlaying;
    /**
     * Key passed to DownTaskManager on delete, and the key whose catalog entry is marked not
     * downloaded when the last item is removed.
     */
    private String ownerKey;

    /**
     * The list is held by reference, so deletes remove items from the caller's list; it must be
     * non-null because getCount reads its size.
     */
    public AudioHasDownloadAdapter(List<BookDetail> items, final String ownerKey, OnAudioActionListener listener) {
        this.items = items;
        this.listener = listener;
        this.ownerKey = ownerKey;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so callers that need an item
        // must read it from the list given to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_subscribe_details_listener, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BookDetail item = items.get(position);

        // Converts dp to pixels on each bind: 10 dp on the left, 14 dp on top and bottom, none on
        // the right.
        final int ypadding = DensityUtils.dpToPx(parent.getContext(), 14.0F);
        final int xpadding = DensityUtils.dpToPx(parent.getContext(), 10.0F);
        holder.vIvDownload.setImageResource(R.drawable.icon_nav_dowanload_del);
        // A recycled view may still carry another row's selected state, so the icon is reset from
        // the adapter's fields on every bind.
        holder.vIvPlay.setSelected(position == selectedPosition && selectedPlaying);
        // Keeps selectedView on the selected row's visible icon; if this recycled icon used to be
        // that row's but now shows another position, the reference is cleared so a later tap
        // cannot deselect the wrong row.
        if (position == selectedPosition) {
            selectedView = holder.vIvPlay;
        } else if (selectedView == holder.vIvPlay) {
            selectedView = null;
        }
        holder.itemListSubscribeDetailsListenerContainer.setPadding(xpadding, ypadding, 0, ypadding);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vIvHeadPic, item.getImg(), R.drawable.head_pic);
        holder.vTxtTitle.setText(item.getChapterTitle());
        holder.vTxtDate.setText(item.getDates());
        holder.vTxtDuration.setText(String.format("时长：%s", item.getTimes()));
        holder.vTxtSize.setText(item.getSize());

        final ViewHolder boundHolder = holder;
        holder.itemListSubscribeDetailsListenerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Example: row 2 is playing and the user taps row 5. Row 2's icon is
                    // deselected, row 5's icon toggles on, the listener gets (item, 5, 2), then
                    // selectedPosition becomes 5. Tapping the same row again only toggles its
                    // icon.
                    if (position == selectedPosition || selectedView == null) {
                    } else {
                        selectedView.setSelected(false);
                    }
                    selectedView = boundHolder.vIvPlay;
                    boundHolder.vIvPlay.setSelected(!boundHolder.vIvPlay.isSelected());
                    selectedPlaying = boundHolder.vIvPlay.isSelected();
                    // The listener receives the previous selectedPosition, so it must be called
                    // before that field is updated.
                    listener.onPlayRequested(parent.getContext(), item, position, selectedPosition);
                    selectedPosition = position;
                }
            }
        });

        holder.vIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(v.getContext(), "删除成功");

                // The task and file are keyed by ownerKey plus the item's getChapterId value.
                DownTaskManager.getInstance().deleteTaskAndFile(ownerKey, item.getChapterId());
                // position is the value captured when this row was bound; notifyDataSetChanged
                // rebinds the rows so the captured positions match the shortened list again.
                items.remove(position);
                notifyDataSetChanged();

                // When the last item is removed, the owner key is marked not downloaded and a
                // Message with what 900 is posted through UiHelper.
                if (items.size() == 0) {
                    DownCatalogManager.getInstance().markNotDownloaded(ownerKey);
                    Message message = Message.obtain();
                    message.what = 900;
                    UiHelper.postEvent(message);
                }

                //删除正在播放的音频
                if (position == selectedPosition) {
                    if (listener != null) {
                        listener.initCommon();
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                    }
                }
                // The selection follows the removal. Deleting row 1 while row 3 is selected makes
                // selectedPosition 2; deleting the selected row resets it to -1 and drops
                // selectedView.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                    selectedView = null;
                } else if (position < selectedPosition) {
                    selectedPosition--;
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's views in the row's tag, so a recycled row skips the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.subscribe_details_listener_iv_head_pic)
        ImageView vIvHeadPic;
        @BindView(R.id.subscribe_details_listener_txt_title)
        TextView vTxtTitle;
        @BindView(R.id.subscribe_details_listener_txt_date)
        TextView vTxtDate;
        @BindView(R.id.subscribe_details_listener_txt_duration)
        TextView vTxtDuration;
        @BindView(R.id.subscribe_details_listener_txt_size)
        TextView vTxtSize;
        @BindView(R.id.subscribe_details_listener_iv_download)
        ImageView vIvDownload;
        @BindView(R.id.item_list_subscribe_details_listener_container)
        RelativeLayout itemListSubscribeDetailsListenerContainer;
        @BindView(R.id.subscribe_details_iv_play)
        ImageView vIvPlay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives play taps from the rows, and an initCommon call when the selected row is deleted.
     */
    public interface OnAudioActionListener {
        void onPlayRequested(Context context, BookDetail item, int postion, int selectedPosition);

        void initCommon();
    }
}
