/*
 * Lists the downloaded video chapters of one owner, plays one at a time in an inline player, and
 * deletes a chapter's download. getView inflates or reuses a row, fills it from the BookDetail at
 * that position, and wires up two listeners. The play listener pauses the player started last,
 * clears isPlay on every item, marks this item, redraws the list, hands the row's player to
 * OnVideoPlayListener and remembers it. The delete listener removes the task and its file, drops
 * the item, and when the list becomes empty marks the owner as not downloaded and posts a message.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.green.manager.DownCatalogManager;
import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

/**
 * 视频课程内容适配器
 */

public class VideoHasDownloadAdapter extends BaseAdapter {
    /**
     * Owner id passed to both download managers, for file deletion and for the catalogue flag.
     */
    private String ownerId;
    private OnVideoPlayListener playListener;
    /**
     * The player layout handed to the listener most recently. It is paused before another chapter
     * starts, and paused and cleared when the playing chapter is deleted.
     */
    private CustomVideoPlayerLayout currentPlayerLayout;
    /**
     * Implemented by the caller to start playback of detail inside layout.
     */
    public interface OnVideoPlayListener {
        void play(Context context, CustomVideoPlayerLayout layout, BookDetail detail);
    }
    private List<BookDetail> videoList;
    public VideoHasDownloadAdapter(List<BookDetail> videoList,
                                   String ownerId, OnVideoPlayListener playListener){
        this.videoList = videoList;
        this.ownerId = ownerId;
        this.playListener = playListener;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read videoList directly, so no item or id is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created once per inflated row and kept as the view's tag. A reused
        // convertView brings its holder back through getTag.
        if(convertView == null){
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_list_subscribe_details_look, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row gets 15dp of top padding and the others get 10dp, e.g. 30px versus 20px at
        // 2px per dp.
        int top = DensityUtils.dpToPx(parent.getContext(),15);
        int left = DensityUtils.dpToPx(parent.getContext(),10);
        if(position != 0)
            top = left;
        holder.vItemListLookContainer.setPadding(left,top,left,0);
        // The background, inner padding and download icon are reset on every bind, so each row
        // starts from the same look whatever it showed before.
        holder.vItemLayoutContainer.setBackgroundResource(0);
        holder.vItemLayoutContainer.setPadding(0,0,0,0);
        holder.vIvDownload.setImageResource(R.drawable.icon_nav_dowanload_del);

        final BookDetail item = videoList.get(position);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vIvImg,
                item.getImg(), R.drawable.source_default_img);
        holder.vTxtTitle.setText(item.getChapterTitle());
        holder.vTxtDate.setText(item.getDates());
        holder.vTxtSize.setVisibility(View.VISIBLE);
        holder.vTxtSize.setText(item.getSize());
        holder.vTxtDuration.setText(String.format("时长：%s", item.getTimes()));
        // getIsPlay marks the playing row. Its play icon and cover are hidden so the player shows,
        // while every other row shows them.
        int sync = item.getIsPlay() ? View.GONE : View.VISIBLE;
        holder.vIvPlay.setVisibility(sync);
        holder.vIvImg.setVisibility(sync);
        // The player container spans the screen width at a 5:2 ratio, e.g. 1080px wide gives 1080
        // * 2 / 5 = 432px high.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = AppUtils.getScreenSize(parent.getContext())[0];
        layoutParams.height = layoutParams.width * 2 / 5;
        holder.vPlayerLayoutContainer.setLayoutParams(layoutParams);

        // Final copy that lets the click listener reach this row's player layout.
        final ViewHolder currentHolder = holder;
        holder.vIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener, tapping play does nothing, including no pause and no state
                // change.
                if (playListener != null) {
                    if (currentPlayerLayout != null) {
                        currentPlayerLayout.pausePlayback();
                    }
                    // Clearing every flag before setting this one keeps at most one item marked as
                    // playing. The redraw then hides the cover and play icon only on that row.
                    resetPlayingState(videoList);
                    item.setIsPlay(true);
                    VideoHasDownloadAdapter.this.notifyDataSetChanged();
                    playListener.play(v.getContext(), currentHolder.vVideoPlayerLayout,
                            videoList.get(position));
                    // Remembered so the next play, or a delete of this chapter, can pause it.
                    currentPlayerLayout = currentHolder.vVideoPlayerLayout;
                }
            }
        });
        holder.vIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears before the deletion steps run.
                ToastUtils.showToast(v.getContext(), "删除成功");
                // The player is paused and forgotten only when the deleted chapter is the one
                // marked as playing.
                if (item.getIsPlay() && currentPlayerLayout != null) {
                    currentPlayerLayout.pausePlayback();
                    currentPlayerLayout = null;
                }
                DownTaskManager.getInstance().deleteTaskAndFile(ownerId, item.getChapterId());
                // Removes the item at the index captured when this row was bound, then redraws so
                // the remaining rows rebind with their new positions.
                videoList.remove(position);
                VideoHasDownloadAdapter.this.notifyDataSetChanged();

                // Once the last chapter is removed, the owner is marked as not downloaded and a
                // message with what set to 900 is posted through UiHelper.postEvent.
                if (videoList.size() == 0) {
                    DownCatalogManager.getInstance().markNotDownloaded(ownerId);
                    Message msg = Message.obtain();
                    msg.what = 900;
                    UiHelper.postEvent(msg);
                }
            }
        });


        return convertView;
    }
    /**
     * Sets isPlay to false on every item of the given list.
     */
    private void resetPlayingState(List<BookDetail> videoList) {
        for (BookDetail det : videoList) {
            det.setIsPlay(false);
        }
    }
    /**
     * Its fields are filled from the annotated ids by ButterKnife.bind when the holder is built.
     */
    static class ViewHolder{
        @BindView(R.id.subscribe_details_play_layout_container)
        CustomVideoPlayerLayout vVideoPlayerLayout;
        @BindView(R.id.subscribe_details_player_layout_container)
        RelativeLayout vPlayerLayoutContainer;
        @BindView(R.id.subscribe_details_item_layout_container)
        RelativeLayout vItemLayoutContainer;
        @BindView(R.id.item_list_subscribe_details_look_container)
        LinearLayout vItemListLookContainer;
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
        @BindView(R.id.subscribe_details_look_txt_size)
        TextView vTxtSize;
        @BindView(R.id.subscribe_details_look_iv_play)
        ImageView vIvPlay;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
