/*
 * Exercises weight entry and the weight history screen through Today's weight panel, on a database
 * seeded with three earlier weights. The test saves entries through the entry screen, then opens
 * the history from its statement button. It moves through the week, month and year views with the
 * calendar and previous buttons, comparing the lightest and heaviest figures shown each time.
 * DetailsFixture supplies the database binding, row insertion, clicks, text reads and day picking;
 * fromToday and extremes wrap the navigation and the two figures being compared.
 */
package com.dradanor.osportplus.function.weightDetail;

import static com.dradanor.osportplus.function.DetailsFixture.click;
import static com.dradanor.osportplus.function.DetailsFixture.pickDay;
import static com.dradanor.osportplus.function.DetailsFixture.row;
import static com.dradanor.osportplus.function.DetailsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.DetailsFixture;
import com.dradanor.osportplus.function.weightDetail.view.EntryWeightActivity;
import com.dradanor.osportplus.function.weightDetail.view.WeightDetailsActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.DateTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import data.greendao.bean.MyProfile;

@RunWith(RobolectricTestRunner.class)
public class WeightDetailsActivityTest {

    /**
     * Joins the lightest and heaviest figures as "lightest / most", so one assertion covers both;
     * each text already carries the unit.
     */
    private static String extremes(Activity a) {
        return text(a, R.id.tv_weight_details_lightest) + " / " + text(a, R.id.tv_weight_details_most);
    }

    /** Taps Today's weight panel and opens the screen it asks for. */
    private static Activity fromToday(MainActivity main, Class<? extends Activity> screen) {
        // The asserted intent is consumed, so this helper must follow the click that started the
        // screen.
        click(main, R.id.pv_Weight);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void anEnteredWeightJoinsTheHistoryWhichShowsWeekMonthAndYear() throws Exception {
        DBHelper db = DetailsFixture.bind(1, 0f);
        // Three earlier weights: one in February and two in March 2019.
        String[][] history = {{"2019-02-20", "75"}, {"2019-03-11", "70.5"}, {"2019-03-13", "72"}};
        for (String[] h : history) {
            // Year and month are cut from the date string; for example, 2019-02-20 gives Year
            // 2019, and the text 02 gives Month 2.
            row(db.getMyProfileDao(), MyProfile.class, h[0], "Weight", h[1],
                    "Year", Integer.valueOf(h[0].substring(0, 4)), "Month", Integer.valueOf(h[0].substring(5, 7)));
        }

        // Today's weight panel opens the day's weight
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity entry = fromToday(main, EntryWeightActivity.class);
        EditText weight = entry.findViewById(R.id.et_activity_entry_weight);
        // The goal field starts at 60.0 before any goal is saved here.
        assertEquals("60.0", ((EditText) entry.findViewById(R.id.et_entry_weight_goal)).getText().toString());
        weight.setText("");                                   // an empty weight is refused
        click(entry, R.id.btn_entry_weight_save);
        assertEquals(entry.getString(R.string.entry_weight_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
        // The refused save wrote nothing: the table still holds only the three seeded rows.
        assertEquals(3, db.getMyProfileDao().count());
        // a past day, as its date picker sets it
        ((TextView) entry.findViewById(R.id.tv_entry_weight_date)).setText("2019-03-14 08:00");
        weight.setText("69");
        ((EditText) entry.findViewById(R.id.et_entry_weight_goal)).setText("66");
        click(entry, R.id.btn_entry_weight_save);
        assertTrue(entry.isFinishing());
        // A fresh entry screen, on today's date, takes the second weight.
        entry = fromToday(main, EntryWeightActivity.class);
        ((EditText) entry.findViewById(R.id.et_activity_entry_weight)).setText("68.4");
        click(entry, R.id.btn_entry_weight_save);
        assertTrue(entry.isFinishing());

        // its statement button opens the history: this week, with today's weight
        entry = fromToday(main, EntryWeightActivity.class);
        click(entry, R.id.btn_entry_weight_statement);
        Intent statement = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals(WeightDetailsActivity.class.getName(), statement.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(WeightDetailsActivity.class, statement).setup().get();
        String unit = a.getString(R.string.entry_weight_kg);
        // Only today's 68.4 falls in the current week, so it is both the lightest and the
        // heaviest.
        assertEquals("68.4" + unit + " / 68.4" + unit, extremes(a));
        assertEquals("66.0" + unit, text(a, R.id.tv_weight_details_goal));
        // Rows are in insertion order: index 3 is the back-dated entry, stored with its date only
        // and no time, and index 4 is today's.
        assertEquals("2019-03-14", db.getMyProfileDao().loadAll().get(3).getDate());
        assertEquals(DateTools.currentDate(), db.getMyProfileDao().loadAll().get(4).getDate());

        click(a, R.id.iv_weight_details_calendar);
        pickDay(a, 2019, 3, 13);
        // 13 March 2019 was a Wednesday, so its week runs from Sunday the 10th to Saturday the
        // 16th. That week holds 70.5 (11th), 72 (13th) and 69 (14th), hence 69.0 / 72.0.
        assertEquals("10-16 Mar 2019", text(a, R.id.tv_weight_details_date));
        assertEquals("69.0" + unit + " / 72.0" + unit, extremes(a));
        click(a, R.id.iv_weight_details_previous);             // the week before holds nothing
        // An empty period shows 0.0 for both figures rather than blanks.
        assertEquals("0.0" + unit + " / 0.0" + unit, extremes(a));
        click(a, R.id.bt_toolbar_data_details_week);           // month tab, which keeps its own day
        // split(" ")[1] takes the second word of the label, which must be the current year because
        // this tab has not been moved from today.
        assertEquals(DateTools.currentDate().substring(0, 4), text(a, R.id.tv_weight_details_date).split(" ")[1]);
        click(a, R.id.iv_weight_details_calendar);
        pickDay(a, 2019, 3, 13);
        assertEquals("Mar 2019", text(a, R.id.tv_weight_details_date));
        assertEquals("69.0" + unit + " / 72.0" + unit, extremes(a));
        click(a, R.id.iv_weight_details_previous);
        // February 2019 holds only the 75 kg entry.
        assertEquals("75.0" + unit + " / 75.0" + unit, extremes(a));
        click(a, R.id.bt_toolbar_data_details_month);          // year tab: each month's weights averaged
        click(a, R.id.iv_weight_details_calendar);
        pickDay(a, 2019, 3, 13);
        // Month averages for 2019 are February 75 and March (70.5 + 72 + 69) / 3 = 70.5, giving
        // 70.5 / 75.0.
        assertEquals("70.5" + unit + " / 75.0" + unit, extremes(a));

        // the share menu hands a picture of the screen to the chooser
        Shadows.shadowOf(a).clickMenuItem(R.id.menu_main_shar);
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose type marks the content as a PNG image.
        assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
