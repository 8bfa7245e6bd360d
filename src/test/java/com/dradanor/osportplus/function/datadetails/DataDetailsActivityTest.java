/*
 * Runs one scenario for each of six step bean families: binds the family's device, stores the day
 * totals of DAYS plus one hourly row, and checks the steps details screen in day, week and month
 * mode and while moving between days. The hourly row of 1200 on the 13th is flagged as such and
 * leaves the totals alone, so the day stays 3000. Week of the 13th: 1000 + 2000 + 3000 = 6000,
 * averaged as 6000 / 7 = 857; month: 10000 over 31 days = 322, fractions dropped.
 */
package com.dradanor.osportplus.function.datadetails;

import static com.dradanor.osportplus.function.DetailsFixture.click;
import static com.dradanor.osportplus.function.DetailsFixture.pickDay;
import static com.dradanor.osportplus.function.DetailsFixture.row;
import static com.dradanor.osportplus.function.DetailsFixture.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.function.DetailsFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.dao.AbstractDao;
import data.greendao.bean.AlphaSteps;
import data.greendao.bean.BLESteps;
import data.greendao.bean.Steps;
import data.greendao.bean.Steps2503;
import data.greendao.bean.StepsC;
import data.greendao.bean.WdbSteps;

@RunWith(RobolectricTestRunner.class)
public class DataDetailsActivityTest {

    /** Day totals of March 2019: the week of Wednesday the 13th (Sunday 10 to Saturday 16) holds 11 to 13. */
    private static final String[] DAYS = {"2019-03-11", "2019-03-12", "2019-03-13", "2019-03-20"};
    /**
     * Parallel to DAYS: STEPS[i] is the total of DAYS[i].
     */
    private static final int[] STEPS = {1000, 2000, 3000, 4000};

    @Test
    public void everyFamilyShowsTheDayThenTheWeekAndMonthItsDaysAddUpTo() throws Exception {
        // family: device type, version, bean, its flag for hourly rows, its steps setter
        Object[][] families = {
                {0, 1.2f, Steps.class, "Subsection", "Steps"},
                {0, 1.0f, StepsC.class, "Subsection", "Step"},
                {1, 0f, BLESteps.class, "History", "Steps"},
                {2, 0f, AlphaSteps.class, "Subsection", "Steps"},
                {4, 0f, WdbSteps.class, "Subsection", "Steps"},
                {5, 0f, Steps2503.class, "History", "Steps"}};
        for (Object[] f : families) {
            // Each family is bound anew with its device type and version; the first two families
            // differ only in version.
            DetailsFixture.bind((Integer) f[0], (Float) f[1]);
            Class<?> type = (Class<?>) f[2];
            // The DAO is looked up by bean class in the session after the bind.
            AbstractDao dao = OsportApplication.getDaoSession(RuntimeEnvironment.getApplication()).getDao(type);
            for (int i = 0; i < DAYS.length; i++) {
                // Flag false marks a day total; the steps setter's name differs by family (Steps
                // or Step).
                row(dao, type, DAYS[i], f[3], false, f[4], STEPS[i], "DateHour", 0);
            }
            // A flagged hourly row at 09:00 on the 13th.
            row(dao, type, "2019-03-13", f[3], true, f[4], 1200, "DateHour", 9);
            // Used as the assertion message, so a failure names the family.
            String family = type.getSimpleName();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataDetailsActivity.class)
                    .putExtra("data_type", "steps").putExtra("date", "2019-03-13");
            Activity a = Robolectric.buildActivity(DataDetailsActivity.class, intent).setup().get();
            assertEquals(family, "3000", text(a, R.id.tv_data_details_day_value));
            assertEquals(family, "13", text(a, R.id.tv_date_switch_day));

            click(a, R.id.bt_toolbar_data_details_week);
            assertEquals(family, "6000", text(a, R.id.tv_data_details_week_total));
            assertEquals(family, "857", text(a, R.id.tv_data_details_week_average));
            // The next week (17 to 23) holds only the 20th: 6000 - 4000 = 2000, and 2000 / 6000
            // gives 33%.
            if (type == BLESteps.class || type == Steps.class) {   // the next week (4000) against this one (6000), day by day
                click(a, R.id.img_date_next);
                assertEquals(family, "+ 2000 / + 33%", text(a, R.id.tv_data_details_week_increase_num)
                        + " / " + text(a, R.id.tv_data_details_week_increase_percent));
            }
            click(a, R.id.bt_toolbar_data_details_month);
            assertEquals(family, "10000", text(a, R.id.tv_data_details_week_total));
            assertEquals(family, "322", text(a, R.id.tv_data_details_week_average));

            click(a, R.id.bt_toolbar_data_details_day);
            // Back in day mode, one day earlier: the 12th, with 2000.
            click(a, R.id.img_date_previous);
            assertEquals(family, "2000", text(a, R.id.tv_data_details_day_value));
            click(a, R.id.img_date_calendar);
            // The month is passed as 3; pickDay turns it into the calendar's 0-based 2.
            pickDay(a, 2019, 3, 20);
            assertEquals(family, "4000", text(a, R.id.tv_data_details_day_value));
            assertEquals(family, "20", text(a, R.id.tv_date_switch_day));
        }
    }
}
