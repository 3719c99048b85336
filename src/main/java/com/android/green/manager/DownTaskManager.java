/*
 * Tracks download tasks as BookDetail rows. Each row is found either by its download id or by the
 * book and chapter pair. save inserts a row, and updateProgress rewrites its status with the value
 * the download reports. The read and delete methods split rows by whether status equals completed.
 * Deleting a finished row also removes its file at getPath. hasFinishedFile also deletes a
 * finished record whose file is gone, so later checks see no row.
 */
package com.android.green.manager;

import com.android.green.dao.DownTaskModelDao;
import com.android.green.model.BookDetail;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.List;


/**
 * A task's getStatus value holds the FileDownloader status from updateProgress. Rows where it equals
 * FileDownloadStatus.completed (-3) are finished downloads, with their file at getPath; all other
 * rows are unfinished.
 */
public class DownTaskManager extends BaseManager<DownTaskModelDao> {

    private static volatile DownTaskManager instance;

    private DownTaskManager() {
    }

    public static DownTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownTaskManager.class) {
                if (instance == null) {
                    instance = new DownTaskManager();
                }
            }
        }
        return instance;
    }

    public void save(BookDetail data) {
        // No null or duplicate check. findByBookAndChapter and findById both expect at most one
        // row per key, because unique throws when several match.
        dao.insert(data);
    }

    public BookDetail findById(int did) {
        // Looks up the row by the download id that updateProgress and deleteById receive.
        return dao.queryBuilder().where(DownTaskModelDao.Properties.downId.eq(did)).unique();
    }

    public BookDetail findByBookAndChapter(String bookId, String chapterId) {
        return dao.queryBuilder().where(DownTaskModelDao.Properties.productId.eq(bookId), DownTaskModelDao.Properties.chapterId.eq(chapterId)).unique();
    }

    public List<BookDetail> listByBookId(String bookId) {
        return dao.queryBuilder().where(DownTaskModelDao.Properties.productId.eq(bookId)).list();
    }

    public List<BookDetail> listUnfinished() {
        // The completed constant is boxed with Integer.valueOf for the notEq condition. Any other
        // status value, including in-progress or error codes, counts as unfinished.
        return dao.queryBuilder().where(DownTaskModelDao.Properties.status.notEq(Integer.valueOf(FileDownloadStatus.completed))).list();
    }

    public List<BookDetail> listFinishedByBookId(String bookId) {
        return dao.queryBuilder().where(DownTaskModelDao.Properties.productId.eq(bookId), DownTaskModelDao.Properties.status.eq(Integer.valueOf(FileDownloadStatus.completed))).list();
    }

    public List<BookDetail> listByStatus(int status) {
        return dao.queryBuilder().where(DownTaskModelDao.Properties.status.eq(status)).list();
    }

    /**
     * The value is stored unchanged as the status. For example, passing
     * FileDownloadStatus.completed (-3) moves the row out of listUnfinished and into
     * listFinishedByBookId. Returns the updated row, or null when no row has that download id.
     */
    public BookDetail updateProgress(int did, int progress) {
        BookDetail data = findById(did);
        if (data == null) {
            return null;
        }
        data.setStatus(progress);
        dao.update(data);
        return data;
    }

    public void deleteAllUnfinished() {
        // Uses the same condition as listUnfinished. Only records are removed; no file is touched
        // for unfinished tasks.
        List<BookDetail> temp = dao.queryBuilder().where(DownTaskModelDao.Properties.status.notEq(Integer.valueOf(FileDownloadStatus.completed))).list();
        if (temp != null) {
            for (BookDetail data : temp) {
                dao.delete(data);
            }
        }
    }

    public void deleteById(int did) {
        BookDetail data = findById(did);
        if (data != null) {
            dao.delete(data);
        }
    }

    public void deleteTaskAndFile(String bookId, String chapterId) {
        BookDetail data = findByBookAndChapter(bookId, chapterId);
        // Only a finished task is removed. An unfinished task for the same pair keeps its row.
        if (data != null && data.getStatus() == FileDownloadStatus.completed) {
            File file = new File(data.getPath());
            if (file.exists()) {
                // The result of File.delete is ignored, so the record is dropped whether or not
                // the file could be removed.
                file.delete();
            }
            dao.delete(data);
        }
    }

    /**
     * The list is used without a null check. Each row is checked against completed again before its
     * file and record are dropped.
     */
    public void deleteFinishedByBookId(String bookId) {
        List<BookDetail> temp = listFinishedByBookId(bookId);
        for (BookDetail data : temp) {

            if (data != null && data.getStatus() == FileDownloadStatus.completed) {
                File file = new File(data.getPath());
                if (file.exists()) {
                    file.delete();
                }
                dao.delete(data);
            }
        }
    }

    /**
     * This is true only when a finished row exists and its file is still on disk.
     */
    public boolean hasFinishedFile(String bookId, String chapterId) {
        BookDetail data = findByBookAndChapter(bookId, chapterId);
        // A row that is still downloading returns false without being touched.
        if (data == null || data.getStatus() != FileDownloadStatus.completed) {
            return false;
        }
        File file = new File(data.getPath());
        if (file.exists()) {
            return true;
        }
        // The file is gone, so the stale record is dropped
        dao.delete(data);
        return false;
    }

    /**
     * Any existing row counts as active unless its getStatus equals completed.
     */
    public boolean isActive(String bookId, String chapterId) {
        BookDetail data = findByBookAndChapter(bookId, chapterId);
        if (data == null || data.getStatus() == FileDownloadStatus.completed) {
            return false;
        }
        return true;
    }
}
