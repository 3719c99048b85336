/*
 * Stores Shelf objects as rows of COMMENT_OPERATE, recording for each user and comment whether
 * that user voted it up and down. greenDAO's AbstractDao calls bindValues to write a Shelf into an
 * insert or update statement, and readKey and readEntity to build one from a cursor row.
 * updateKeyAfterInsert then gives the object its new row id. The two boolean flags travel as
 * INTEGER values in both directions, stored as 1 or 0.
 */
package com.android.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.green.model.Shelf;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_OPERATE".
 * One row per user (BOOK_ID, Shelf's userId) and comment (UID, Shelf's commentId): IS_UP and
 * IS_DOWN record whether that user already voted the comment up or down.
 */
public class CommentOperateDao extends AbstractDao<Shelf, Long> {

    public static final String TABLENAME = "COMMENT_OPERATE";

    /**
     * Properties of entity Shelf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset and ordinal + 1 the bind position; for example, IsDown
         * (ordinal 4) binds at 5 and reads at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property IsUp = new Property(3, boolean.class, "isUp", false, "IS_UP");
        public final static Property IsDown = new Property(4, boolean.class, "isDown", false, "IS_DOWN");
    }

    public CommentOperateDao(DaoConfig config) {
        super(config);
    }

    public CommentOperateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_OPERATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"UID\" TEXT," + // 2: uid
                "\"IS_UP\" INTEGER NOT NULL ," + // 3: isUp
                "\"IS_DOWN\" INTEGER NOT NULL);"); // 4: isDown
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_OPERATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Shelf entity) {
        // Cleared first so that a null user or comment id is stored as NULL, not as a value left
        // over from the previous entity bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The entity's userId goes into BOOK_ID and its commentId into UID below; the local names
        // follow the columns, not the getters.
        String bookId = entity.getUserId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String uid = entity.getCommentId();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        // The flags are stored as INTEGER: true as 1 and false as 0, in NOT NULL columns.
        stmt.bindLong(4, entity.getVotedUp() ? 1L: 0L);
        stmt.bindLong(5, entity.getVotedDown() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Shelf entity) {
        // Mirrors the overload above for the platform statement; the two have to change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getUserId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String uid = entity.getCommentId();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        stmt.bindLong(4, entity.getVotedUp() ? 1L: 0L);
        stmt.bindLong(5, entity.getVotedDown() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Shelf readEntity(Cursor cursor, int offset) {
        // Any non-zero flag value reads as true. The user id and comment id come from columns 1
        // and 2, as the second and third constructor arguments.
        Shelf entity = new Shelf( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.getShort(offset + 3) != 0, // isUp
            cursor.getShort(offset + 4) != 0 // isDown
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Shelf entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Column 1 goes back into userId and column 2 into commentId, the reverse of bindValues.
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.updateVotedUp(cursor.getShort(offset + 3) != 0);
        entity.updateVotedDown(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Shelf entity, long rowId) {
        // Writes SQLite's assigned row id into the entity so that later updates and deletes find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Shelf entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Shelf entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
