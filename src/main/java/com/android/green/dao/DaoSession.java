/*
 * Builds one DAO per table for a single session. It clones each config from the master's shared
 * map, gives each clone an identity scope of the requested type, and wraps it in a DAO. It then
 * maps each entity class to its DAO, so the generic session methods can find the right DAO from an
 * entity's class. Each session therefore holds its own entity caches rather than one stored in the
 * master's map. clearDaoCaches empties those caches, and the getters return the same DAO instances
 * for as long as the session lives.
 */
package com.android.green.dao;

import com.android.green.model.Chapter;
import com.android.green.model.BookDetail;
import com.android.green.model.NoteCatalog;
import com.android.green.model.Settings2;
import com.android.green.model.Shelf;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO instances of one session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clearDaoCaches can reach each identity scope after construction.
     */
    private final DaoConfig bookCatalogDaoConfig;
    private final DaoConfig bookmarkDaoConfig;
    private final DaoConfig bookNoteDaoConfig;
    private final DaoConfig commentOperateDaoConfig;
    private final DaoConfig downCatalogDaoConfig;
    private final DaoConfig downTaskModelDaoConfig;
    private final DaoConfig noteCatalogDaoConfig;
    private final DaoConfig userConfigDaoConfig;

    private final BookCatalogDao bookCatalogDao;
    private final BookmarkDao bookmarkDao;
    private final BookNoteDao bookNoteDao;
    private final CommentOperateDao commentOperateDao;
    private final DownCatalogDao downCatalogDao;
    private final DownTaskModelDao downTaskModelDao;
    private final NoteCatalogDao noteCatalogDao;
    private final UserConfigDao userConfigDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and the clone call
        // then throws. Cloning keeps the scope set up below out of the shared map.
        bookCatalogDaoConfig = daoConfigMap.get(BookCatalogDao.class).clone();
        // With IdentityScopeType.Session, entities are cached by key for this session. With
        // IdentityScopeType.None, nothing is cached.
        bookCatalogDaoConfig.initIdentityScope(type);

        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkDaoConfig.initIdentityScope(type);

        bookNoteDaoConfig = daoConfigMap.get(BookNoteDao.class).clone();
        bookNoteDaoConfig.initIdentityScope(type);

        commentOperateDaoConfig = daoConfigMap.get(CommentOperateDao.class).clone();
        commentOperateDaoConfig.initIdentityScope(type);

        downCatalogDaoConfig = daoConfigMap.get(DownCatalogDao.class).clone();
        downCatalogDaoConfig.initIdentityScope(type);

        downTaskModelDaoConfig = daoConfigMap.get(DownTaskModelDao.class).clone();
        downTaskModelDaoConfig.initIdentityScope(type);

        noteCatalogDaoConfig = daoConfigMap.get(NoteCatalogDao.class).clone();
        noteCatalogDaoConfig.initIdentityScope(type);

        userConfigDaoConfig = daoConfigMap.get(UserConfigDao.class).clone();
        userConfigDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, and each DAO receives this
        // session.
        bookCatalogDao = new BookCatalogDao(bookCatalogDaoConfig, this);
        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);
        bookNoteDao = new BookNoteDao(bookNoteDaoConfig, this);
        commentOperateDao = new CommentOperateDao(commentOperateDaoConfig, this);
        downCatalogDao = new DownCatalogDao(downCatalogDaoConfig, this);
        downTaskModelDao = new DownTaskModelDao(downTaskModelDaoConfig, this);
        noteCatalogDao = new NoteCatalogDao(noteCatalogDaoConfig, this);
        userConfigDao = new UserConfigDao(userConfigDaoConfig, this);

        // The pairing does not follow the names: for example, Shelf goes to CommentOperateDao and
        // BookDetail to DownTaskModelDao. Each entity class must stay paired with the DAO that
        // stores it.
        registerDao(com.android.green.model.Book2.class, bookCatalogDao);
        registerDao(com.android.green.model.Bookmark2.class, bookmarkDao);
        registerDao(com.android.green.model.Note.class, bookNoteDao);
        registerDao(Shelf.class, commentOperateDao);
        registerDao(Chapter.class, downCatalogDao);
        registerDao(BookDetail.class, downTaskModelDao);
        registerDao(NoteCatalog.class, noteCatalogDao);
        registerDao(Settings2.class, userConfigDao);
    }
    
    /**
     * Drops only the cached entity objects, not any rows. Later loads read fresh objects from the
     * database.
     */
    public void clearDaoCaches(){
        bookCatalogDaoConfig.clearIdentityScope();
        bookmarkDaoConfig.clearIdentityScope();
        bookNoteDaoConfig.clearIdentityScope();
        commentOperateDaoConfig.clearIdentityScope();
        downCatalogDaoConfig.clearIdentityScope();
        downTaskModelDaoConfig.clearIdentityScope();
        noteCatalogDaoConfig.clearIdentityScope();
        userConfigDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the one instance built in the constructor, not a new DAO per call.
     */
    public BookCatalogDao getBookCatalogDao() {
        return bookCatalogDao;
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public BookNoteDao getBookNoteDao() {
        return bookNoteDao;
    }

    public CommentOperateDao getCommentOperateDao() {
        return commentOperateDao;
    }

    public DownCatalogDao getDownCatalogDao() {
        return downCatalogDao;
    }

    public DownTaskModelDao getDownTaskModelDao() {
        return downTaskModelDao;
    }

    public NoteCatalogDao getNoteCatalogDao() {
        return noteCatalogDao;
    }

    public UserConfigDao getUserConfigDao() {
        return userConfigDao;
    }

}
