/*
 * Stores the same three nights in each device family's sleep table and checks the day, week and
 * month texts that SleepDetailsActivity shows for 2019-03-13. Each Night lambda writes the given
 * light and deep minutes in its own family's row shape through DetailsFixture.row. Each families
 * entry supplies the two values passed to DetailsFixture.bind, the bean class whose DAO receives
 * the rows, the Night, and the two expected day texts. The loop binds a family, stores its nights,
 * opens the activity and walks through the views.
 */
package com.dradanor.osportplus.function.sleepdatadetails;

import static com.dradanor.osportplus.function.DetailsFixture.click;
import static com.dradanor.osportplus.function.DetailsFixture.pickDay;
import static com.dradanor.osportplus.function.DetailsFixture.row;
import static com.dradanor.osportplus.function.DetailsFixture.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.DetailsFixture;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.dao.AbstractDao;
import data.greendao.bean.BLESleep;
import data.greendao.bean.Sleep;
import data.greendao.bean.Sleep2503;
import data.greendao.bean.SleepC;
import data.greendao.bean.WdbSleep;

@RunWith(RobolectricTestRunner.class)
public class SleepDetailsActivityTest {

    /** Stores, in one family's form, the night that ends on the morning of wake. */
    interface Night {
        /**
         * wake is a yyyy-MM-dd date; light and deep are minutes.
         */
        void store(AbstractDao dao, String wake, int light, int deep) throws Exception;
    }

    private static AbstractDao dao(Class<?> type) {
        // The DAO comes from the application's DAO session, looked up by bean class.
        return OsportApplication.getDaoSession(RuntimeEnvironment.getApplication()).getDao(type);
    }

    @Test
    public void everyFamilyShowsTheNightThenTheWeekAndMonthAverages() throws Exception {
        // Durations are stored as hours:minutes text; for example, 360 minutes becomes "6:0".
        Night mtk = (d, wake, light, deep) -> row(d, Sleep.class, wake, "Subsection", false,
                "Light", light / 60 + ":" + light % 60, "Deep", deep / 60 + ":" + deep % 60);
        Night mtkOld = (d, wake, light, deep) -> {   // durations in seconds, one row per quality
            // Time is in seconds, so 300 light minutes is stored as 18000. Quality 1 is light and
            // 2 is deep.
            row(d, SleepC.class, wake, "Subsection", false, "Quality", 1, "Time", light * 60);
            row(d, SleepC.class, wake, "Subsection", false, "Quality", 2, "Time", deep * 60);
        };
        // the fundo band files the night under the evening it began
        Night ble = (d, wake, light, deep) -> row(d, BLESleep.class, Utils.getSubtractDay(wake),
                "Subsection", false, "Light", light, "Deep", deep);
        // For example, 360 light and 60 deep minutes give 42 samples at minutes 1320 to 1730.
        // Samples 0 to 11 fall before 1440 and are filed under the previous day. The first 36
        // samples are mode 1 and the rest are mode 2.
        Night wdb = (d, wake, light, deep) -> {       // ten-minute samples from 22:00 on
            for (int i = 0; i < (light + deep) / 10; i++) {
                int minute = 22 * 60 + i * 10;
                // Hour and minute are taken mod 24 and mod 60, so minute 1450 is stored as 00:10
                // on the wake date.
                row(d, WdbSleep.class, minute < 1440 ? Utils.getSubtractDay(wake) : wake, "Subsection", true,
                        "DateHour", minute / 60 % 24, "DateMin", minute % 60, "SleepMode", i < light / 10 ? 1 : 2);
            }
        };
        // One summary row, then three phase rows. (i + 1) % 3 gives mode 1, then 2, then 0 for
        // light, deep and awake.
        Night mtk2503 = (d, wake, light, deep) -> {   // phases 22:00 light, then deep, awake at the end
            row(d, Sleep2503.class, wake, "Subsection", false, "DateHour", 12, "Light", light, "Deep", deep);
            // For 360 and 60 minutes the starts are 1320, 1680 and 1740, that is 22:00, 04:00 and
            // 05:00. Only the first falls before midnight, so only it is filed under the previous
            // day.
            int[] starts = {22 * 60, 22 * 60 + light, 22 * 60 + light + deep};
            for (int i = 0; i < 3; i++) {
                row(d, Sleep2503.class, starts[i] < 1440 ? Utils.getSubtractDay(wake) : wake, "Subsection", true,
                        "DateHour", starts[i] / 60 % 24, "DateMin", starts[i] % 60, "SleepMode", (i + 1) % 3);
            }
        };
        Object[][] families = {{0, 1.2f, Sleep.class, mtk, "7 h 30 min", "0 h 0 min"},
                {0, 1.0f, SleepC.class, mtkOld, "7 h 30 min", "0 h 0 min"},
                {1, 0f, BLESleep.class, ble, "7 h 30 min", "0 h 0 min"}, {4, 0f, WdbSleep.class, wdb, "7 h 30 min", "0 h 0 min"},
                {5, 0f, Sleep2503.class, mtk2503, "7h30min", ""}};   // a night without rows leaves the 2503 text empty
        for (Object[] f : families) {
            DetailsFixture.bind((Integer) f[0], (Float) f[1]);
            AbstractDao d = dao((Class<?>) f[2]);
            Night night = (Night) f[3];
            // The nights total 420, 450 and 480 minutes. The 13th's 300 + 150 = 450 minutes is the
            // "7 h 30 min" expected below.
            night.store(d, "2019-03-11", 360, 60);
            night.store(d, "2019-03-13", 300, 150);
            night.store(d, "2019-03-20", 400, 80);
            // The class name is the assertion message, so a failure names the family that broke.
            String family = ((Class<?>) f[2]).getSimpleName();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepDetailsActivity.class)
                    .putExtra("date", "2019-03-13");
            Activity a = Robolectric.buildActivity(SleepDetailsActivity.class, intent).setup().get();
            assertEquals(family, f[4], text(a, R.id.tv_sleep_details_day_time));

            // Only the 11th and 13th fall in this week: 420 + 450 = 870 minutes, and 870 / 7 = 124
            // minutes, which shows as 2 h 4 min.
            click(a, R.id.bt_toolbar_data_details_week);   // 870 min over 7 days
            assertEquals(family, "2 h 4 min  AVG", text(a, R.id.tv_sleep_details_time));
            // All three nights count: 1350 / 31 = 43 minutes after truncation.
            click(a, R.id.bt_toolbar_data_details_month);  // 1350 min over 31 days
            assertEquals(family, "0 h 43 min  AVG", text(a, R.id.tv_sleep_details_time));

            click(a, R.id.bt_toolbar_data_details_day);
            click(a, R.id.img_date_previous);
            // No stored night ends on the morning of the 12th.
            assertEquals(family, f[5], text(a, R.id.tv_sleep_details_day_time));
            click(a, R.id.img_date_calendar);
            pickDay(a, 2019, 3, 11);
            // The 11th's night is 420 minutes, so "30" becomes "0" in either spelling: "7 h 0 min"
            // or "7h0min".
            assertEquals(family, f[4].toString().replace("30", "0"), text(a, R.id.tv_sleep_details_day_time));
        }
    }
}
