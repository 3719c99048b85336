/*
 * Defines schema version 1 for eight DAO tables: it creates and drops their tables, registers the
 * same eight DAO classes, and hands out DaoSession objects built from this master's database and
 * config map. createAllTables and dropAllTables call each DAO's static table method in one fixed
 * order. The constructor's registrations fill daoConfigMap, which every new session reads.
 * OpenHelper builds the tables when the database file is first made. DevOpenHelper, which
 * newDevSession uses, drops and rebuilds every table on upgrade, so all stored rows are lost.
 */
package com.android.green.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Goes both to the superclass and to the open helpers. Raising it makes a DevOpenHelper wipe
     * and rebuild all tables on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement skips a table that is already there. onCreate
        // passes false, so it needs an empty database.
        BookCatalogDao.createTable(db, ifNotExists);
        BookmarkDao.createTable(db, ifNotExists);
        BookNoteDao.createTable(db, ifNotExists);
        CommentOperateDao.createTable(db, ifNotExists);
        DownCatalogDao.createTable(db, ifNotExists);
        DownTaskModelDao.createTable(db, ifNotExists);
        NoteCatalogDao.createTable(db, ifNotExists);
        UserConfigDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that was never created is skipped instead of causing an
        // error; DevOpenHelper relies on this.
        BookCatalogDao.dropTable(db, ifExists);
        BookmarkDao.dropTable(db, ifExists);
        BookNoteDao.dropTable(db, ifExists);
        CommentOperateDao.dropTable(db, ifExists);
        DownCatalogDao.dropTable(db, ifExists);
        DownTaskModelDao.dropTable(db, ifExists);
        NoteCatalogDao.dropTable(db, ifExists);
        UserConfigDao.dropTable(db, ifExists);
    }
    
    /**
     * Drops all tables on upgrade.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade before it
        // returns.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newDaoSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase adapter and then takes the
     * same path as the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a config to daoConfigMap. DaoSession looks up these same eight
        // classes, so a DAO missing here gives a null lookup and a NullPointerException there.
        registerDaoClass(BookCatalogDao.class);
        registerDaoClass(BookmarkDao.class);
        registerDaoClass(BookNoteDao.class);
        registerDaoClass(CommentOperateDao.class);
        registerDaoClass(DownCatalogDao.class);
        registerDaoClass(DownTaskModelDao.class);
        registerDaoClass(NoteCatalogDao.class);
        registerDaoClass(UserConfigDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }

    public DaoSession newDaoSession() {
        // The Session scope caches loaded entities by key, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newDaoSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} when the tables are created.
    */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Passes SCHEMA_VERSION so the platform helper can compare it with the version stored in
         * the file.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on a database without these tables.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table is dropped, whatever the two versions are, so an upgrade keeps no data.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped before onCreate(db) recreates them. The reverse order would fail,
            // because the create statements carry no IF NOT EXISTS.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
