/*
 * Stand-in for MigrationHelper of GreenDaoUpgradeHelper (com.github.yuweiguocn), a library that no
 * package registry serves. Only the member the project calls, written from its caller
 * (EbookOpenHelper.onUpgrade).
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    private MigrationHelper() {
    }

    /**
     * Brings the tables of the given DAOs to their current schema and keeps their rows: each table
     * is copied to a temporary table, dropped and created again by its DAO, and the columns that the
     * old and the new table share are copied back. A NOT NULL column without a default that the new
     * table adds gets 0.
     */
    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            tables.add(table);
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            if (!columns(db, table).isEmpty()) {
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callStatic(daoClass, "dropTable", db, true);
            callStatic(daoClass, "createTable", db, false);
        }
        for (String table : tables) {
            List<String[]> oldColumns = columns(db, table + "_TEMP");
            if (oldColumns.isEmpty()) {
                continue;
            }
            List<String> oldNames = new ArrayList<>();
            for (String[] column : oldColumns) {
                oldNames.add(column[0]);
            }
            StringBuilder into = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (String[] column : columns(db, table)) {
                String value;
                if (oldNames.contains(column[0])) {
                    value = "\"" + column[0] + "\"";
                } else if ("1".equals(column[1]) && column[2] == null) {
                    value = "0";
                } else {
                    continue;
                }
                into.append(into.length() > 0 ? "," : "").append('"').append(column[0]).append('"');
                values.append(values.length() > 0 ? "," : "").append(value);
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + values + " FROM \"" + table + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    /** name, notnull ("1"/"0") and default value of each column; empty when the table is absent. */
    private static List<String[]> columns(Database db, String table) {
        List<String[]> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(new String[]{cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("notnull")),
                        cursor.getString(cursor.getColumnIndex("dflt_value"))});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void callStatic(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new DaoException("Cannot call " + daoClass.getSimpleName() + "." + method, e);
        }
    }
}
