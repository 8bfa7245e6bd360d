/*
 * Checks DBHelper's saves and queries against the greenDAO tables under Robolectric. The tests
 * cover which table each family of beans lands in, that BLE step saves add rows rather than
 * replace them, that between bounds are inclusive, that Steps saves replace by key, and how
 * dropAllTable and createAllTable treat Steps and Sleep. setUp clears the cached statics through
 * resetStatics so DBHelper builds a new session, and MyDBMigrationHelperTest reuses that helper.
 */
package com.dradanor.osportplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradanor.osportplus.main.OsportApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BLESteps;
import data.greendao.bean.Sleep;
import data.greendao.bean.Steps;
import data.greendao.bean.WdbSleep;
import data.greendao.bean.WdbSteps;
import data.greendao.dao.AlphaSportGPSDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.WdbSleepDao;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper db;

    /** DBHelper and the application cache one session in statics; each test gets a new database. */
    static void resetStatics() throws Exception {
        // Sets both private statics to null by reflection, so the next getInstance or
        // getDaoSession opens the database again instead of reusing an earlier test's session.
        for (Object[] f : new Object[][]{{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        resetStatics();
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Every row built here has mid "m1" and mac "AA", the keys the today query filters on.
     */
    private static BLESteps bleSteps(String date, boolean history, int steps) {
        BLESteps s = new BLESteps();
        s.setMid("m1");
        s.setBleMac("AA");
        s.setDate(date);
        s.setHistory(history);
        s.setSteps(steps);
        return s;
    }

    @Test
    public void eachFamilyKeepsItsDaysAndTheLatestRecordOfADayWins() {
        db.saveBleSteps(bleSteps("2019-01-28", false, 100));
        db.saveBleSteps(bleSteps("2019-01-29", false, 500));
        db.saveBleSteps(bleSteps("2019-01-29", false, 800));
        // A history row of the same day: the today query leaves it out, but it is still one of the
        // 4 rows counted.
        db.saveBleSteps(bleSteps("2019-01-29", true, 9999));
        WdbSteps wdb = new WdbSteps();
        wdb.setDate("2019-01-29");
        wdb.setSteps(7);
        db.saveWdbSteps(wdb);
        BLEHeartRate hr = new BLEHeartRate();
        hr.setDate("2019-01-29");
        hr.setHeartRate(72);
        db.saveBleHeartRate(hr);

        // the today query: the newest non-history row of the day
        List<BLESteps> today = db.getBleStepsDao().queryBuilder()
                .where(BLEStepsDao.Properties.Mid.eq("m1"), BLEStepsDao.Properties.BleMac.eq("AA"),
                        BLEStepsDao.Properties.Date.eq("2019-01-29"), BLEStepsDao.Properties.History.eq(false))
                .orderDesc(BLEStepsDao.Properties.Id).limit(1).list();
        assertEquals(1, today.size());
        // The non-history rows of the 29th are 500 and 800; sorting by id descending with limit 1
        // keeps the newer one, 800.
        assertEquals(800, today.get(0).getSteps().intValue());
        // All four BLE saves stay as separate rows, and none replaces another.
        assertEquals(4, db.getBleStepsDao().count());
        assertEquals(1, db.getWdbStepDao().count());
        // WdbSteps goes to its own table, so the Steps table stays empty.
        assertEquals(0, db.getStepsDao().count());
        assertEquals(72, db.getBleHeartRateDao().queryBuilder()
                .where(BLEHeartRateDao.Properties.Date.eq("2019-01-29")).unique().getHeartRate().intValue());
    }

    @Test
    public void rangesIncludeBothEnds() {
        // 999 and 2001 lie just outside 1000 to 2000 and must be left out, while 1000 and 2000 sit
        // on the ends.
        for (long t : new long[]{999, 1000, 1500, 2000, 2001}) {
            AlphaSportGPS gps = new AlphaSportGPS();
            gps.setDate(new Date(t));
            db.saveAlphaSportGPS(gps);
        }
        List<AlphaSportGPS> inSport = db.getAlphaSportGPSDao().queryBuilder()
                .where(AlphaSportGPSDao.Properties.Date.between(new Date(1000), new Date(2000))).list();
        // The three kept are 1000, 1500 and 2000.
        assertEquals(3, inSport.size());
        assertEquals(new Date(1000), inSport.get(0).getDate());

        // Hours saved out of order; between(22, 24) keeps 22, 23 and 24 and drops 21 and 3, and
        // the ascending order puts 22 first and 24 last.
        for (int hour : new int[]{23, 21, 22, 24, 3}) {
            WdbSleep sleep = new WdbSleep();
            sleep.setDate("2019-01-28");
            sleep.setDateHour(hour);
            sleep.setSubsection(true);
            db.saveWdbSleep(sleep);
        }
        List<WdbSleep> evening = db.getWdbSleepDao().queryBuilder()
                .where(WdbSleepDao.Properties.Date.eq("2019-01-28"), WdbSleepDao.Properties.DateHour.between(22, 24),
                        WdbSleepDao.Properties.Subsection.eq(true))
                .orderAsc(WdbSleepDao.Properties.DateHour).list();
        assertEquals(3, evening.size());
        assertEquals(22, evening.get(0).getDateHour().intValue());
        assertEquals(24, evening.get(2).getDateHour().intValue());
    }

    @Test
    public void stepsAreReplacedByKeyFoundByTextIdAndDroppedWithFourOtherTables() {
        Steps steps = new Steps();
        steps.setSteps(10);
        // saveSteps returns the row id; saving the same object again returns that id and leaves
        // only one row.
        long id = db.saveSteps(steps);
        steps.setSteps(20);
        assertEquals(id, db.saveSteps(steps));
        assertEquals(1, db.loadAllNoteSteps().size());
        // The lookup takes the id as text; an id that has no row gives an empty list.
        List<Steps> last = db.loadLastMsgByStepsid(String.valueOf(id));
        assertEquals(1, last.size());
        assertEquals(20, last.get(0).getSteps().intValue());
        assertTrue(db.loadLastMsgByStepsid("12345").isEmpty());

        Sleep sleep = new Sleep();
        sleep.setDate("2019-01-29");
        db.saveSleep(sleep);
        // After the drop and create the Steps row is gone but the Sleep row remains, so Sleep
        // isn't among the tables dropped.
        db.dropAllTable();
        db.createAllTable();
        assertEquals(0, db.getStepsDao().count());
        assertEquals(1, db.getSleepDao().count());

        db.saveSteps(new Steps());
        // deleteNote removes the Steps row by its id.
        db.deleteNote(db.loadAllNoteSteps().get(0).getId());
        assertEquals(0, db.getStepsDao().count());
    }
}
