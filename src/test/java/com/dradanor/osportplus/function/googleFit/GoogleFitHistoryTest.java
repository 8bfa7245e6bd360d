/*
 * Checks that GoogleFitHistory hands steps, calories, distance, heart rate and weight to the
 * HistoryClient only while the Google Fit switch in preferences is on. It also checks that turning
 * the switch on through hasPermissions stores it and sends one local broadcast. The
 * HistoryClient's data list records what was handed on. The test counts that list before and
 * after, and filters it to a fixed instant to see which values an update left in place.
 */
package com.dradanor.osportplus.function.googleFit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dradanor.osportplus.data.PreferencesHelper;
import com.google.android.gms.fitness.HistoryClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitHistoryTest {

    /**
     * A fixed instant, so points written for it can be told apart from the one insertStepData
     * writes at the current time.
     */
    private final Date at = new Date(1546300800000L);

    /** The points handed on at the test's time (steps inserted "now" are left out). */
    private List<String> handedOn() {
        List<String> points = new ArrayList<>();
        for (HistoryClient.DataPoint point : HistoryClient.getInstance().getData()) {
            if (point.timeMillis == at.getTime()) {
                points.add(point.dataType + "=" + point.value);
            }
        }
        return points;
    }

    @Test
    public void totalsAreHandedOnOnlyWhileGoogleFitIsSwitchedOn() {
        GoogleFitHistory fit = GoogleFitHistory.getInstance();
        PreferencesHelper.getInstance().setGoogleFitIsOpen(false);
        // The count is taken first because the client's list may already hold points, and every
        // later size check is relative to it.
        int stored = HistoryClient.getInstance().getData().size();
        fit.insertStepData(100);
        fit.updateStepData(100, at);
        fit.insertOrUpdateData(0, 12.5f, at);
        assertEquals(stored, HistoryClient.getInstance().getData().size());

        // Switching on from Settings grants access, stores the switch and tells Settings.
        final List<String> heard = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("GOOGLE_FIT_HISTORY"));
        assertTrue(fit.hasPermissions(activity));
        // The looper is idled before the checks below so that work posted by hasPermissions has
        // run, including the broadcast to the receiver.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferencesHelper.getInstance().isGoogleFitIsOpen());
        assertEquals(1, heard.size());

        fit.insertStepData(100);
        assertEquals(stored + 1, HistoryClient.getInstance().getData().size());
        // Updating the same instant twice keeps one step point with the later value, 250. Likewise
        // the second weight, 64, replaces 65, which is why seven calls leave five points.
        fit.updateStepData(100, at);
        fit.updateStepData(250, at);
        fit.insertOrUpdateData(0, 12.5f, at);
        fit.insertOrUpdateData(1, 0.8f, at);
        fit.insertOrUpdateData(2, 72, at);
        fit.insertOrUpdateData(4, 65f, at);
        fit.insertOrUpdateData(4, 64f, at);
        List<String> points = handedOn();
        assertEquals(5, points.size());
        assertTrue(points.contains("com.google.step_count.delta=250.0"));
        assertTrue(points.contains("com.google.calories.expended=12.5"));
        assertTrue(points.contains("com.google.distance.delta=0.8"));
        assertTrue(points.contains("com.google.heart_rate.bpm=72.0"));
        assertTrue(points.contains("com.google.weight=64.0"));
    }
}
