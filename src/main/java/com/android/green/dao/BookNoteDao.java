/*
 * Maps Note objects to rows of the BOOK_NOTE table through greenDAO's AbstractDao, and adds two
 * lookups by catalog id. Schema, binding and cursor reading follow one column order: _id, NOTE_ID,
 * BOOK_CATALOG_ID, NOTE_CATALOG_ID, UID, seven position integers, TEXT and NOTE. The Properties
 * ordinals repeat that order, so ordinal n is parameter n+1 and cursor column offset+n.
 * queryByBookCatalogId and queryByNoteCatalogId each build their query lazily under the DAO's lock
 * and cache it in a field. They then run a per-thread copy with the id bound.
 */
package com.android.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.green.model.Note;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookNoteDao extends AbstractDao<Note, Long>
{
    public static final String TABLENAME = "BOOK_NOTE";
    /**
     * Null until the first queryByBookCatalogId call builds it; reused by every later call on any
     * thread.
     */
    private Query<Note> bookCatalogQuery;
    /**
     * Same lifecycle as bookCatalogQuery, but created and used only by queryByNoteCatalogId.
     */
    private Query<Note> noteCatalogQuery;

    public BookNoteDao(DaoConfig config)
    {
        super(config);
    }

    public BookNoteDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists)
    {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // BOOK_NOTE table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns CHAPTER_INDEX to END_CHAR_INDEX are NOT NULL integers. The start position has
        // chapter, paragraph, element and char indices, and the end position has chapter, element
        // and char; TEXT and NOTE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_NOTE\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"NOTE_ID\" TEXT," + "\"BOOK_CATALOG_ID\" INTEGER NOT NULL ," + "\"NOTE_CATALOG_ID\" INTEGER NOT NULL ," + "\"UID\" TEXT," + "\"CHAPTER_INDEX\" INTEGER NOT NULL ," + "\"PARAGRAPH_INDEX\" INTEGER NOT NULL ," + "\"ELEMENT_INDEX\" INTEGER NOT NULL ," + "\"CHAR_INDEX\" INTEGER NOT NULL ," + "\"END_CHAPTER_INDEX\" INTEGER NOT NULL ," + "\"END_ELEMENT_INDEX\" INTEGER NOT NULL ," + "\"END_CHAR_INDEX\" INTEGER NOT NULL ," + "\"TEXT\" TEXT," + "\"NOTE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists)
    {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_NOTE\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Note entity)
    {
        // Statements keep old bindings, so clearing first makes every skipped nullable field
        // (noteId, uid, text, note) go in as NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound when id is null lets the AUTOINCREMENT key assign a new row
        // id on insert.
        if (id != null)
            stmt.bindLong(1, id);
        String noteId = entity.getNoteId();
        if (noteId != null)
            stmt.bindString(2, noteId);
        // Both catalog ids are bound unconditionally as longs, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getBookCatalogId());
        stmt.bindLong(4, entity.getNoteCatalogId());
        String uid = entity.getUid();
        if (uid != null)
            stmt.bindString(5, uid);
        // The seven position indices bind to parameters 6 through 12 in column order; for example
        // endCharIndex, ordinal 11, binds to parameter 12 and is read back from offset+11.
        stmt.bindLong(6, entity.getChapterIndex());
        stmt.bindLong(7, entity.getParagraphIndex());
        stmt.bindLong(8, entity.getElementIndex());
        stmt.bindLong(9, entity.getCharIndex());
        stmt.bindLong(10, entity.getEndChapterIndex());
        stmt.bindLong(11, entity.getEndElementIndex());
        stmt.bindLong(12, entity.getEndCharIndex());
        String text = entity.getText();
        if (text != null)
            stmt.bindString(13, text);
        String note = entity.getNote();
        if (note != null)
            stmt.bindString(14, note);
    }

    /**
     * Mirrors the SQLiteStatement overload parameter for parameter, so any column change must be
     * made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Note entity)
    {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
            stmt.bindLong(1, id.longValue());
        String noteId = entity.getNoteId();
        if (noteId != null)
            stmt.bindString(2, noteId);
        stmt.bindLong(3, entity.getBookCatalogId());
        stmt.bindLong(4, entity.getNoteCatalogId());
        String uid = entity.getUid();
        if (uid != null)
            stmt.bindString(5, uid);
        stmt.bindLong(6, entity.getChapterIndex());
        stmt.bindLong(7, entity.getParagraphIndex());
        stmt.bindLong(8, entity.getElementIndex());
        stmt.bindLong(9, entity.getCharIndex());
        stmt.bindLong(10, entity.getEndChapterIndex());
        stmt.bindLong(11, entity.getEndElementIndex());
        stmt.bindLong(12, entity.getEndCharIndex());
        String text = entity.getText();
        if (text != null)
            stmt.bindString(13, text);
        String note = entity.getNote();
        if (note != null)
            stmt.bindString(14, note);
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // offset is the first column of this entity in the cursor row, so the key is read from
        // that column itself.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Note readEntity(Cursor cursor, int offset)
    {
        // Constructor arguments follow the column order. Only NOTE_ID, UID, TEXT and NOTE are
        // checked for NULL; the NOT NULL integer columns are read directly.
        return new Note(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10),
                cursor.getInt(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    public void readEntity(Cursor cursor, Note entity, int offset)
    {
        // Refills an existing Note in place using the same offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setNoteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookCatalogId(cursor.getLong(offset + 2));
        entity.setNoteCatalogId(cursor.getLong(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterIndex(cursor.getInt(offset + 5));
        entity.setParagraphIndex(cursor.getInt(offset + 6));
        entity.setElementIndex(cursor.getInt(offset + 7));
        entity.setCharIndex(cursor.getInt(offset + 8));
        entity.setEndChapterIndex(cursor.getInt(offset + 9));
        entity.setEndElementIndex(cursor.getInt(offset + 10));
        entity.setEndCharIndex(cursor.getInt(offset + 11));
        entity.setText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNote(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(Note entity, long rowId)
    {
        // rowId is the id SQLite assigned to the inserted row; it is written into the entity and
        // returned as its key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(Note entity)
    {
        // Tolerates a null entity, unlike hasKey, which throws NullPointerException when given
        // null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Note entity)
    {
        return entity.getId() != null;
    }

    // The query is built once with a placeholder and bound per call on a thread-local copy.
    public List<Note> queryByBookCatalogId(long bookCatalogId)
    {
        // The lock makes the null check and the build one step. Without it, two threads arriving
        // together could each see null and build separate queries.
        synchronized (this)
        {
            if (this.bookCatalogQuery == null)
            {
                QueryBuilder<Note> queryBuilder = queryBuilder();
                // eq(null) creates the where condition with a placeholder as parameter 0; the real
                // id is set on each call.
                queryBuilder.where(Properties.bookCatalogId.eq(null));
                this.bookCatalogQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a Query tied to the calling thread, so setting its parameter does
        // not disturb a call running on another thread.
        Query<Note> query = this.bookCatalogQuery.forCurrentThread();
        // Parameter 0 is the single where condition. A bookCatalogId of 42 selects the rows whose
        // BOOK_CATALOG_ID equals 42.
        query.setParameter(0, bookCatalogId);
        // list runs the query and loads every matching row as a Note; no matches gives an empty
        // list.
        return query.list();
    }

    public List<Note> queryByNoteCatalogId(long noteCatalogId)
    {
        synchronized (this)
        {
            // Same lazy build as queryByBookCatalogId, filtering on NOTE_CATALOG_ID instead.
            if (this.noteCatalogQuery == null)
            {
                QueryBuilder<Note> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.noteCatalogId.eq(null));
                this.noteCatalogQuery = queryBuilder.build();
            }
        }
        Query<Note> query = this.noteCatalogQuery.forCurrentThread();
        // Binds the requested id to the only placeholder in this thread's copy before listing the
        // matches.
        query.setParameter(0, noteCatalogId);
        return query.list();
    }

    public static class Properties
    {
        /**
         * Ordinals give the cursor offset and the parameter index minus one. The fields are
         * declared alphabetically, so their order here says nothing about column order.
         */
        public static final Property bookCatalogId = new Property(2, Long.TYPE, "bookCatalogId", false, "BOOK_CATALOG_ID");
        public static final Property chapterIndex = new Property(5, Integer.TYPE, "chapterIndex", false, "CHAPTER_INDEX");
        public static final Property charIndex = new Property(8, Integer.TYPE, "charIndex", false, "CHAR_INDEX");
        public static final Property elementIndex = new Property(7, Integer.TYPE, "elementIndex", false, "ELEMENT_INDEX");
        public static final Property endCharIndex = new Property(11, Integer.TYPE, "endCharIndex", false, "END_CHAR_INDEX");
        public static final Property endChapterIndex = new Property(9, Integer.TYPE, "endChapterIndex", false, "END_CHAPTER_INDEX");
        public static final Property endElementIndex = new Property(10, Integer.TYPE, "endElementIndex", false, "END_ELEMENT_INDEX");
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property noteCatalogId = new Property(3, Long.TYPE, "noteCatalogId", false, "NOTE_CATALOG_ID");
        public static final Property note = new Property(13, String.class, "note", false, "NOTE");
        public static final Property paragraphIndex = new Property(6, Integer.TYPE, "paragraphIndex", false, "PARAGRAPH_INDEX");
        public static final Property text;
        public static final Property uid = new Property(4, String.class, "uid", false, "UID");
        public static final Property noteId;

        /**
         * Fills the two properties left unassigned above; as static finals, they are set once when
         * Properties is first loaded.
         */
        static
        {
            noteId = new Property(1, String.class, "noteId", false, "NOTE_ID");
            text = new Property(12, String.class, "text", false, "TEXT");
        }
    }
}
