package com.dradanor.osportplus.function.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.mtk.app.notification.IgnoreList;
import com.yc.pedometer.sdk.UteBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BleNotificationsActivityTest {

    /** A UET band bound earlier, with its service started as the app starts it. */
    public static UteBand startBand() throws Exception {
        Field instance = PreferencesHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UteBand band = new UteBand("C1:22:33:44:55:66");
        UteBand.current = band;
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        prefs.setDeviceType(3);
        prefs.setApplicationUiVersion(1005);
        prefs.setDeviceAddress(band.address);
        prefs.setBindingSuccess(true);
        prefs.setHandDisconnect(false);
        UETBleService.stopUETService();
        UETBleService.getInstance();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UETBleService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        band.commands.clear();
        return band;
    }

    private static ToggleButton toggle(Activity activity, int id) {
        return (ToggleButton) activity.findViewById(id);
    }

    @Test
    public void switchesAreStoredAndDecideWhatReachesTheBand() throws Exception {
        UteBand band = startBand();
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        prefs.setNitificationCallState(true);
        prefs.setNitificationSMSState(false);
        IgnoreList.getInstance().addIgnoreItem("com.whatsapp");

        Activity activity = Robolectric.buildActivity(BleNotificationsActivity.class).setup().get();
        assertTrue(toggle(activity, R.id.tb_notification_call).isChecked());
        assertFalse(toggle(activity, R.id.tb_notification_sms).isChecked());
        assertFalse(toggle(activity, R.id.tb_notification_whatsapp).isChecked());
        assertTrue(toggle(activity, R.id.tb_notification_facebook).isChecked());

        toggle(activity, R.id.tb_notification_call).performClick();
        toggle(activity, R.id.tb_notification_sms).performClick();
        toggle(activity, R.id.tb_notification_whatsapp).performClick();
        toggle(activity, R.id.tb_notification_facebook).performClick();
        assertFalse(prefs.isNitificationCallState());
        assertTrue(prefs.isNitificationSMSState());
        assertTrue(IgnoreList.getInstance().getIgnoreList().contains("com.facebook.katana"));
        assertFalse(IgnoreList.getInstance().getIgnoreList().contains("com.whatsapp"));

        UETBleService.getInstance().sendCmd2DeviceNotifi(0, null, "call");
        UETBleService.getInstance().sendCmd2DeviceNotifi(1, null, "sms");
        assertEquals(Arrays.asList("sendTextToBle:3,sms"), band.commands);

        // Opened again, the screen shows what was stored.
        activity = Robolectric.buildActivity(BleNotificationsActivity.class).setup().get();
        assertFalse(toggle(activity, R.id.tb_notification_call).isChecked());
        assertTrue(toggle(activity, R.id.tb_notification_whatsapp).isChecked());
        assertFalse(toggle(activity, R.id.tb_notification_facebook).isChecked());
    }
}
