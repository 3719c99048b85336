/*
 * Lists chapters that can be downloaded, with a check mark, a title and a download button on each
 * row. getView reuses rows through a tagged ViewHolder and rebuilds the title's layout params on
 * every call from the item's isCheck, isOpen and isDownload flags. Tapping the download button
 * skips chapters that are already downloaded or whose task is active in DownTaskManager. Otherwise
 * it asks the main repository for the chapter's download info, queues the result in
 * DownloadManager and finishes the hosting Activity.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.app.Activity;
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
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

public class VideoDownLoadContainerAdapter extends BaseAdapter {

    private List<ChapterItem> chapterItems;
    /**
     * Sent with every download request and used with the chapter id to check for an active task.
     */
    private String productId;

    public VideoDownLoadContainerAdapter(List<ChapterItem> chapterItems, String productId) {
        this.chapterItems = chapterItems;
        this.productId = productId;
    }

    @Override
    public int getCount() {
        return chapterItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_video_download, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Left margin of 5dp when a check mark is shown beside the title and 15dp when it is not;
        // 15dp is also the fixed right margin.
        int vVideoDownloadTvTitleMarginForCheckedVisible = DensityUtils.dpToPx(parent.getContext(), 5.0F);
        int vVideoDownloadTvTitleMarginForCheckedInvisible = DensityUtils.dpToPx(parent.getContext(), 15.0F);
        int vVideoDownloadTvTitlePadding = DensityUtils.dpToPx(parent.getContext(), 17.0F);
        final ChapterItem item = chapterItems.get(position);
        holder.vVideoDownloadTvTitle.setText(item.getTitle());

        // Fresh params on each call place the title between the check mark and the download
        // button, so no margin carries over from a recycled row.
        RelativeLayout.LayoutParams ivDownloadLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivDownloadLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.video_download_iv_check);
        ivDownloadLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.video_download_iv_download);
        // A disabled title reflects an unchecked chapter, whatever the layout's state styling
        // shows for it.
        holder.vVideoDownloadTvTitle.setEnabled(item.isCheck());

        int vVideoDownloadIvCheckVisibility = item.isCheck() ? View.VISIBLE : View.GONE;
        holder.vVideoDownloadIvCheck.setVisibility(vVideoDownloadIvCheckVisibility);
        // The margin first follows isCheck, and the isOpen branch below may override it.
        ivDownloadLayoutParams.leftMargin = item.isCheck() ? vVideoDownloadTvTitleMarginForCheckedVisible : vVideoDownloadTvTitleMarginForCheckedInvisible;
        ivDownloadLayoutParams.rightMargin = vVideoDownloadTvTitleMarginForCheckedInvisible;
        // Selected state marks an already downloaded chapter; the click handler reads the same
        // flag.
        holder.vVideoDownloadIvDownload.setSelected(item.isDownload());
        int vVideoDownloadIvCheckVisible = item.isOpen() ? View.VISIBLE : View.GONE;
        // This replaces the visibility set from isCheck, so the check mark shows exactly when
        // isOpen is true; for example, isOpen false with isCheck true hides it but keeps the 5dp
        // margin.
        holder.vVideoDownloadIvCheck.setVisibility(vVideoDownloadIvCheckVisible);
        // In open mode the margin is always 5dp and the check mark's selected state mirrors
        // isCheck.
        if (item.isOpen()) {
            ivDownloadLayoutParams.leftMargin = vVideoDownloadTvTitleMarginForCheckedVisible;
            holder.vVideoDownloadIvCheck.setSelected(item.isCheck());
        }
        holder.vVideoDownloadTvTitle.setPadding(0, vVideoDownloadTvTitlePadding, 0, vVideoDownloadTvTitlePadding);
        holder.vVideoDownloadTvTitle.setLayoutParams(ivDownloadLayoutParams);
        holder.vVideoDownloadIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloaded chapters ignore taps, so nothing is requested twice.
                if (item.isDownload()) {
                    return;
                }

                // An active task for this product and chapter stops a second request and shows a
                // toast instead.
                boolean faultToleranceMode = DownTaskManager.getInstance().isActive(productId, item.getChaptersId());
                if (faultToleranceMode) {
                    ToastUtils.showToast(parent.getContext(), "正在下载");
                    return;
                }

                ApiClient.getInstance().getMainRepository().getDownloads(productId, "3", item.getChaptersId(), "3", new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The cast assumes the repository returns a List of DownloadInfo; any
                        // other type throws ClassCastException here.
                        List<DownloadInfo> downloadInfo = (List<DownloadInfo>) obj;
                        handleDownloadInfos(downloadInfo);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // The error message is shown as a toast, and the row is left unchanged.
                        ToastUtils.showToast(parent.getContext(), exception.getMessage());
                    }

                    public void handleDownloadInfos(List<DownloadInfo> downloadInfo) {
                        // An empty or null result leaves the screen open and queues nothing.
                        if (downloadInfo == null || downloadInfo.size() == 0) {
                            return;
                        }
                        // All entries are queued, and then the screen closes; the parent's context
                        // must be an Activity or the cast on the next line throws.
                        DownloadManager.getInstance().addAllToQueue(downloadInfo);
                        ((Activity) parent.getContext()).finish();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Views are set by ButterKnife.bind in the constructor, before getView reads them.
     */
    static class ViewHolder {
        @BindView(R.id.video_download_iv_check)
        ImageView vVideoDownloadIvCheck;
        @BindView(R.id.video_download_tv_title)
        TextView vVideoDownloadTvTitle;
        @BindView(R.id.video_download_iv_download)
        ImageView vVideoDownloadIvDownload;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
