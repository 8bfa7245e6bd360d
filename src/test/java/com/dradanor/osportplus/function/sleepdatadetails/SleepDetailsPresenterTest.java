/*
 * Runs SleepDetailsPresenter against a recording view and checks how three families turn stored
 * rows into the night of 2019-03-13. DetailsFixture.recorder fills the shown map with each view
 * method's arguments, keyed by method name. night() builds a fresh presenter, sets the date,
 * starts it and joins six recorded first arguments. Each section binds a family with
 * DetailsFixture.bind, stores its rows, then calls night().
 */
package com.dradanor.osportplus.function.sleepdatadetails;

import static com.dradanor.osportplus.function.DetailsFixture.row;
import static org.junit.Assert.assertEquals;

import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.DetailsFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import data.greendao.bean.Sleep2503;
import data.greendao.bean.SleepC;
import data.greendao.bean.WdbSleep;

@RunWith(RobolectricTestRunner.class)
public class SleepDetailsPresenterTest {

    /**
     * Shared by every night() call; each call overwrites the entries its view methods write.
     */
    private final Map<String, Object[]> shown = new HashMap<>();

    /** Day view of 2019-03-13: light, deep, awake (shown as "total"), bed, wake and the night's length. */
    private String night() {
        SleepDetailsPresenter p = new SleepDetailsPresenter(DetailsFixture.recorder(SleepDetailsContract.View.class, shown));
        p.setCurrentDate("2019-03-13");
        p.createStart();
        StringBuilder s = new StringBuilder();
        for (String m : new String[]{"showTvLight", "showTvDeep", "showTvTotal", "showTvBedTime", "showTvWakeUpTime", "showTvDayTime"}) {
            // The six values are joined with " | " in the order listed, which is the order the
            // expected strings use.
            s.append(s.length() == 0 ? "" : " | ").append(shown.get(m)[0]);
        }
        return s.toString();
    }

    private static void assertStarts(String expected, String actual) {
        // Compares only a prefix as long as expected; if actual is shorter, the whole of actual is
        // compared.
        assertEquals(expected, actual.substring(0, Math.min(expected.length(), actual.length())));
    }

    @Test
    public void nightsAreTakenAcrossMidnightAndEachGapGoesToThePhaseBeforeIt() throws Exception {
        // 2503: the evening from 21:00 and the morning up to 09:59; a phase runs until the next one starts
        DBHelper db = DetailsFixture.bind(5, 0f);
        // Traced: light from 23:00 to 01:00 (2 h), deep to 02:00 (1 h), awake to 02:30 (30 min),
        // light to 06:00 (3 h 30). That gives light 5 h 30, deep 1 h, awake 30 min, and a night
        // from 23:00 to 06:00 of 7 h. The 20:00 and 10:00 rows fall outside the window.
        Object[][] phases = {{"2019-03-12", 20, 0, 2}, {"2019-03-12", 23, 0, 1}, {"2019-03-13", 1, 0, 2},
                {"2019-03-13", 2, 0, 0}, {"2019-03-13", 2, 30, 1}, {"2019-03-13", 6, 0, 0}, {"2019-03-13", 10, 0, 2}};
        for (Object[] ph : phases) {
            row(db.get2503SleepDao(), Sleep2503.class, (String) ph[0], "Subsection", true,
                    "DateHour", ph[1], "DateMin", ph[2], "SleepMode", ph[3]);
        }
        assertEquals("5h30min | 1h0min | 0h30min | 23h0 | 6h0 | 7h0min", night());

        // WDB: ten-minute samples, the evening from 22:00; awake samples are shown but not counted
        db = DetailsFixture.bind(4, 0f);
        // The 21:00 sample falls before 22:00 and is dropped. That leaves light 22:00 and 05:00
        // (20 min), deep 23:00 and 00:00 (20 min), and awake 03:00 (10 min). The night's length is
        // therefore 40 minutes.
        Object[][] samples = {{"2019-03-12", 21, 1}, {"2019-03-12", 22, 1}, {"2019-03-12", 23, 2},
                {"2019-03-13", 0, 2}, {"2019-03-13", 3, 0}, {"2019-03-13", 5, 1}};
        for (Object[] s : samples) {
            row(db.getWdbSleepDao(), WdbSleep.class, (String) s[0], "Subsection", true, "DateHour", s[1], "SleepMode", s[2]);
        }
        assertStarts("0 h 20 min | 0 h 20 min | 0 h 10 min |", night());
        assertEquals("0 h 40 min", shown.get("showTvDayTime")[0].toString());

        // MTK before 1.1: seconds per quality; the night's length counts the awake rows too
        db = DetailsFixture.bind(0, 1.0f);
        // 18000 s is 5 h light, 5400 s is 1 h 30 deep and 1800 s is 30 min awake. Together they
        // make the 7 h 0 min night length.
        int[][] qualities = {{1, 18000}, {2, 5400}, {0, 1800}};
        for (int[] q : qualities) {
            row(db.getSleepCDao(), SleepC.class, "2019-03-13", "Subsection", false, "Quality", q[0], "Time", q[1]);
        }
        String shown = night();
        assertStarts("5 h 0 min | 1 h 30 min | 0 h 30 min |", shown);
        // Takes the text after the last "| ", which is the showTvDayTime value.
        assertEquals("7 h 0 min", shown.substring(shown.lastIndexOf('|') + 2));
    }
}
