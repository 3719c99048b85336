/*
 * Maps Settings2 objects to and from the USER_CONFIG table for greenDAO, one row per setting. Each
 * row has a required, unique NAME, an int, an optional string and a flag. The column names come
 * from Properties (name, value0, value1, value2), while the entity is reached through getKey,
 * getIntValue, getStringValue and isEnabled or setBooleanValue. bindValues and readEntity tie the
 * two together only by position: NAME is bind parameter 2 and cursor column offset plus 1, and so
 * on for the rest.
 */
package com.android.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.green.model.Settings2;

/**
 * DAO for table "USER_CONFIG".
 */
public class UserConfigDao extends org.greenrobot.greendao.AbstractDao<Settings2, Long> {

    public static final String TABLENAME = "USER_CONFIG";

    /**
     * Properties of entity Settings2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * NAME is NOT NULL UNIQUE, so each key appears at most once; inserting a second row with
         * an existing name is rejected by SQLite rather than replacing the first.
         */
        public final static org.greenrobot.greendao.Property name = new org.greenrobot.greendao.Property(1, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property value0 = new org.greenrobot.greendao.Property(2, int.class, "value0", false, "VALUE0");
        public final static org.greenrobot.greendao.Property value1 = new org.greenrobot.greendao.Property(3, String.class, "value1", false, "VALUE1");
        public final static org.greenrobot.greendao.Property value2 = new org.greenrobot.greendao.Property(4, boolean.class, "value2", false, "VALUE2");
    }

    public UserConfigDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserConfigDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT NOT NULL UNIQUE ," + // 1: name
                "\"VALUE0\" INTEGER NOT NULL ," + // 2: value0
                "\"VALUE1\" TEXT," + // 3: value1
                "\"VALUE2\" INTEGER NOT NULL );"); // 4: value2
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CONFIG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Settings2 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because NAME is NOT NULL, so the key must be set before an
        // insert or update; SQLiteStatement.bindString throws IllegalArgumentException for null.
        stmt.bindString(2, entity.getKey());
        stmt.bindLong(3, entity.getIntValue());
 
        // Only value1 is optional; when null it stays unbound and is stored as NULL thanks to
        // clearBindings above.
        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(4, stringValue);
        }
        // Flag stored in VALUE2 as 1L or 0L.
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
    }

    /**
     * Same bindings for the platform SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Settings2 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindLong(3, entity.getIntValue());
 
        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(4, stringValue);
        }
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Settings2 readEntity(Cursor cursor, int offset) {
        // name is read without an isNull check, relying on its NOT NULL column; only value1 may
        // come back null. With offset 0, value2 is column 4.
        Settings2 entity = new Settings2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // value0
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value1
            cursor.getShort(offset + 4) != 0 // value2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Settings2 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setIntValue(cursor.getInt(offset + 2));
        entity.setStringValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero stored value reads back as true.
        entity.setBooleanValue(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Settings2 entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid from the insert is the id itself.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Settings2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Settings2 entity) {
        // Throws NullPointerException on a null entity, unlike getKey, which returns null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
