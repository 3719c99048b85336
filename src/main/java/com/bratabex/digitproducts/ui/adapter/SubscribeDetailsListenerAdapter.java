/*
 * Lists the entries of a column, one row per ListBean, showing a cover, title, date, duration,
 * size, a play icon and a download icon. A click on a row flips its play icon and reports the item
 * to ItemPlayListener with its position and the previous one. selectedPosition and playingView let
 * a click on another row deselect the old icon, and the external playing flag set through
 * setPlaying stops that local toggling. The download icon first checks the bean and
 * DownTaskManager. Otherwise it requests the item's download entries from the API and queues them
 * with DownloadManager.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.green.manager.DownTaskManager;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

public class SubscribeDetailsListenerAdapter extends BaseAdapter {
    private List<ColumnData.ListChildBean.ListBean> items;
    private ItemPlayListener listener;
    private String columnId;
    /**
     * -1 means no row has been clicked yet. It is passed to the listener as the old position.
     */
    private int selectedPosition = -1;
    /**
     * Play icon of the last row toggled, kept so that a click on a different row can deselect it.
     */
    private ImageView playingView;
    /**
     * Set from outside through setPlaying. While true, a row click only clears that row's icon and
     * leaves playingView as it is.
     */
    private boolean playing;

    public SubscribeDetailsListenerAdapter(List<ColumnData.ListChildBean.ListBean> items, String columnId,
                                           ItemPlayListener listener) {
        this.items = items;
        this.columnId = columnId;
        this.listener = listener;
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_subscribe_details_listener, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ColumnData.ListChildBean.ListBean bean = items.get(position);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vIvHeadPic, bean.getImg(), R.drawable.head_pic);
        holder.vTxtTitle.setText(bean.getTitle());
        // The check marker shows only when isOpen is true, and its selected state follows isCheck.
        int visibility = bean.isOpen() ? View.VISIBLE : View.GONE;
        holder.vItemChecked.setVisibility(visibility);
        holder.vItemChecked.setSelected(bean.isCheck());
        holder.vTxtDate.setText(bean.getPublishdate());
        // The play and download icons draw from their selected state, so their look is taken from
        // the bean flags on every bind.
        holder.vIvPlay.setSelected(bean.isPlay());
        holder.vIvDownload.setSelected(bean.isDownload());
        // Duration text is a fixed caption followed by getTimes, so a times value of 05:30 appears
        // right after the caption.
        holder.vTxtDuration.setText(String.format("时长：%s", bean.getTimes()));
        holder.vTxtSize.setText(bean.getSize());
        // A final copy lets the click listeners below capture this row's holder.
        final ViewHolder viewHolder = holder;
        // A new listener is attached on every bind. It replaces the one left by the item this
        // recycled row showed before.
        holder.itemListSubscribeDetailsListenerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace with playing false: clicking row 3 after row 1 deselects row 1's icon,
                // flips row 3's icon and reports position 3 with old position 1. With playing
                // true, row 3's icon is only cleared.
                if (playing) {
                    viewHolder.vIvPlay.setSelected(false);
                }
                if (listener != null && !playing) {
                    if (position != selectedPosition && playingView != null) {
                        playingView.setSelected(false);
                    }
                    playingView = viewHolder.vIvPlay;
                    viewHolder.vIvPlay.setSelected(!viewHolder.vIvPlay.isSelected());
                }
                // The listener is called in both cases. selectedPosition is updated afterwards, so
                // the next click sees this row as the old position.
                listener.onItemPlay(parent.getContext(), bean, position, selectedPosition);
                selectedPosition = position;
            }
        });
        // Order of checks: a downloaded bean does nothing, and an active task for this column and
        // item shows a toast. Only then is the server asked for entries.
        holder.vIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isDownload()) {
                    return;
                }
                if (DownTaskManager.getInstance().isActive(columnId, bean.getId())) {
                    ToastUtils.showToast(parent.getContext(), "正在下载");
                    return;
                }
                // The result arrives through ApiCallback. onSuccess casts data to a DownloadInfo
                // list, so the repository must deliver that type.
                ApiClient.getInstance().getMainRepository().getDownloads(columnId, "4", bean.getId(), bean.getType(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        saveDownloadInfo((List<DownloadInfo>) data);
                    }

                    private void saveDownloadInfo(final List<DownloadInfo> infoList) {
                        // A null or empty result queues nothing and shows no message.
                        if (infoList == null || infoList.size() == 0) {
                            return;
                        }
                        DownloadManager.getInstance().addAllToQueue(infoList);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure is shown as a toast with the throwable's message.
                        ToastUtils.showToast(parent.getContext(), throwable.getMessage());
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Lets the host report whether playback is running. It affects only later row clicks, not rows
     * already drawn.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Receives the clicked bean, its position and the previous selectedPosition, which is -1 on
     * the first click.
     */
    public interface ItemPlayListener {
        void onItemPlay(Context context, ColumnData.ListChildBean.ListBean data, int position, int oldPosition);
    }

    /**
     * ButterKnife.bind fills these fields from the row by the ids in the annotations. Ids must
     * match the binding class that also clears them.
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
        @BindView(R.id.video_download_item_checked)
        ImageView vItemChecked;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
