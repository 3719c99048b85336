/*
 * Opens the greenDAO ebook database once and gives each generated DAO to its manager singleton.
 * init wraps the application context in an EbookOpenHelper and opens a writable database. It
 * builds a DaoMaster and one DaoSession on that database, then calls setDao on eight managers in
 * turn. init has to run before any manager query, because each manager's dao field stays null
 * until then. daoClasses lists the same eight DAO classes, and EbookOpenHelper reads it when the
 * schema version changes.
 */
package com.android.green;

import android.content.Context;

import com.android.green.dao.BookCatalogDao;
import com.android.green.dao.BookNoteDao;
import com.android.green.dao.BookmarkDao;
import com.android.green.dao.CommentOperateDao;
import com.android.green.dao.DaoMaster;
import com.android.green.dao.DaoSession;
import com.android.green.dao.DownCatalogDao;
import com.android.green.dao.DownTaskModelDao;
import com.android.green.dao.NoteCatalogDao;
import com.android.green.dao.UserConfigDao;
import com.android.green.manager.BookCatalogManager;
import com.android.green.manager.BookNoteManager;
import com.android.green.manager.BookmarkManager;
import com.android.green.manager.CommentManager;
import com.android.green.manager.DownCatalogManager;
import com.android.green.manager.DownTaskManager;
import com.android.green.manager.NoteCatalogManager;
import com.android.green.manager.UserConfigManager;

import org.greenrobot.greendao.database.Database;

public class DaoManager {

    /**
     * EbookOpenHelper.onUpgrade passes this array to MigrationHelper as the set of tables to
     * migrate, so it has to list the same DAOs that init hands out.
     */
    static final Class[] daoClasses = {UserConfigDao.class, BookCatalogDao.class, CommentOperateDao.class, DownTaskModelDao.class, DownCatalogDao.class, BookmarkDao.class, BookNoteDao.class, NoteCatalogDao.class};

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile DaoManager instance = null;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the helper from holding a shorter-lived context. The
        // literal name is the same value as EbookOpenHelper.dbName.
        EbookOpenHelper helper = new EbookOpenHelper(context.getApplicationContext(), "ebook.db");
        // On first open, getWritableDb creates the schema or calls onUpgrade when the stored
        // version is older.
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newDaoSession();

        UserConfigManager.getInstance().setDao(daoSession.getUserConfigDao());
        CommentManager.getInstance().setDao(daoSession.getCommentOperateDao());
        BookCatalogManager.getInstance().setDao(daoSession.getBookCatalogDao());
        DownTaskManager.getInstance().setDao(daoSession.getDownTaskModelDao());
        DownCatalogManager.getInstance().setDao(daoSession.getDownCatalogDao());
        BookmarkManager.getInstance().setDao(daoSession.getBookmarkDao());
        BookNoteManager.getInstance().setDao(daoSession.getBookNoteDao());
        NoteCatalogManager.getInstance().setDao(daoSession.getNoteCatalogDao());
    }
}
