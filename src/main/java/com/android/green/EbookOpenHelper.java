/*
 * Opens the ebook database through greenDAO's DaoMaster.OpenHelper. On a version change it
 * migrates the tables of the DAO classes in DaoManager.daoClasses through MigrationHelper.
 */
package com.android.green;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.green.dao.DaoMaster;

public class EbookOpenHelper extends DaoMaster.OpenHelper {

    /**
     * DaoManager.init passes the same name as a literal rather than reading this constant.
     */
    public static final String dbName = "ebook.db";

    public EbookOpenHelper(Context context, String name) {
        super(context, name);
    }

    public EbookOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Migrates the tables of all registered DAOs
        com.github.yuweiguocn.library.greendao.MigrationHelper.migrate(db, DaoManager.daoClasses);
    }
}
