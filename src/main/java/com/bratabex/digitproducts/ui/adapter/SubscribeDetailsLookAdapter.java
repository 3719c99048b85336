/*
 * Lists a column's video entries. Each row has a cover image, a play button, an embedded
 * CustomVideoPlayerLayout and a download icon. Pressing play pauses the layout that was last
 * playing, clears every bean's play flag, marks this bean, refreshes the list and passes this
 * row's player layout to VideoPlayListener. getView then hides the cover and play button for the
 * bean marked as playing. Downloads follow the same path as the listener list: nothing happens if
 * the item is already downloaded, a toast appears if a task is active, and otherwise entries are
 * requested and queued with DownloadManager.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.green.manager.DownTaskManager;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

public class SubscribeDetailsLookAdapter extends BaseAdapter {
    private List<ColumnData.ListChildBean.ListBean> items;
    private VideoPlayListener listener;
    private String columnId;
    /**
     * Player layout last passed to the listener. It is paused before another row starts playing.
     */
    private CustomVideoPlayerLayout playingLayout;

    public SubscribeDetailsLookAdapter(List<ColumnData.ListChildBean.ListBean> items, String columnId,
                                       VideoPlayListener listener) {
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
            convertView = View.inflate(parent.getContext(), R.layout.item_list_subscribe_details_look, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row gets 15dp of top padding and every row gets 10dp at the bottom. Both
        // values are converted to pixels for the current display.
        int top = DensityUtils.dp2px(parent.getContext(), 15.0f);
        int bottom = DensityUtils.dp2px(parent.getContext(), 10.0f);
        if (position == 0) {
            holder.vItemListLookContainer.setPadding(0, top, 0, bottom);
        } else {
            holder.vItemListLookContainer.setPadding(0, 0, 0, bottom);
        }
        final ColumnData.ListChildBean.ListBean bean = items.get(position);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vIvImg, bean.getImg(), R.drawable.source_default_img);
        holder.vTxtTitle.setText(bean.getTitle());
        holder.vTxtDate.setText(bean.getPublishdate());
        // The download icon is selected when the bean is already downloaded.
        holder.vIvDownload.setSelected(bean.isDownload());
        //设置宽高 宽-44dp 高=宽*3/5
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width uses the first value from AppUtils.getScreenSize minus 44dp, and integer division
        // rounds the height down. For example, a width of 1036 px gives 1036*3/5 = 621 px.
        params.width = AppUtils.getScreenSize(parent.getContext())[0] - DensityUtils.dp2px(parent.getContext(), 44.0f);
        params.height = params.width * 3 / 5;
        holder.vPlayerLayoutContainer.setLayoutParams(params);
        //播放图片
        int visibility = bean.isPlay() ? View.GONE : View.VISIBLE;
        // The row marked as playing hides both the cover and the play button so its embedded
        // player is visible, while all other rows show them.
        holder.vIvPlay.setVisibility(visibility);
        holder.vIvImg.setVisibility(visibility);

        // A final copy so the listener captures this row's holder and its player layout.
        final ViewHolder viewHolder = holder;
        holder.vIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a press does nothing, not even the play-state changes.
                if (listener != null) {
                    if(playingLayout !=null){
                        playingLayout.pausePlayback();
                    }
                    // Clearing every flag before setting this one keeps at most one bean marked as
                    // playing. notifyDataSetChanged then rebinds the rows so the others show their
                    // cover and play button again.
                    clearPlayStates(items);
                    bean.setPlay(true);
                    notifyDataSetChanged();
                    // items.get(position) is the bean captured above, passed along with the player
                    // layout of the row that was pressed.
                    listener.onVideoPlay(v.getContext(), viewHolder.vVideoPlayerLayout, items.get(position));
                    // Recorded after the callback so the next press pauses this layout.
                    playingLayout = viewHolder.vVideoPlayerLayout;
                }
            }
        });
        holder.vIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the listener list: an already downloaded item does nothing, and an
                // active task shows a toast before any request is made.
                if (bean.isDownload()) {
                    return;
                }
                if (DownTaskManager.getInstance().isActive(columnId, bean.getId())) {
                    ToastUtils.showToast(parent.getContext(), "正在下载");
                    return;
                }
                // onSuccess casts data to a DownloadInfo list, so the repository must deliver that
                // type.
                ApiClient.getInstance().getMainRepository().getDownloads(columnId, "4", bean.getId(), bean.getType(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        saveDownloadInfo((List<DownloadInfo>) data);
                    }

                    private void saveDownloadInfo(final List<DownloadInfo> infoList) {
                        // A null or empty result queues nothing and gives no feedback.
                        if (infoList == null || infoList.size() == 0) {
                            return;
                        }
                        DownloadManager.getInstance().addAllToQueue(infoList);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showToast(parent.getContext(), throwable.getMessage());
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Resets the play flag on every bean in the given list. The visible rows only change once the
     * caller triggers a rebind.
     */
    private void clearPlayStates(List<ColumnData.ListChildBean.ListBean> items) {
        for (ColumnData.ListChildBean.ListBean item : items) {
            item.setPlay(false);
        }
    }

    /**
     * Receives the row's player layout and bean so the host can start playback inside that list
     * row.
     */
    public interface VideoPlayListener {
        void onVideoPlay(Context context, CustomVideoPlayerLayout playerLayout, ColumnData.ListChildBean.ListBean bean);
    }

    /**
     * ButterKnife.bind fills these fields from the row by the ids in the annotations. Ids must
     * match the binding class that clears them.
     */
    static class ViewHolder {
        @BindView(R.id.item_list_subscribe_details_look_container)
        LinearLayout vItemListLookContainer;
        //背景图
        @BindView(R.id.subscribe_details_look_iv_img)
        ImageView vIvImg;
        @BindView(R.id.subscribe_details_look_txt_title)
        TextView vTxtTitle;
        @BindView(R.id.subscribe_details_look_txt_duration)
        TextView vTxtDuration;
        @BindView(R.id.subscribe_details_look_txt_download_progress)
        TextView vTxtDownloadProgress;
        @BindView(R.id.subscribe_details_look_iv_download)
        ImageView vIvDownload;
        @BindView(R.id.subscribe_details_look_txt_date)
        TextView vTxtDate;
        @BindView(R.id.subscribe_details_look_iv_play)
        ImageView vIvPlay;
        @BindView(R.id.subscribe_details_play_layout_container)
        CustomVideoPlayerLayout vVideoPlayerLayout;
        @BindView(R.id.subscribe_details_player_layout_container)
        RelativeLayout vPlayerLayoutContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
