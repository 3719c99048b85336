/*
 * Adds, finds and removes bookmarks through the bookmark DAO that DaoManager.init assigns.
 * findByBookId expects at most one bookmark per book id.
 */
package com.android.green.manager;

import com.android.green.dao.BookmarkDao;
import com.android.green.model.Bookmark2;


public class BookmarkManager extends BaseManager<BookmarkDao> {

    private static volatile BookmarkManager instance;

    private BookmarkManager() {
    }

    public static BookmarkManager getInstance() {
        if (instance == null) {
            synchronized (BookmarkManager.class) {
                if (instance == null) {
                    instance = new BookmarkManager();
                }
            }
        }
        return instance;
    }

    public void save(Bookmark2 data) {
        if (data != null) {
            // A plain insert, not insertOrReplace, so a row whose primary key already exists is
            // not overwritten.
            dao.insert(data);
        }
    }

    public Bookmark2 findByBookId(String bookId) {
        // unique returns null when the book has no bookmark and throws if more than one row shares
        // the BookId.
        return dao.queryBuilder().where(BookmarkDao.Properties.BookId.eq(bookId)).unique();
    }

    public void delete(Bookmark2 data) {
        // Unlike save, delete passes null straight to the DAO without checking it.
        dao.delete(data);
    }
}
