/*
 * Saves Shelf rows and finds one by book id and uid through the comment DAO that DaoManager.init
 * assigns.
 */
package com.android.green.manager;

import com.android.green.dao.CommentOperateDao;
import com.android.green.model.Shelf;


public class CommentManager extends BaseManager<CommentOperateDao> {

    private static volatile CommentManager instance;

    private CommentManager() {
    }

    public static CommentManager getInstance() {
        if (instance == null) {
            synchronized (CommentManager.class) {
                if (instance == null) {
                    instance = new CommentManager();
                }
            }
        }
        return instance;
    }

    public void save(Shelf data) {
        if (data != null) {
            // insertOrReplace overwrites any row with the same primary key, so saving again
            // replaces the old row.
            dao.insertOrReplace(data);
        }
    }


    public Shelf findByKeys(String bookId, String uid) {
        // The book id and uid must both match. unique gives null when no row matches and throws
        // when several do.
        return dao.queryBuilder().where(CommentOperateDao.Properties.BookId.eq(bookId), CommentOperateDao.Properties.Uid.eq(uid)).build().unique();
    }
}
