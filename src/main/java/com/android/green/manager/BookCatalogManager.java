package com.android.green.manager;

import com.android.green.dao.BookCatalogDao;
import com.android.green.model.Book2;

import java.util.List;


/**
 * Each Book2 row is addressed by bookId plus catalogId.
 */
public class BookCatalogManager extends BaseManager<BookCatalogDao> {

    private static volatile BookCatalogManager instance;

    private BookCatalogManager() {
    }

    public static BookCatalogManager getInstance() {
        if (instance == null) {
            synchronized (BookCatalogManager.class) {
                if (instance == null) {
                    instance = new BookCatalogManager();
                }
            }
        }
        return instance;
    }

    public List<Book2> findByBookId(String bookId) {
        return dao.queryBuilder().where(BookCatalogDao.Properties.bookId.eq(bookId)).list();
    }

    public Book2 getById(long id) {
        return dao.load(id);
    }

    public Book2 findByBookAndCatalog(String bookId, String catalogId) {
        return dao.queryBuilder().where(BookCatalogDao.Properties.bookId.eq(bookId), BookCatalogDao.Properties.chapterId.eq(catalogId)).unique();
    }

    public void saveAll(List<Book2> items) {
        dao.insertInTx(items);
    }

    /**
     * This changes the isBuy flag, which is not the flag isRead checks. Each row is written
     * back separately, so nothing happens when bookId has no rows.
     */
    public void markAllRead(String bookId) {
        List<Book2> items = findByBookId(bookId);
        if (items != null) {
            for (Book2 data : items) {
                data.setIsBuy(true);
                dao.update(data);
            }
        }
    }

    public void markAllUnread(String bookId) {
        List<Book2> items = findByBookId(bookId);
        if (items != null) {
            for (Book2 data : items) {
                data.setIsBuy(false);
                dao.update(data);
            }
        }
    }

    public void deleteByBookId(String bookId) {
        List<Book2> items = findByBookId(bookId);
        if (items != null) {
            for (Book2 data : items) {
                dao.delete(data);
            }
        }
    }

    /**
     * The read state of one catalog entry is kept in the isLoad flag. This method sets that flag
     * and isRead reads it.
     */
    public void markRead(String bookId, String catelogId) {
        Book2 data = dao.queryBuilder().where(BookCatalogDao.Properties.bookId.eq(bookId), BookCatalogDao.Properties.chapterId.eq(catelogId)).unique();
        if (data != null) {

            data.setIsLoad(true);
            dao.update(data);
        }
    }

    /**
     * Null is ignored.
     */
    public void update(Book2 data) {
        if (data != null) {
            dao.update(data);
        }
    }

    /**
     * This returns false when no row exists for the pair, as well as when the isLoad flag is
     * off.
     */
    public boolean isRead(String bookId, String catelogId) {
        Book2 data = dao.queryBuilder().where(BookCatalogDao.Properties.bookId.eq(bookId), BookCatalogDao.Properties.chapterId.eq(catelogId)).unique();
        return data != null && data.getIsLoad();
    }
}
