/*
 * Maps BookDetail objects to and from rows of the DOWN_TASK_MODEL SQLite table for greenDAO.
 * Several places describe the same 22 columns in the same order: the Properties ordinals, the
 * column order in createTable, the positions in both bindValues overloads and the reads in both
 * readEntity methods. So a bind position is always the ordinal plus one, and a cursor column is
 * always offset plus the ordinal. AbstractDao drives the calls: it binds an entity before an
 * insert or update, hands the new rowid to updateKeyAfterInsert, and builds or refills entities
 * from query cursors. The table must already exist, for example through createTable, before any of
 * those statements run.
 */
package com.android.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.green.model.BookDetail;

/**
 * DAO for table "DOWN_TASK_MODEL".
 */
public class DownTaskModelDao extends org.greenrobot.greendao.AbstractDao<BookDetail, Long> {

    /**
     * Same name that createTable and dropTable embed in their SQL; changing it here alone would
     * leave those statements pointing at the old table.
     */
    public static final String TABLENAME = "DOWN_TASK_MODEL";

    /**
     * Properties of entity BookDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to _id; its Long type lets an
         * unsaved entity carry null so SQLite assigns the id.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property productId = new org.greenrobot.greendao.Property(1, String.class, "productId", false, "PRODUCT_ID");
        public final static org.greenrobot.greendao.Property type = new org.greenrobot.greendao.Property(2, String.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property img = new org.greenrobot.greendao.Property(3, String.class, "img", false, "IMG");
        public final static org.greenrobot.greendao.Property title = new org.greenrobot.greendao.Property(4, String.class, "title", false, "TITLE");
        public final static org.greenrobot.greendao.Property subTitle = new org.greenrobot.greendao.Property(5, String.class, "subTitle", false, "SUB_TITLE");
        public final static org.greenrobot.greendao.Property desc = new org.greenrobot.greendao.Property(6, String.class, "desc", false, "DESC");
        /**
         * downId, status (ordinal 10) and isPlay (ordinal 21) are primitives, so their columns are
         * NOT NULL and they are bound and read without null checks; every other non-key column is
         * a nullable String.
         */
        public final static org.greenrobot.greendao.Property downId = new org.greenrobot.greendao.Property(7, int.class, "downId", false, "DOWN_ID");
        public final static org.greenrobot.greendao.Property url = new org.greenrobot.greendao.Property(8, String.class, "url", false, "URL");
        public final static org.greenrobot.greendao.Property path = new org.greenrobot.greendao.Property(9, String.class, "path", false, "PATH");
        public final static org.greenrobot.greendao.Property status = new org.greenrobot.greendao.Property(10, int.class, "status", false, "STATUS");
        public final static org.greenrobot.greendao.Property author = new org.greenrobot.greendao.Property(11, String.class, "author", false, "AUTHOR");
        public final static org.greenrobot.greendao.Property price = new org.greenrobot.greendao.Property(12, String.class, "price", false, "PRICE");
        public final static org.greenrobot.greendao.Property chapterId = new org.greenrobot.greendao.Property(13, String.class, "chapterId", false, "CHAPTER_ID");
        public final static org.greenrobot.greendao.Property chapterType = new org.greenrobot.greendao.Property(14, String.class, "chapterType", false, "CHAPTER_TYPE");
        public final static org.greenrobot.greendao.Property chapterTitle = new org.greenrobot.greendao.Property(15, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static org.greenrobot.greendao.Property icon = new org.greenrobot.greendao.Property(16, String.class, "icon", false, "ICON");
        public final static org.greenrobot.greendao.Property times = new org.greenrobot.greendao.Property(17, String.class, "times", false, "TIMES");
        public final static org.greenrobot.greendao.Property size = new org.greenrobot.greendao.Property(18, String.class, "size", false, "SIZE");
        public final static org.greenrobot.greendao.Property playBlues = new org.greenrobot.greendao.Property(19, String.class, "playBlues", false, "PLAY_BLUES");
        public final static org.greenrobot.greendao.Property dates = new org.greenrobot.greendao.Property(20, String.class, "dates", false, "DATES");
        /**
         * Last ordinal is 21; a new property would need ordinal 22 and the same position in
         * createTable, both bindValues overloads and both readEntity methods.
         */
        public final static org.greenrobot.greendao.Property isPlay = new org.greenrobot.greendao.Property(21, boolean.class, "isPlay", false, "IS_PLAY");
    }


    /**
     * Both constructors only pass through to AbstractDao; this DAO keeps no session reference of
     * its own and attaches nothing to its entities.
     */
    public DownTaskModelDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public DownTaskModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "DOWN_TASK_MODEL" (...), a
        // no-op when the table exists; false makes SQLite raise an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ever-increasing ids and never reuse those of
        // deleted rows; DOWN_ID, STATUS and IS_PLAY are NOT NULL to match their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_TASK_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_ID\" TEXT," + // 1: productId
                "\"TYPE\" TEXT," + // 2: type
                "\"IMG\" TEXT," + // 3: img
                "\"TITLE\" TEXT," + // 4: title
                "\"SUB_TITLE\" TEXT," + // 5: subTitle
                "\"DESC\" TEXT," + // 6: desc
                "\"DOWN_ID\" INTEGER NOT NULL ," + // 7: downId
                "\"URL\" TEXT," + // 8: url
                "\"PATH\" TEXT," + // 9: path
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"AUTHOR\" TEXT," + // 11: author
                "\"PRICE\" TEXT," + // 12: price
                "\"CHAPTER_ID\" TEXT," + // 13: chapterId
                "\"CHAPTER_TYPE\" TEXT," + // 14: chapterType
                "\"CHAPTER_TITLE\" TEXT," + // 15: chapterTitle
                "\"ICON\" TEXT," + // 16: icon
                "\"TIMES\" TEXT," + // 17: times
                "\"SIZE\" TEXT," + // 18: size
                "\"PLAY_BLUES\" TEXT," + // 19: playBlues
                "\"DATES\" TEXT," + // 20: dates
                "\"IS_PLAY\" INTEGER NOT NULL );"); // 21: isPlay
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL raise an error;
        // true turns that case into a no-op. All rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_TASK_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, BookDetail entity) {
        // Clearing first matters because the statement is reused across entities: a null field is
        // skipped rather than bound, so without this a previous entity's value would stay in that
        // slot. After clearing, a skipped slot is NULL.
        stmt.clearBindings();
 
        // An unsaved entity has a null id, so parameter 1 stays NULL and on insert SQLite assigns
        // the next AUTOINCREMENT value, which updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            // Bind positions are 1-based: productId has ordinal 1 and goes to parameter 2, and the
            // same ordinal-plus-one rule holds for every column through isPlay at 22.
            stmt.bindString(2, productId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(6, subTitle);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        // Primitive int, bound unconditionally, so the row always gets whatever int the entity
        // holds and never NULL, as the NOT NULL column requires.
        stmt.bindLong(8, entity.getDownId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }
        stmt.bindLong(11, entity.getStatus());
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(12, author);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(13, price);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(14, chapterId);
        }
 
        String chapterType = entity.getChapterType();
        if (chapterType != null) {
            stmt.bindString(15, chapterType);
        }
 
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(16, chapterTitle);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(17, icon);
        }
 
        String times = entity.getTimes();
        if (times != null) {
            stmt.bindString(18, times);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(19, size);
        }
 
        String playBlues = entity.getPlayBlues();
        if (playBlues != null) {
            stmt.bindString(20, playBlues);
        }
 
        String dates = entity.getDates();
        if (dates != null) {
            stmt.bindString(21, dates);
        }
        // Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(22, entity.getIsPlay() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must be edited together or rows written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(2, productId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(6, subTitle);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        stmt.bindLong(8, entity.getDownId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }
        stmt.bindLong(11, entity.getStatus());
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(12, author);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(13, price);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(14, chapterId);
        }
 
        String chapterType = entity.getChapterType();
        if (chapterType != null) {
            stmt.bindString(15, chapterType);
        }
 
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(16, chapterTitle);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(17, icon);
        }
 
        String times = entity.getTimes();
        if (times != null) {
            stmt.bindString(18, times);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(19, size);
        }
 
        String playBlues = entity.getPlayBlues();
        if (playBlues != null) {
            stmt.bindString(20, playBlues);
        }
 
        String dates = entity.getDates();
        if (dates != null) {
            stmt.bindString(21, dates);
        }
        stmt.bindLong(22, entity.getIsPlay() ? 1L: 0L);
    }


    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset plus 0 is read; a NULL there gives null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookDetail readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so with offset 3 title
        // is read from column 7 and isPlay from column 24. Nullable columns are checked with
        // isNull first so NULL becomes null, while the three NOT NULL columns are read directly.
        BookDetail entity = new BookDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
            cursor.getInt(offset + 7), // downId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // path
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // author
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // price
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // chapterId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // chapterType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // chapterTitle
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // icon
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // times
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // size
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // playBlues
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // dates
            cursor.getShort(offset + 21) != 0 // isPlay
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookDetail entity, int offset) {
        // Refills an existing instance in place, using the same column positions that readEntity(cursor, offset) reads,
        // instead of allocating a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // downId and status use getInt with no isNull check, which relies on their NOT NULL
        // columns.
        entity.setDownId(cursor.getInt(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setAuthor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChapterId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChapterType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChapterTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIcon(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTimes(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSize(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPlayBlues(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDates(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Reads the flag as a short and compares it to zero, matching the 1L or 0L written by
        // bindValues.
        entity.setIsPlay(0 != cursor.getShort(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookDetail entity, long rowId) {
        // Receives the rowid after an insert. Writing it back gives the entity the key SQLite
        // generated, so hasKey(entity) then returns true for it.
        entity.setId(rowId);
        // The rowid is returned as the key unchanged, because for an INTEGER PRIMARY KEY column
        // SQLite's rowid and _id are the same value.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BookDetail entity) {
        // Null-tolerant: a null entity yields a null key instead of an exception, and so does an
        // entity that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookDetail entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. It returns true when the
        // entity already carries a row id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao these entities are mutable, so after an insert it writes the
        // generated key back through updateKeyAfterInsert.
        return true;
    }
}
