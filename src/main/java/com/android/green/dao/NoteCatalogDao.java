/*
 * Maps NoteCatalog objects to and from the seven-column NOTE_CATALOG SQLite table for greenDAO.
 * The Properties ordinals, the createTable column order, the bind positions minus one and the
 * cursor offsets all line up. It also keeps the DaoSession given to its constructor and, whenever
 * AbstractDao attaches an entity, hands that session to the entity through attachDao. BOOK_ID is
 * UNIQUE, so SQLite rejects a second row with the same non-null book id.
 */
package com.android.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.green.model.NoteCatalog;

/**
 * DAO for table "NOTE_CATALOG".
 */
public class NoteCatalogDao extends org.greenrobot.greendao.AbstractDao<NoteCatalog, Long> {

    public static final String TABLENAME = "NOTE_CATALOG";

    /**
     * Properties of entity NoteCatalog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * SQLite treats NULLs as distinct under UNIQUE, so many rows may have a null bookId while
         * two equal non-null values cannot coexist.
         */
        public final static org.greenrobot.greendao.Property bookId = new org.greenrobot.greendao.Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static org.greenrobot.greendao.Property uid = new org.greenrobot.greendao.Property(2, String.class, "uid", false, "UID");
        public final static org.greenrobot.greendao.Property title = new org.greenrobot.greendao.Property(3, String.class, "title", false, "TITLE");
        public final static org.greenrobot.greendao.Property img = new org.greenrobot.greendao.Property(4, String.class, "img", false, "IMG");
        public final static org.greenrobot.greendao.Property author = new org.greenrobot.greendao.Property(5, String.class, "author", false, "AUTHOR");
        /**
         * Primitive flag, stored as INTEGER NOT NULL holding 1 or 0.
         */
        public final static org.greenrobot.greendao.Property isBuy = new org.greenrobot.greendao.Property(6, boolean.class, "isBuy", false, "IS_BUY");
    }

    /**
     * Stays null when the one-argument constructor was used, in which case attachEntity passes
     * null to attachDao.
     */
    private DaoSession daoConfig;

    public NoteCatalogDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public NoteCatalogDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity(entity) can attach the session to each entity.
        this.daoConfig = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps ids increasing and never reuses a deleted row's id; the only NOT
        // NULL column besides the key is IS_BUY, matching its primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_CATALOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT UNIQUE ," + // 1: bookId
                "\"UID\" TEXT," + // 2: uid
                "\"TITLE\" TEXT," + // 3: title
                "\"IMG\" TEXT," + // 4: img
                "\"AUTHOR\" TEXT," + // 5: author
                "\"IS_BUY\" INTEGER NOT NULL );"); // 6: isBuy
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_CATALOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, NoteCatalog entity) {
        // Cleared so that a null field left unbound becomes NULL rather than keeping the previous
        // entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }
        // Bound unconditionally as 1L or 0L; readEntity maps any nonzero value back to true.
        stmt.bindLong(7, entity.getIsBuy() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteCatalog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }
        stmt.bindLong(7, entity.getIsBuy() ? 1L: 0L);
    }
    
    @Override
    protected final void attachEntity(NoteCatalog entity) {
        // The superclass attach runs first, then the entity receives the stored session.
        super.attachEntity(entity);
        entity.attachDao(daoConfig);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NoteCatalog readEntity(Cursor cursor, int offset) {
        // With offset 2, bookId comes from column 3 and isBuy from column 8; only isBuy is read
        // without an isNull check.
        NoteCatalog entity = new NoteCatalog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // author
            cursor.getShort(offset + 6) != 0 // isBuy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NoteCatalog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsBuy(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NoteCatalog entity, long rowId) {
        // The rowid is the _id value itself because _id is an INTEGER PRIMARY KEY, so it can be
        // stored as the id directly.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NoteCatalog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NoteCatalog entity) {
        // Dereferences entity, so a null argument throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
