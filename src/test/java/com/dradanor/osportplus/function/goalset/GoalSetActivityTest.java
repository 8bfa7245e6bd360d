/*
 * Checks the goal screen. Each goal row opens a popup number picker, the confirmed value is shown
 * on the row, and the toolbar's right menu stores every goal, sends it to the connected device and
 * closes the screen. Two tests use an MtkWatch from MtkTestSupport, whose received list holds the
 * SET records. In those tests the UI version and device version decide whether the record is the
 * short four-field form or the extended one. The third test binds a UteBand and checks its command
 * instead.
 */
package com.dradanor.osportplus.function.goalset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.notifications.BleNotificationsActivityTest;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.view.NumberPickerView;
import com.mediatek.wearable.MtkWatch;
import com.yc.pedometer.sdk.UteBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GoalSetActivityTest {

    private PreferencesHelper prefs;
    private MtkWatch watch;

    @Before
    public void setUp() throws Exception {
        // The support state is reset first and the preferences singleton after it, so the watch
        // and connection made below belong to this test only. The gender, height and weight set
        // here fill the record's second to fourth fields.
        MtkTestSupport.reset();
        Field instance = PreferencesHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        prefs = PreferencesHelper.getInstance();
        prefs.setGender(1);
        prefs.setHeightStr("175");
        prefs.setWeightStr("68");
        prefs.setBirthdayStr("1990-05-01");
        watch = MtkTestSupport.watch(2502, "2.01");
        MtkTestSupport.connect();
    }

    /** Opens a goal's picker, picks the entry at index and confirms; returns the row's text. */
    private static String pick(Activity activity, int row, int index, int value) {
        activity.findViewById(row).performClick();
        // The picker lives in a popup, so its views are found through the latest PopupWindow
        // rather than through the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((NumberPickerView) content.findViewById(R.id.picker_goal_set)).setValue(index);
        content.findViewById(R.id.bt_ppw_goal_set_ok).performClick();
        // The row text is read only after the popup has closed, so it holds the value the confirm
        // button applied.
        assertTrue(!popup.isShowing());
        return ((TextView) activity.findViewById(value)).getText().toString();
    }

    @Test
    public void eachGoalIsStoredAndSentToTheWatch() {
        // A 2502 watch on firmware 2.01 or later takes the extended record.
        prefs.setApplicationUiVersion(1000);
        PreferencesUtils.putFloat(RuntimeEnvironment.getApplication(), "device_version", 2.01f);
        Activity activity = Robolectric.buildActivity(GoalSetActivity.class).setup().get();

        // Index 8 of the steps picker gives 9000, and in the zero-goal test index 0 gives 1000.
        // Both fit one entry per thousand steps.
        assertEquals("9000", pick(activity, R.id.ll_goal_set_steps, 8, R.id.tv_goal_set_steps_value));
        assertTrue(pick(activity, R.id.ll_goal_set_distance, 9, R.id.tv_goal_set_distance_value).startsWith("5.0 "));
        assertTrue(pick(activity, R.id.ll_goal_set_time, 5, R.id.tv_goal_set_time_value).startsWith("30 "));
        assertTrue(pick(activity, R.id.ll_goal_set_calories, 29, R.id.tv_goal_set_calories_value).startsWith("300 "));
        assertTrue(pick(activity, R.id.ll_goal_set_sleep, 7, R.id.tv_goal_set_sleep_value).startsWith("8 "));
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        MtkTestSupport.idle();

        assertTrue(activity.isFinishing());
        assertEquals(9000, prefs.getGoalSteps());
        assertEquals(5.0f, prefs.getGoalDistancce(), 0);
        assertEquals(30, prefs.getGoalActiityMinutes());
        assertEquals(300, prefs.getGoalCalories());
        assertEquals(8, prefs.getGoalSleep());
        // The extended record as asserted carries steps, gender, height and weight, then distance
        // in metres (5.0 picked, 5000.0 sent), calories, activity time in seconds (30 minutes
        // picked, 1800 sent) and the birthday. The sleep goal is stored but is not part of the
        // record.
        assertTrue(watch.received.contains("SET,10,9000|1|175|68|5000.0|300|1800|1990-05-01"));
        assertEquals(9000, watch.goal);
    }

    @Test
    public void zeroGoalAndEmptyHeightOnA2503Watch() {
        // A goal of 0 opens the steps picker at its first entry; a height that does not parse is
        // sent as 175 while the weight that parsed is kept.
        prefs.setApplicationUiVersion(1007);
        prefs.setGoalSteps(0);
        prefs.setHeightStr("");
        Activity activity = Robolectric.buildActivity(GoalSetActivity.class).setup().get();
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_goal_set_steps_value)).getText().toString());
        activity.findViewById(R.id.ll_goal_set_steps).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(0, ((NumberPickerView) content.findViewById(R.id.picker_goal_set)).getValue());
        content.findViewById(R.id.bt_ppw_goal_set_ok).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_goal_set_time).getVisibility());
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        MtkTestSupport.idle();

        // Confirming the picker at its first entry turns the goal of 0 into 1000, and that is the
        // value stored and sent.
        assertEquals(1000, prefs.getGoalSteps());
        // On this UI version the time row is hidden and the record carries only the first four
        // fields.
        assertEquals("SET,10,1000|1|175|68", watch.received.get(watch.received.size() - 1));
        assertEquals(175, watch.height);
    }

    @Test
    public void stepGoalReachesAUetBand() throws Exception {
        UteBand band = BleNotificationsActivityTest.startBand();
        // startBand clears the PreferencesHelper singleton again, so the field set in setUp would
        // point at a discarded instance; the instance is fetched anew before use.
        prefs = PreferencesHelper.getInstance();
        prefs.setHeightStr("180");
        prefs.setWeightStr("75");
        Activity activity = Robolectric.buildActivity(GoalSetActivity.class).setup().get();
        pick(activity, R.id.ll_goal_set_steps, 11, R.id.tv_goal_set_steps_value);
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        assertEquals(12000, prefs.getGoalSteps());
        assertEquals(1, band.commands.size());
        assertTrue(band.commands.get(0).startsWith("sendStepLenAndWeightToBLE:180,75,"));
        assertTrue(band.commands.get(0).contains(",12000,"));
    }
}
