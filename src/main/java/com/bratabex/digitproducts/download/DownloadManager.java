/*
 * Singleton that turns download records into FileDownloader tasks and mirrors their progress.
 * addAllToQueue stores a record for each info through DownTaskManager, enqueue wraps the record in
 * a BaseDownloadTask keyed by its download id, and removeTask starts that task. A shared listener
 * then receives every task's state. Stop and completion states are written back to
 * DownTaskManager, and each callback redraws the row bound through bindHolder if that row still
 * shows the same id. init must run before the other calls, because getLocalPath reads the stored
 * Application and FileDownloader needs setup.
 */
package com.bratabex.digitproducts.download;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.green.manager.DownCatalogManager;
import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.android.green.model.Chapter;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.ui.adapter.DownloadingListAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.List;

/**
 * 下载管理：下载信息存为 DownTaskManager 的任务，交给 FileDownloader 下载，状态写回任务，进度画到下载列表的行上。
 * 任务的 id 是 FileDownloader 按 (url, 路径) 生成的 id（BookDetail.getDownId），路径是 getPath，
 * 状态是 FileDownloadStatus 的值（getStatus，-3 为下载完成），产品 id 是 getProductId，产品类型是 getType。
 */
public class DownloadManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadManager instance;

    /**
     * Set by init; getLocalPath reads it, so paths cannot be built before init.
     */
    private Application application;
    /** 本次运行里加入过的任务 */
    private final SparseArray<BaseDownloadTask> tasks = new SparseArray<>();
    /** 下载列表里正在显示各任务的行；行被复用后其 status 换成了别的任务 id，就不再更新 */
    private final SparseArray<DownloadingListAdapter.ViewHolder> holders = new SparseArray<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        // Setup must come before any getImpl call made by the other methods.
        FileDownloader.setup(application);
    }

    /**
     * 连上下载服务；连上之前 isDownloading 为 false，列表不显示进度。
     */
    public void register() {
        FileDownloader.getImpl().bindService();
    }

    public void unregister() {
        // Rows are dropped first, so callbacks that arrive after the list is gone draw on no view;
        // the service is unbound only when no download is running.
        holders.clear();
        FileDownloader.getImpl().unBindServiceIfIdle();
    }

    public boolean isDownloading() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /**
     * 每条下载信息存为一个任务（已存过的不再存）并开始下载。
     */
    public void addAllToQueue(List<DownloadInfo> infos) {
        for (DownloadInfo info : infos) {
            String path = getLocalPath(info);
            // The same url and path give the same id, so a repeated info finds its stored record
            // instead of creating a second one.
            int id = FileDownloadUtils.generateId(info.getUrl(), path);
            BookDetail task = DownTaskManager.getInstance().findById(id);
            if (task == null) {
                // A new record starts as pending with the last flag false; an existing record is
                // used as stored, with its old status.
                task = new BookDetail(null, info.getProductId(), info.getType(), info.getImg(), info.getTitle(),
                        info.getSubTitle(), info.getDesc(), id, info.getUrl(), path, FileDownloadStatus.pending,
                        info.getAuthor(), info.getPrice(), info.getChapterId(), info.getChapterType(),
                        info.getChapterTitle(), info.getIcon(), info.getTimes(), info.getSize(),
                        info.getPlayBlues(), info.getDates(), false);
                DownTaskManager.getInstance().save(task);
            }
            // enqueue creates a task only if this run has none under the id, and removeTask starts
            // it only if it is not running, so queuing one info twice starts one download.
            enqueue(task);
            removeTask(id);
        }
    }

    /**
     * 文件放在 <外部文件目录>/Download/<产品 id>/ 下，文件名带上章节 id 和 url 里的文件名（保留 mp3、mp4、epub 扩展名）。
     */
    private String getLocalPath(DownloadInfo info) {
        // Example: for a url ending in /b.mp3?x=1, chapter id 7 and product id p, the name becomes
        // b.mp3, then 7_b.mp3, giving the downloads dir/p/7_b.mp3. A url without '/' is used
        // whole, because lastIndexOf gives -1 and the substring starts at 0.
        String name = info.getUrl().substring(info.getUrl().lastIndexOf('/') + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf('?'));
        }
        // The chapter prefix keeps apart chapters of one product whose urls end in the same file
        // name; with an empty or null chapter id the name gets no prefix.
        if (!TextUtils.isEmpty(info.getChapterId())) {
            name = info.getChapterId() + "_" + name;
        }
        File dir = new File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), info.getProductId());
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * 把任务交给管理器（不开始下载），之后才能开始、暂停。
     */
    public void enqueue(BookDetail task) {
        // The task built from the same url and path reports this id through getId, and the
        // listener uses that id to find records and rows.
        if (tasks.get(task.getDownId()) == null) {
            tasks.put(task.getDownId(), FileDownloader.getImpl().create(task.getUrl())
                    .setPath(task.getPath()).setListener(listener));
        }
    }

    /**
     * 让任务离开暂停、出错状态：重新开始下载（已在下载的不动）。
     */
    public void removeTask(int id) {
        BaseDownloadTask task = tasks.get(id);
        // A running task is left alone. A task object that has already been used must be reused
        // before start can run it again.
        if (task != null && !task.isRunning()) {
            if (task.isUsing()) {
                task.reuse();
            }
            task.start();
        }
    }

    /**
     * 全部继续：所有未在下载的任务重新开始。
     */
    public void removeAll() {
        // removeTask does not change tasks, so indexing by position stays valid through the loop.
        for (int i = 0; i < tasks.size(); i++) {
            removeTask(tasks.keyAt(i));
        }
    }

    public void pauseTask(int id) {
        FileDownloader.getImpl().pause(id);
    }

    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * 清空：未下载完的任务停下并删掉其下载数据和临时文件，下载完的文件保留。
     */
    public void stopAll() {
        for (int i = 0; i < tasks.size(); i++) {
            BaseDownloadTask task = tasks.valueAt(i);
            // Status is read from FileDownloader by id and path, not from the stored record.
            if (getStatus(task.getId(), task.getPath()) != FileDownloadStatus.completed) {
                FileDownloader.getImpl().clear(task.getId(), task.getPath());
            }
        }
        // Both maps are emptied, so later callbacks from these tasks find no row, and the next
        // addAllToQueue creates new task objects.
        tasks.clear();
        holders.clear();
    }

    /**
     * 删除任务：停下并删掉下载数据、临时文件和已下载的文件。
     */
    public void deleteTask(int id, String path) {
        FileDownloader.getImpl().clear(id, path);
        // Removing the row as well means a late callback for this id redraws nothing.
        tasks.remove(id);
        holders.remove(id);
    }

    public byte getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    /**
     * 是否已下载完成（FileDownloader 自己的 warn 是“同一任务已在下载”，不算完成）。
     */
    public boolean isWarn(byte status) {
        // Only the completed status returns true; paused, error and every other byte return false.
        return status == FileDownloadStatus.completed;
    }

    public void bindHolder(int id, DownloadingListAdapter.ViewHolder holder) {
        // One row per id: binding the same id again replaces the row, and holderOf filters out a
        // recycled row later.
        holders.put(id, holder);
    }

    private DownloadingListAdapter.ViewHolder holderOf(BaseDownloadTask task) {
        DownloadingListAdapter.ViewHolder holder = holders.get(task.getId());
        // A recycled row stays mapped under its old id but now shows another task, so the status
        // check stops it from being drawn on.
        return holder != null && holder.status == task.getId() ? holder : null;
    }

    private final FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            showActive(task, FileDownloadStatus.pending);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            showActive(task, FileDownloadStatus.started);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            showActive(task, FileDownloadStatus.connected);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            showActive(task, FileDownloadStatus.progress);
        }

        /**
         * 任务记为完成，其产品进入“已下载”（DownCatalogManager，按产品 id 与类型）。
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            // updateProgress returns null when no record has this id; nothing is then saved to
            // DownCatalogManager, but the row is still updated.
            BookDetail detail = DownTaskManager.getInstance().updateProgress(task.getId(), FileDownloadStatus.completed);
            if (detail != null) {
                // The product is saved through DownCatalogManager before markDownloaded flags it.
                DownCatalogManager.getInstance().save(new Chapter(null, detail.getProductId(), detail.getType(), 1));
                DownCatalogManager.getInstance().markDownloaded(detail.getProductId());
            }
            DownloadingListAdapter.ViewHolder holder = holderOf(task);
            if (holder != null) {
                holder.showFinished(task.getLargeFileTotalBytes());
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            showStopped(task, FileDownloadStatus.paused);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            showStopped(task, FileDownloadStatus.error);
        }

        /**
         * 同一任务已在下载，由那一次下载回调。
         */
        @Override
        protected void warn(BaseDownloadTask task) {
        }

        // Progress states only redraw the row and are not written to DownTaskManager, so a stored
        // record keeps its last stopped or completed status while a download runs.
        private void showActive(BaseDownloadTask task, byte status) {
            DownloadingListAdapter.ViewHolder holder = holderOf(task);
            if (holder != null) {
                // The large-file getters return long, so sizes over 2 GB do not overflow as the
                // int callback arguments would.
                holder.showActiveProgress(status, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            }
        }

        private void showStopped(BaseDownloadTask task, byte status) {
            // Paused and error statuses are stored first, so the record is current even when no
            // row is bound.
            DownTaskManager.getInstance().updateProgress(task.getId(), status);
            DownloadingListAdapter.ViewHolder holder = holderOf(task);
            if (holder != null) {
                holder.showPausedOrFailed(status, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            }
        }
    };
}
