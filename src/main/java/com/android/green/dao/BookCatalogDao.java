/*
 * Maps Book2 objects to rows of the BOOK_CATALOG table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues copies an entity into statement parameters, and
 * readKey and readEntity rebuild it from a cursor. All of them share one column order, which the
 * Properties ordinals repeat: ordinal n is statement parameter n+1 and cursor column offset+n.
 * After an insert, updateKeyAfterInsert writes the generated row id back into the entity.
 */
package com.android.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.green.model.Book2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookCatalogDao extends AbstractDao<Book2, Long>
{
    public static final String TABLENAME = "BOOK_CATALOG";
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;

    public BookCatalogDao(DaoConfig config)
    {
        super(config);
    }

    public BookCatalogDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists)
    {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BOOK_CATALOG", so
        // running it against an existing table succeeds without changing it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CATALOG\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"BOOK_ID\" TEXT NOT NULL ," + "\"CHAPTER_ID\" TEXT," + "\"CHAPTER_TITLE\" TEXT," + "\"IS_FREE\" TEXT," + "\"IS_BUY\" INTEGER NOT NULL ," + "\"IS_LOAD\" INTEGER NOT NULL ," + "\"PARAGRAPH_INDEX\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists)
    {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CATALOG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book2 entity)
    {
        // A prepared statement keeps earlier bindings. For example, a null chapterId skips
        // parameter 3, and without this clear the previous entity's chapter id would be written
        // instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key makes SQLite assign the next
        // row id on insert.
        if (id != null)
            stmt.bindLong(1, id);
        stmt.bindString(2, entity.getBookId());
        String chapterId = entity.getChapterId();
        if (chapterId != null)
            stmt.bindString(3, chapterId);
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null)
            stmt.bindString(4, chapterTitle);
        String isFree = entity.getIsFree();
        if (isFree != null)
            stmt.bindString(5, isFree);
        // true is stored as 1 and false as 0; readEntity maps any nonzero value back to true.
        stmt.bindLong(6, entity.getIsBuy() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsLoad() ? 1L : 0L);
        stmt.bindLong(8, entity.getParagraphIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Book2 entity)
    {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
            stmt.bindLong(1, id);
        stmt.bindString(2, entity.getBookId());
        String chapterId = entity.getChapterId();
        if (chapterId != null)
            stmt.bindString(3, chapterId);
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null)
            stmt.bindString(4, chapterTitle);
        String isFree = entity.getIsFree();
        if (isFree != null)
            stmt.bindString(5, isFree);
        stmt.bindLong(6, entity.getIsBuy() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsLoad() ? 1L : 0L);
        stmt.bindLong(8, entity.getParagraphIndex());
    }

    @Override
    protected final void attachEntity(Book2 entity)
    {
        super.attachEntity(entity);
        entity.attachDao(this.daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // offset is where this entity's columns start in the row, so joined queries can place them
        // after other columns. With offset 3, _id is read from column 3 and PARAGRAPH_INDEX from
        // column 10.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Book2 readEntity(Cursor cursor, int offset)
    {
        // BOOK_ID is read without an isNull check because the column is NOT NULL, while the three
        // nullable text columns become null when empty in the row.
        return new Book2(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getShort(offset + 5) != 0,
                cursor.getShort(offset + 6) != 0,
                cursor.getInt(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, Book2 entity, int offset)
    {
        // Refills an existing instance in place with the same offsets as the constructor path; the
        // two flags go through updateIsBuy and updateIsLoad.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFree(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.updateIsBuy(cursor.getShort(offset + 5) != 0);
        entity.updateIsLoad(cursor.getShort(offset + 6) != 0);
        entity.setParagraphIndex(cursor.getInt(offset + 7));
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(Book2 entity, long rowId)
    {
        // rowId is the id SQLite generated for the new row. It is stored in the entity and also
        // returned as the key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(Book2 entity)
    {
        // Returns null for a null entity, whereas hasKey dereferences its argument and throws
        // NullPointerException on null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Book2 entity)
    {
        return entity.getId() != null;
    }

    public static class Properties
    {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. id is the only one flagged as primary key; ordinals, not declaration order, decide
         * the column position.
         */
        public static final Property bookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public static final Property chapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public static final Property chapterTitle = new Property(3, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property isBuy = new Property(5, Boolean.TYPE, "isBuy", false, "IS_BUY");
        public static final Property isFree;
        public static final Property isLoad;
        public static final Property paragraphIndex;

        static
        {
            isFree = new Property(4, String.class, "isFree", false, "IS_FREE");
            isLoad = new Property(6, Boolean.TYPE, "isLoad", false, "IS_LOAD");
            paragraphIndex = new Property(7, Integer.TYPE, "paragraphIndex", false, "PARAGRAPH_INDEX");
        }
    }
}
