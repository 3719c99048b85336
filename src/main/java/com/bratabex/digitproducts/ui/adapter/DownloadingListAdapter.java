/*
 * Lists the unfinished download tasks and lets the user pause, remove or delete them. loadTasks
 * fills the list from DownTaskManager and enqueues each task with the shared DownloadManager.
 * getView binds a row per task, registers the row's holder with the manager under the task's
 * downId, and draws its state through updateStatus, which picks the active, finished or
 * paused-or-failed holder layout from the manager's status code. A click re-reads the status to
 * pause or remove the task, and a confirmed long click deletes it from both managers and from this
 * list.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.widget.CircleImageView;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadingListAdapter extends BaseAdapter {

    /**
     * Rows map one to one onto this list. It is changed in place rather than reassigned, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<BookDetail> downloadTasks = new ArrayList<>();
    private DownloadManager downloadManager = DownloadManager.getInstance();

    /**
     * Loading runs in the constructor, so creating the adapter also enqueues every unfinished
     * task.
     */
    public DownloadingListAdapter() {
        loadTasks();
    }

    public void clearItems() {
        downloadTasks.clear();
        notifyDataSetChanged();
    }

    /**
     * Clearing first means a repeated call rebuilds the rows instead of appending to them; each
     * call enqueues every loaded task again.
     */
    public void loadTasks() {
        downloadTasks.clear();
        downloadTasks.addAll(DownTaskManager.getInstance().listUnfinished());

        for (BookDetail item : downloadTasks) {
            downloadManager.enqueue(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.downloadTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return this.downloadTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_downloading, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BookDetail task = this.downloadTasks.get(position);

        holder.vTxtTitle.setText(task.getTitle());
        holder.vTxtSubTitle.setText(task.getSubTitle());
        // The task's downId serves as its id here. It is stored on the holder, and the holder is
        // handed to the manager under that id.
        holder.setStatusAndPosition(task.getDownId(), position);
        // Registration runs on every bind, so a recycled holder is registered again under the
        // downId of the task it now shows.
        downloadManager.bindHolder(task.getDownId(), holder);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vImgPic, task.getImg(), R.drawable.source_default_img);

        // 初始化状态信息
        updateStatus(holder, task);

        // 处理点击事件 点击暂停或继续下载
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time rather than taken from the holder. Codes -2, -1
                // and 0 remove the task, codes 1, 6, 2 and 3 pause it, and any other code makes
                // the click do nothing.
                byte status = downloadManager.getStatus(task.getDownId(), task.getPath());

                switch (status) {
                    case -2:
                    case -1:
                    case 0:
                        downloadManager.removeTask(task.getDownId());
                        break;
                    case 1:
                    case 6:
                    case 2:
                    case 3:
                        downloadManager.pauseTask(task.getDownId());
                        break;
                }
            }
        });

        // 删除长按事件
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                showDeleteConfirm(v, task);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Deletion runs only when the pop-up's confirm action is pressed. It first deletes the task in
     * DownloadManager, passing its path, then removes its DownTaskManager record, then removes it
     * from this list, and finally refreshes the rows.
     */
    private void showDeleteConfirm(View anchorView, final BookDetail task) {
        PopWindowManager.PopWindowBuilder popWindowBuilder = new PopWindowManager.PopWindowBuilder(anchorView.getContext());
        popWindowBuilder.setTitle("提示");
        popWindowBuilder.setSubTitle("确认删除该下载任务？");

        popWindowBuilder.showBehaviorConfirmDialog(anchorView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager.getInstance().deleteTask(task.getDownId(), task.getPath());
                DownTaskManager.getInstance().deleteById(task.getDownId());
                // Removes the task captured when the row was bound, not the entry at the row's
                // current position.
                downloadTasks.remove(task);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Nothing is drawn while the manager reports isDownloading as false. Otherwise codes 1, 6 and
     * 2 show the active layout. For any other code, a status accepted by isWarn shows the finished
     * layout, code 3 shows the active layout, and every remaining code shows the paused-or-failed
     * layout.
     */
    private void updateStatus(ViewHolder holder, BookDetail task) {

        if (downloadManager.isDownloading()) {
            final byte status = downloadManager.getStatus(task.getDownId(), task.getPath());
            switch (status) {
                case 1:
                case 6:
                case 2:
                    holder.showActiveProgress(status, downloadManager.getSoFar(task.getDownId()), downloadManager.getTotal(task.getDownId()));
                    break;
                default:
                    if (downloadManager.isWarn(status)) {
                        holder.showFinished(downloadManager.getSoFar(task.getDownId()));
                    } else if (status == 3) {
                        holder.showActiveProgress(status, downloadManager.getSoFar(task.getDownId()), downloadManager.getTotal(task.getDownId()));
                    } else {
                        // 本地文件和临时文件都不存在时显示为空进度
                        if (!new File(task.getPath()).exists() && !new File(com.liulishuo.filedownloader.util.FileDownloadUtils.getTempPath(task.getPath())).exists()) {
                            // Passing 0 and 0 makes the holder set the bar to 0 of 1 and skip the
                            // size text.
                            holder.showPausedOrFailed(status, 0, 0);
                        } else {
                            holder.showPausedOrFailed(status, downloadManager.getSoFar(task.getDownId()), downloadManager.getTotal(task.getDownId()));
                        }
                    }
                    break;
            }
        }
    }

    public static class ViewHolder {

        @BindView(R.id.downloading_item_img_pic)
        CircleImageView vImgPic;
        @BindView(R.id.downloading_item_txt_title)
        TextView vTxtTitle;
        @BindView(R.id.downloading_item_txt_subtitle)
        TextView vTxtSubTitle;
        @BindView(R.id.downloading_item_txt_download_status)
        TextView vTxtDownloadStatus;
        @BindView(R.id.downloding_item_progress)
        ProgressBar vProgress;
        @BindView(R.id.downloading_item_txt_download_size)
        TextView vTxtDownloadSize;

        public int position;

        public int status;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setStatusAndPosition(final int rating, final int position) {
            this.status = rating;
            this.position = position;
        }

        /**
         * Fills the bar as 1 of 1 and shows sofar as both the downloaded and the total size; for
         * example, 3,145,728 bytes gives 3.00M/3.00M. The decimal separator follows the default
         * locale.
         */
        public void showFinished(long sofar) {
            vProgress.setMax(1);
            vProgress.setProgress(1);
            vTxtDownloadSize.setText(String.format(Locale.getDefault(), "%.2fM/%.2fM",
                    sofar * 1.0f / 1024 / 1024, sofar * 1.0f / 1024 / 1024));

            vTxtDownloadStatus.setText("下载完成");
        }

        /**
         * Draws a percentage bar and size text only when both counts are positive. For example,
         * sofar 5,242,880 and total 20,971,520 give progress 25 and the text 5.00M/20.00M.
         * Otherwise the bar is set to 0 of 1 and the size text is left unchanged. Codes -4 and -1
         * share one label, -2 has its own, and any other code gets a default label.
         */
        public void showPausedOrFailed(final int status, final long sofar, final long total) {
            if (sofar > 0 && total > 0) {
                vProgress.setMax(100);
                // The cast truncates toward zero, so 1 byte of 3 shows as 33.
                vProgress.setProgress((int) (sofar * 1.0f / total * 100.0f));
                vTxtDownloadSize.setText(String.format(Locale.getDefault(), "%.2fM/%.2fM",
                        sofar * 1.0f / 1024 / 1024, total * 1.0f / 1024 / 1024));

            } else {
                vProgress.setMax(1);
                vProgress.setProgress(0);
            }

            switch (status) {
                case -4:
                case -1:
                    vTxtDownloadStatus.setText("下载出错");
                    break;
                case -2:
                    vTxtDownloadStatus.setText("已暂停下载");
                    break;
                default:
                    vTxtDownloadStatus.setText("未下载");
                    break;

            }

            // 设置图标-》继续
            Drawable drawable =
                    vTxtDownloadStatus.getResources().getDrawable(R.drawable.icon_nav_dowanload_main_pause);
            // setCompoundDrawables draws nothing without bounds, so the bounds are first set to
            // the icon's own size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            vTxtDownloadStatus.setCompoundDrawables(drawable, null, null, null);

        }

        /**
         * Always draws the percentage bar and the size text from the given counts, using the same
         * arithmetic as showPausedOrFailed. Codes 1 and 6 and any unknown code share one label,
         * while 2 and 3 each have their own.
         */
        public void showActiveProgress(final int status, final long sofar, final long total) {
            vProgress.setMax(100);
            vProgress.setProgress((int) (sofar * 1.0f / total * 100.0f));

            vTxtDownloadSize.setText(String.format(Locale.getDefault(), "%.2fM/%.2fM",
                    sofar * 1.0f / 1024 / 1024, total * 1.0f / 1024 / 1024));

            switch (status) {
                case 1:
                case 6:
                    vTxtDownloadStatus.setText("准备下载中");
                    break;
                case 2:
                    vTxtDownloadStatus.setText("正在连接");
                    break;
                case 3:
                    vTxtDownloadStatus.setText("正在下载");
                    break;
                default:
                    vTxtDownloadStatus.setText("准备下载中");
                    break;
            }

            // 设置图标-》暂停
            Drawable drawable =
                    vTxtDownloadStatus.getResources().getDrawable(R.drawable.icon_nav_dowanload_start);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            vTxtDownloadStatus.setCompoundDrawables(drawable, null, null, null);
        }
    }

}
