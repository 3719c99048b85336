/*
 * Robolectric tests of database setup. One checks that DaoManager.init creates exactly the
 * expected DAO tables. The other builds an older NOTE_CATALOG layout and checks that
 * EbookOpenHelper.onUpgrade keeps its rows and gives the table the current columns.
 */
package com.android.green;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.green.dao.DaoMaster;
import com.android.green.dao.DaoSession;
import com.android.green.model.NoteCatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initCreatesTheTableOfEveryDao() {
        DaoManager.getInstance().init(app);

        // The database file is opened by its path and read-only, so the test sees what init wrote
        // to disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(EbookOpenHelper.dbName).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        TreeSet<String> tables = new TreeSet<>();
        // the DAO tables, leaving out sqlite_sequence and android_metadata
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = upper(name)",
                new String[]{"table"});
        // A TreeSet makes table order irrelevant to the comparison.
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        // An exact set: a new DAO table means adding its name here.
        assertEquals(new TreeSet<>(Arrays.asList("BOOKMARK", "BOOK_CATALOG", "BOOK_NOTE", "COMMENT_OPERATE",
                "DOWN_CATALOG", "DOWN_TASK_MODEL", "NOTE_CATALOG", "USER_CONFIG")), tables);
    }

    @Test
    public void upgradeKeepsTheRowsOfEveryTable() {
        // A separate "old.db" keeps the upgrade away from the database that init uses.
        SQLiteDatabase db = app.openOrCreateDatabase("old.db", 0, null);
        // Creates every current table before NOTE_CATALOG is replaced.
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        // an older NOTE_CATALOG: without AUTHOR and the NOT NULL IS_BUY, with a column dropped since
        db.execSQL("DROP TABLE NOTE_CATALOG");
        db.execSQL("CREATE TABLE NOTE_CATALOG (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOOK_ID TEXT UNIQUE, UID TEXT,"
                + " TITLE TEXT, IMG TEXT, OLD TEXT)");
        db.execSQL("INSERT INTO NOTE_CATALOG (BOOK_ID, UID, TITLE, OLD) VALUES (?, ?, ?, ?)",
                new Object[]{"b1", "u1", "Book", "x"});
        db.execSQL("INSERT INTO USER_CONFIG (NAME, VALUE0, VALUE1, VALUE2) VALUES (?, ?, ?, ?)",
                new Object[]{"user_id", 0, "u1", 1});

        // Called directly with old version 1 and new version 2 on the prepared database.
        new EbookOpenHelper(app, "old.db").onUpgrade(db, 1, 2);

        DaoSession session = new DaoMaster(db).newDaoSession();
        List<NoteCatalog> catalogs = session.getNoteCatalogDao().loadAll();
        assertEquals(1, catalogs.size());
        assertEquals("b1", catalogs.get(0).getBookId());
        assertEquals("Book", catalogs.get(0).getTitle());
        // AUTHOR was absent before the upgrade, so it comes back null.
        assertNull(catalogs.get(0).getAuthor());
        // The migrated row gets false for the NOT NULL IS_BUY column.
        assertFalse(catalogs.get(0).getIsBuy());
        // The USER_CONFIG row, written with its string in VALUE1, survives the upgrade.
        assertEquals("u1", session.getUserConfigDao().loadAll().get(0).getStringValue());
        // the table now has the current columns
        session.getNoteCatalogDao().insert(new NoteCatalog(null, "b2", "u1", "Other", null, "Author", true));
        assertEquals(2, session.getNoteCatalogDao().count());
    }
}
