/*
 * With a UTE band started, the advanced settings screen shows the six rows listed as shown and
 * hides the five others, and its rows open the matching screens. The do-not-disturb row opens the
 * UTE time setting screen with the disturb type as an extra, and the activate row opens the
 * gesture screen. The photograph row sends one command to the band before opening the camera.
 */
package com.dradanor.osportplus.function.advanced;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.function.gesture.GestureActivity;
import com.dradanor.osportplus.function.notifications.BleNotificationsActivityTest;
import com.dradanor.osportplus.function.timeset.UETTimeSettingActivity;
import com.yc.pedometer.sdk.UteBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingActivityTest {

    @Test
    public void aUetBandsRowsOpenItsScreens() throws Exception {
        UteBand band = BleNotificationsActivityTest.startBand();
        // The band is started first, so the screen is built with it in place.
        Activity activity = Robolectric.buildActivity(AdvancedSettingActivity.class).setup().get();
        int[] shown = {R.id.ll_advanced_weather, R.id.ll_advanced_sedentary, R.id.ll_advanced_heart,
                R.id.ll_advanced_disturb, R.id.ll_advanced_activate, R.id.ll_advanced_photograph};
        int[] hidden = {R.id.ll_advanced_remind, R.id.ll_advanced_preset, R.id.ll_advanced_heart_alpha,
                R.id.ll_advanced_drink, R.id.ll_advanced_wearing};
        for (int id : shown) assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        for (int id : hidden) assertEquals(View.GONE, activity.findViewById(id).getVisibility());

        activity.findViewById(R.id.ll_advanced_disturb).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UETTimeSettingActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from any type value.
        assertEquals(AdvancedSettingActivity.TIME_TYPE_DISTURB,
                next.getIntExtra(AdvancedSettingActivity.EXTRA_TIME_TYPE, -1));
        activity.findViewById(R.id.ll_advanced_activate).performClick();
        assertEquals(GestureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The remote shutter: the band is put in shake mode, then the camera opens.
        activity.findViewById(R.id.ll_advanced_photograph).performClick();
        // Exactly one command, with nothing sent before it.
        assertEquals(Arrays.asList("openShakeMode:"), band.commands);
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
