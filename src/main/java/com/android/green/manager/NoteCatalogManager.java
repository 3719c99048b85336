package com.android.green.manager;

import com.android.green.dao.NoteCatalogDao;
import com.android.green.model.NoteCatalog;

import java.util.List;


/**
 * Rows are keyed by bookId plus uid.
 */
public class NoteCatalogManager extends BaseManager<NoteCatalogDao> {

    private static volatile NoteCatalogManager instance;

    private NoteCatalogManager() {
    }

    public static NoteCatalogManager getInstance() {
        if (instance == null) {
            synchronized (NoteCatalogManager.class) {
                if (instance == null) {
                    instance = new NoteCatalogManager();
                }
            }
        }
        return instance;
    }

    /**
     * The bookId and uid are used as the keys. When a matching row exists, nothing
     * is stored. Null is ignored.
     */
    public void save(NoteCatalog data) {
        if (data != null) {
            NoteCatalog old = findByKeys(data.getBookId(), data.getUid());
            if (old == null) {
                dao.insert(data);
            }
        }
    }

    public NoteCatalog findByKeys(String bookId, String uid) {
        return dao.queryBuilder().where(NoteCatalogDao.Properties.bookId.eq(bookId), NoteCatalogDao.Properties.uid.eq(uid)).unique();
    }

    /**
     * This returns every row for uid, across all books.
     */
    public List<NoteCatalog> findByCatalogId(String uid) {
        return dao.queryBuilder().where(NoteCatalogDao.Properties.uid.eq(uid)).list();
    }

    /**
     * This sets the isBuy flag instead of removing the row. A missing row is ignored.
     */
    public void markDeleted(String bookId, String uid) {
        NoteCatalog old = findByKeys(bookId, uid);
        if (old != null) {
            old.setIsBuy(true);
            dao.update(old);
        }
    }
}
