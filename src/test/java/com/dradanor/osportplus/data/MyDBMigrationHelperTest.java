/*
 * Checks that opening the DAO session on a database left at the previous schema version upgrades
 * it without losing rows. A plain SQLiteOpenHelper first creates "osport-db" at SCHEMA_VERSION - 1
 * with an older STEPS table and one row. OsportApplication.getDaoSession then opens the same file
 * at the current version. The checks cover the kept row and its new empty column, ids after the
 * old one, the new Wdb table, and no leftover _TEMP tables.
 */
package com.dradanor.osportplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradanor.osportplus.main.OsportApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import data.greendao.bean.Steps;
import data.greendao.bean.WdbSteps;
import data.greendao.dao.DaoMaster;
import data.greendao.dao.DaoSession;

@RunWith(RobolectricTestRunner.class)
public class MyDBMigrationHelperTest {

    @Test
    public void upgradeFromThePreviousVersionKeepsTheRows() throws Exception {
        // Clears the cached statics so getDaoSession opens the file written below instead of a
        // session from an earlier test.
        DBHelperTest.resetStatics();
        Context context = RuntimeEnvironment.getApplication();
        // the previous schema: a STEPS table with fewer columns and one since dropped, no Wdb tables
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "osport-db", null, DaoMaster.SCHEMA_VERSION - 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE \"STEPS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " \"MID\" TEXT, \"DATE\" TEXT, \"STEPS\" INTEGER, \"GONE\" TEXT)");
                db.execSQL("INSERT INTO \"STEPS\" VALUES (7, 'm1', '2019-01-29', 4321, 'x')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening it writable runs onCreate and writes the file; closing it releases the file
        // before the session reopens it.
        old.getWritableDatabase();
        old.close();

        DaoSession session = OsportApplication.getDaoSession(context);
        List<Steps> steps = session.getStepsDao().loadAll();
        assertEquals(1, steps.size());
        Steps kept = steps.get(0);
        // The old id 7 survives the upgrade.
        assertEquals(7L, kept.getId().longValue());
        assertEquals("2019-01-29", kept.getDate());
        assertEquals(4321, kept.getSteps().intValue());
        // CALORIE was not in the old table, so the kept row has it null, and the old GONE column
        // does not stop the rows from loading.
        assertNull(kept.getCalorie());
        // New inserts get ids past the kept 7.
        assertTrue(session.getStepsDao().insert(new Steps()) > 7);
        session.getWdbStepsDao().insert(new WdbSteps());
        assertEquals(1, session.getWdbStepsDao().count());
        // After the upgrade, no table whose name matches _TEMP at the end remains.
        Cursor temp = session.getDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE name LIKE ?", new String[]{"%_TEMP"});
        assertEquals(0, temp.getCount());
        temp.close();
    }
}
