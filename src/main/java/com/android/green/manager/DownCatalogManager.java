/*
 * Keeps a Chapter row per book id to record whether that book's catalog is downloaded. save
 * inserts only when findByBookId finds no row for the book. markDownloaded and markNotDownloaded
 * set status to 1 or 0 on an existing row, and listCompleted returns the rows with status 1. A
 * book with no row is neither listed nor changed by the mark methods.
 */
package com.android.green.manager;

import com.android.green.dao.DownCatalogDao;
import com.android.green.model.Chapter;

import java.util.List;


/**
 * Download state is written as status 1 or 0.
 */
public class DownCatalogManager extends BaseManager<DownCatalogDao> {

    private static volatile DownCatalogManager instance;

    private DownCatalogManager() {
    }

    public static DownCatalogManager getInstance() {
        if (instance == null) {
            synchronized (DownCatalogManager.class) {
                if (instance == null) {
                    instance = new DownCatalogManager();
                }
            }
        }
        return instance;
    }

    /**
     * The bookId is used as the key. A row that already exists is never replaced, and null
     * data throws a NullPointerException.
     */
    public void save(Chapter data) {
        // The existence check is a separate query before the insert, with no transaction around
        // the two steps.
        Chapter old = findByBookId(data.getBookId());
        if (old == null) {
            dao.insertOrReplace(data);
        }
    }

    public Chapter findByBookId(String bookId) {
        // unique throws if two rows share a BookId. save's check is what keeps a book to one row.
        return dao.queryBuilder().where(DownCatalogDao.Properties.BookId.eq(bookId)).unique();
    }

    public List<Chapter> listCompleted() {
        return dao.queryBuilder().where(DownCatalogDao.Properties.Status.eq(1)).list();
    }

    /**
     * A missing row is not created here, so a book must be saved first before it can be marked.
     */
    public void markDownloaded(String bookId) {
        Chapter data = findByBookId(bookId);
        if (data != null) {
            data.setStatus(1);
            dao.update(data);
        }
    }

    public void markNotDownloaded(String bookId) {
        Chapter data = findByBookId(bookId);
        if (data != null) {
            data.setStatus(0);
            dao.update(data);
        }
    }

    public void delete(Chapter data) {
        // No null check, unlike the guarded mark methods.
        dao.delete(data);
    }
}
