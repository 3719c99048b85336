/*
 * Maps Bookmark2 objects to rows of the BOOKMARK table for greenDAO's AbstractDao, which calls the
 * hooks defined here. To save, bindValues copies fields into statement parameters, and
 * updateKeyAfterInsert then writes the new row id back. To load, readKey and readEntity read
 * cursor columns in the same fixed order as the Properties ordinals and the CREATE TABLE columns.
 * queryByBookCatalogId lists the bookmarks of one chapter through a single prepared query that the
 * DAO keeps for all callers. The table has to exist, via createTable, before any of these run.
 */
package com.android.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.green.model.Bookmark2;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "BOOKMARK".
 * One row per bookmark; BOOK_CATALOG_ID is the _id of the BOOK_CATALOG row (the chapter) it belongs to.
 */
public class BookmarkDao extends AbstractDao<Bookmark2, Long> {

    public static final String TABLENAME = "BOOKMARK";

    /**
     * Properties of entity Bookmark2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is also the cursor offset used in readEntity, and ordinal + 1 is the bind
         * position in bindValues. For example, Note (ordinal 7) is bound at 8 and read at offset +
         * 7. Changing an ordinal means changing all three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        /**
         * This is a primitive long with a NOT NULL column, so every bookmark stores a chapter row
         * id and it is read back with no null check.
         */
        public final static Property BookCatalogId = new Property(2, long.class, "bookCatalogId", false, "BOOK_CATALOG_ID");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Start = new Property(4, int.class, "start", false, "START");
        public final static Property Color = new Property(5, int.class, "color", false, "COLOR");
        public final static Property Style = new Property(6, int.class, "style", false, "STYLE");
        public final static Property Note = new Property(7, String.class, "note", false, "NOTE");
    }

    /**
     * Built on the first queryByBookCatalogId call and reused after that; creation is guarded by
     * this DAO's monitor.
     */
    private Query<Bookmark2> bookCatalogQuery;

    public BookmarkDao(DaoConfig config) {
        super(config);
    }

    public BookmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if BOOKMARK already exists;
        // passing true makes repeated calls harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"BOOK_CATALOG_ID\" INTEGER NOT NULL ," + // 2: bookCatalogId
                "\"UID\" TEXT," + // 3: uid
                "\"START\" INTEGER NOT NULL ," + // 4: start
                "\"COLOR\" INTEGER NOT NULL ," + // 5: color
                "\"STYLE\" INTEGER NOT NULL ," + // 6: style
                "\"NOTE\" TEXT);"); // 7: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored bookmark; with ifExists false, a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bookmark2 entity) {
        // Clearing first matters because a statement can be reused. A field that is null now is
        // skipped below and would otherwise keep the previous entity's value; cleared parameters
        // bind as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT picks the new _id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getBookCatalogId());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getStart());
        stmt.bindLong(6, entity.getColor());
        stmt.bindLong(7, entity.getStyle());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bookmark2 entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; a
        // column change has to be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getBookCatalogId());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getStart());
        stmt.bindLong(6, entity.getColor());
        stmt.bindLong(7, entity.getStyle());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them; a NULL _id reads as null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Bookmark2 readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order; NOT NULL
        // columns are read without an isNull check.
        Bookmark2 entity = new Bookmark2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.getLong(offset + 2), // bookCatalogId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.getInt(offset + 4), // start
            cursor.getInt(offset + 5), // color
            cursor.getInt(offset + 6), // style
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // note
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bookmark2 entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same mapping as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookCatalogId(cursor.getLong(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart(cursor.getInt(offset + 4));
        entity.setColor(cursor.getInt(offset + 5));
        entity.setStyle(cursor.getInt(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Bookmark2 entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, so the caller's object gets its
        // key without being reloaded.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Bookmark2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bookmark2 entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument; a null id
        // counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The bookmarks of one BOOK_CATALOG row (Book2.findBookmarks). */
    public List<Bookmark2> queryByBookCatalogId(long bookCatalogId) {
        // The lock covers only building the shared query, so two first callers cannot both build
        // it.
        synchronized (this) {
            if (bookCatalogQuery == null) {
                QueryBuilder<Bookmark2> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder that setParameter(0, ...) fills on each call;
                // index 0 is the first and only where condition.
                queryBuilder.where(Properties.BookCatalogId.eq(null));
                bookCatalogQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting the parameter
        // here does not disturb another thread's call with a different chapter id.
        Query<Bookmark2> query = bookCatalogQuery.forCurrentThread();
        query.setParameter(0, bookCatalogId);
        // Returns a new list of every row whose BOOK_CATALOG_ID equals the argument, for all
        // users; an id with no rows gives an empty list.
        return query.list();
    }
}
