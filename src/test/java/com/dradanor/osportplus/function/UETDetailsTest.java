/*
 * Fills a UteBand with steps, one night of sleep and heart rates, runs UETBleService and its
 * history sync, then opens the steps, sleep and heart-rate detail screens on 2019-03-13. Steps:
 * the 13th holds 1000 + 2000 = 3000, and its week adds the 11th for 4000, averaged over 7 days as
 * 571. Sleep: 300 + 150 = 450 minutes show as 7 h 30 min, with the 150 entry counted as deep, and
 * 450 / 7 gives 64 minutes as the week average. Heart rate: 60, 120 and 90 give minimum 60,
 * maximum 120 and average 90.
 */
package com.dradanor.osportplus.function;

import static com.dradanor.osportplus.function.DetailsFixture.click;
import static com.dradanor.osportplus.function.DetailsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.datadetails.DataDetailsActivity;
import com.dradanor.osportplus.function.hrdatadetails.HRDetailsActivity;
import com.dradanor.osportplus.function.sleepdatadetails.SleepDetailsActivity;
import com.yc.pedometer.sdk.UteBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The UTE band keeps its history in its SDK's store, filled by a sync, not in the app's tables. */
@RunWith(RobolectricTestRunner.class)
public class UETDetailsTest {

    /**
     * All three screens are opened with the same extras, on 2019-03-13.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("data_type", "steps").putExtra("date", "2019-03-13");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theSyncedBandFillsTheStepsSleepAndHeartRateScreens() throws Exception {
        // Device type 3 with the fixture's MAC, the same address the band is created with.
        DetailsFixture.bind(3, 0f);
        PreferencesHelper.getInstance().setBindingSuccess(true);
        UteBand band = new UteBand(DetailsFixture.MAC);
        // The band is set as the static current band before the service starts.
        UteBand.current = band;
        band.setSteps("20190311", 9, 1000);
        band.setSteps("20190313", 8, 1000);
        band.setSteps("20190313", 17, 2000);
        band.startNight("20190313", 23 * 60);
        band.addSleep("20190313", 1, 300);
        band.addSleep("20190313", 0, 150);
        band.setHeartRate("20190313", 480, 60);
        band.setHeartRate("20190313", 750, 120);
        band.setHeartRate("20190313", 1080, 90);
        UETBleService.stopUETService();
        UETBleService.getInstance();
        // Robolectric does not run a started service by itself, so the intent that getInstance
        // started is taken from the application and the service is created and given a start
        // command by hand.
        Robolectric.buildService(UETBleService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Drains the start work, then the sync's, so the history is stored before any screen reads
        // it.
        ShadowLooper.idleMainLooper();
        UETBleService.getInstance().getHistoryData();
        ShadowLooper.idleMainLooper();

        Activity steps = open(DataDetailsActivity.class);
        assertEquals("3000", text(steps, R.id.tv_data_details_day_value));
        click(steps, R.id.bt_toolbar_data_details_week);
        assertEquals("4000 / 571", text(steps, R.id.tv_data_details_week_total) + " / " + text(steps, R.id.tv_data_details_week_average));

        Activity sleep = open(SleepDetailsActivity.class);
        assertEquals("7 h 30 min", text(sleep, R.id.tv_sleep_details_day_time));
        assertEquals("2 h 30 min", text(sleep, R.id.tv_sleep_details_deep));
        click(sleep, R.id.bt_toolbar_data_details_week);
        assertEquals("1 h 4 min  AVG", text(sleep, R.id.tv_sleep_details_time));

        Activity hr = open(HRDetailsActivity.class);
        String unit = " " + hr.getString(R.string.heart_rate_unit);
        assertEquals("120" + unit, text(hr, R.id.tv_hr_report_max));
        assertEquals("60" + unit, text(hr, R.id.tv_hr_report_min));
        assertEquals("90" + unit, text(hr, R.id.tv_hr_report_average));
        click(hr, R.id.bt_toolbar_data_details_week);      // the band's day averages over the days it has
        assertEquals("90" + unit, text(hr, R.id.tv_hr_report_average));
    }
}
