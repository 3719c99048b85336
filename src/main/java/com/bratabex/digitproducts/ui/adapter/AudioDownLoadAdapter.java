/*
 * Lists a book's chapters inside a popup so the user can start downloads. Each row hides the check
 * image for downloaded chapters, marks the download icon selected when downloaded, and shows the
 * title. Tapping the download icon of a chapter not yet downloaded dismisses the popup and asks
 * DownTaskManager whether a task for this book and chapter is already active. If one is active, a
 * "正在下载" toast is shown; otherwise the download details are requested through ApiClient and any
 * returned entries are queued in DownloadManager. Downloaded chapters ignore the tap.
 */
package com.bratabex.digitproducts.ui.adapter;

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
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.List;

public class AudioDownLoadAdapter extends BaseAdapter {

    private List<ChapterItem> chapters;
    private String bookId;
    private String userId;
    /**
     * Popup holding this list; dismissed on each tap on a chapter that is not yet downloaded.
     */
    private PopWindowManager dialog;

    public AudioDownLoadAdapter(List<ChapterItem> chapters, String bookId, String userId, PopWindowManager dialog) {
        this.chapters = chapters;
        this.bookId = bookId;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return chapters.size();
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
            convertView = View.inflate(parent.getContext(), R.layout.item_list_audio_play_download, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChapterItem chapter = chapters.get(position);

        boolean isDown = chapter.isDownload();
        // Downloaded chapters cannot be checked, so their check image is removed from layout.
        int visibility = isDown ? View.GONE : View.VISIBLE;
        holder.vAudioPlayDownloadIvCheck.setVisibility(visibility);

        holder.vAudioPlayDownloadIvDownload.setSelected(chapter.isDownload());

        holder.vAudioPlayDownloadIvCheck.setSelected(chapter.isCheck());
        holder.vAudioPlayDownloadTvTitle.setText(chapter.getTitle());

        // New params on every call place the title between the check image and the download icon,
        // with 5dp on the left and 17dp on the right; the same 17dp is used for top and bottom
        // padding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.audio_play_download_iv_check);
        params.addRule(RelativeLayout.LEFT_OF, R.id.audio_play_download_iv_download);
        params.leftMargin = DensityUtils.dipToPx(parent.getContext(), 5);
        int paddingTop = DensityUtils.dipToPx(parent.getContext(), 17);
        params.rightMargin = paddingTop;
        holder.vAudioPlayDownloadTvTitle.setPadding(0, paddingTop, 0, paddingTop);
        holder.vAudioPlayDownloadTvTitle.setLayoutParams(params);


        // A fresh listener is set on each call so a recycled row acts on the chapter now bound to
        // it, not the one it showed before.
        holder.vAudioPlayDownloadIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chapter.isDownload()) {
                    dialog.dismiss();
                    // The active check stops a second task for the same book and chapter while one
                    // is still running.
                    boolean active = DownTaskManager.getInstance().isActive(bookId, chapter.getChaptersId());
                    if (active) {
                        ToastUtils.showToast(parent.getContext(), "正在下载");
                    } else {
                        ApiClient.getInstance().getMainRepository().getDownloads(bookId, userId, chapter.getChaptersId(), userId, new ApiCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                // The result is cast to a List of DownloadInfo; a result that is
                                // not a List throws here.
                                saveDownloads((List<DownloadInfo>) obj);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // Errors are shown as a toast with the throwable's message, using
                                // the list's context.
                                ToastUtils.showToast(parent.getContext(), error.getMessage());
                            }

                            private void saveDownloads(List<DownloadInfo> obj) {
                                // A null or empty result queues nothing and shows no message.
                                if (obj != null && obj.size() != 0) {
                                    List<DownloadInfo> downloadInfos = obj;
                                    DownloadManager.getInstance().addAllToQueue(downloadInfos);
                                }
                            }
                        });
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Static holder that ButterKnife fills from the row view in its constructor.
     */
    static

    class ViewHolder {
        @BindView(R.id.audio_play_download_iv_check)
        ImageView vAudioPlayDownloadIvCheck;
        @BindView(R.id.audio_play_download_tv_title)
        TextView vAudioPlayDownloadTvTitle;
        @BindView(R.id.audio_play_download_iv_download)
        ImageView vAudioPlayDownloadIvDownload;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
