/*
 * Checks that turning on raise-to-wake on the gesture screen of a bound UteBand stores the switch
 * in preferences and sends the band one command carrying the user's height, weight, step goal and
 * the new switch state.
 */
package com.dradanor.osportplus.function.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.notifications.BleNotificationsActivityTest;
import com.yc.pedometer.sdk.UteBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest {

    @Test
    public void raiseToWakeIsStoredAndSentToTheBand() throws Exception {
        // startBand resets the preferences and clears the band's command log, so the values below
        // are set on the fresh instance and only this screen's command is counted.
        UteBand band = BleNotificationsActivityTest.startBand();
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        prefs.setHeightStr("180");
        prefs.setWeightStr("75");
        prefs.setGoalSteps(6000);
        prefs.setRraisHandbrightScreenSwitchOpen(false);
        Activity activity = Robolectric.buildActivity(GestureActivity.class).setup().get();
        // The UET band has no wrist gesture.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_advanced_gesture_wrist).getVisibility());

        activity.findViewById(R.id.tb_advanced_gesture_raise).performClick();
        assertTrue(prefs.isBleRaise());
        assertTrue(prefs.isRraisHandbrightScreenSwitchOpen());
        assertEquals(1, band.commands.size());
        // Together these checks fix the order of the command's fields: height and weight come
        // first, and the step goal comes later, followed directly by the switch value.
        assertTrue(band.commands.get(0).startsWith("sendStepLenAndWeightToBLE:180,75,"));
        assertTrue(band.commands.get(0).contains(",6000,true,"));
    }
}
