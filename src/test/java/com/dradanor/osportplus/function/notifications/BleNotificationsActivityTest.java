/*
 * Tests the notification settings screen and how phone events reach each kind of bound watch. The
 * screen keeps the call and SMS switches in PreferencesHelper and keeps app switches as packages
 * in IgnoreList. phoneEvents plays a fixed sequence of a ringing call, SMS broadcasts and posted
 * notifications through the app's receivers and PhoneNotificationService. Each watch test then
 * reduces what its watch recorded to the lines in SENT. startBand is also used by other screens'
 * tests to get a bound UteBand with its service running.
 */
package com.dradanor.osportplus.function.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.fundo.FundoWatch;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.inteface.CallbackNotificationManager;
import com.dradanor.osportplus.standin.WdbWatch;
import com.mtk.app.notification.IgnoreList;
import com.yc.pedometer.sdk.UteBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleNotificationsActivityTest {

    /** What each watch should get of phoneEvents: a call, an SMS and a WeChat message, in order. */
    private static final List<String> SENT = Arrays.asList("0 5550101", "1 5550102: See you at 6", "2 Ann: Lunch?");

    /** No listener or ignored app left by an earlier test. */
    @Before
    public void setUp() throws Exception {
        // The callback manager keeps a static listener and the ignore list is saved, so both are
        // cleared to keep one test's screen or switches from affecting the next.
        Field instance = CallbackNotificationManager.class.getDeclaredField("callbackNotification");
        instance.setAccessible(true);
        instance.set(null, null);
        IgnoreList.getInstance().saveIgnoreList(new HashSet<String>());
    }

    /** A UET band bound earlier, with its service started as the app starts it. */
    public static UteBand startBand() throws Exception {
        // Clearing the preferences singleton makes the values below the only ones the service sees
        // when it starts.
        Field instance = PreferencesHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UteBand band = new UteBand("C1:22:33:44:55:66");
        UteBand.current = band;
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Device type 3 selects the UteBand path, and the band's commands list is what the tests
        // read back.
        prefs.setDeviceType(3);
        prefs.setApplicationUiVersion(1005);
        prefs.setDeviceAddress(band.address);
        prefs.setBindingSuccess(true);
        prefs.setHandDisconnect(false);
        // Any earlier service is stopped first so that getInstance requests a fresh start. The
        // test then runs that start's intent by hand, because the test runner only records started
        // services.
        UETBleService.stopUETService();
        UETBleService.getInstance();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UETBleService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Commands sent while connecting are dropped, so callers count only what their own actions
        // send.
        band.commands.clear();
        return band;
    }

    private static ToggleButton toggle(Activity activity, int id) {
        return (ToggleButton) activity.findViewById(id);
    }

    /** An SMS-DELIVER PDU from a national number, its text in UCS-2. */
    private static byte[] smsPdu(String number, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The header's third byte is the number's digit count, not its byte count.
        pdu.write(new byte[]{0, 0x04, (byte) number.length(), (byte) 0x81}, 0, 4);
        // Digits are packed two to a byte with each pair swapped, and an odd count is padded with
        // F. For example, 12345 becomes 12345F and is written as 0x21, 0x43, 0xF5.
        String digits = number.length() % 2 == 0 ? number : number + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The last header byte is the body's length in bytes, two per character for these UTF-16BE
        // texts, so a four-letter text gives 8.
        pdu.write(new byte[]{0, 0x08, 0x42, 0x21, 0x71, 0, 0, 0, 0, (byte) body.length}, 0, 10);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    private static void sms(Application app, String number, String text) {
        // The broadcast carries the PDU under pdus together with the 3gpp format, the extras the
        // platform reads to rebuild a received SMS.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu(number, text)}).putExtra("format", "3gpp"));
    }

    private static void notification(PhoneNotificationService listener, String packageName, String title, String text) {
        // The notification goes straight to the listener instance, so only its package, title and
        // text vary; the id 1 and post time 1000 are fixed.
        Notification n = new Notification.Builder(listener, "chat").setContentTitle(title).setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 1000, 0, n,
                Process.myUserHandle(), null, 0));
    }

    /**
     * On the screen WhatsApp is left out (other apps start switched off); then the phone rings,
     * gets an SMS and posts a WeChat, a WhatsApp and another app's message; SMS is switched off
     * and a second SMS comes.
     */
    static void phoneEvents() {
        Application app = RuntimeEnvironment.getApplication();
        // The screen is built first so its switch change is stored before any event is handled.
        Activity screen = Robolectric.buildActivity(BleNotificationsActivity.class).setup().get();
        toggle(screen, R.id.tb_notification_whatsapp).performClick();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550101"));
        sms(app, "5550102", "See you at 6");
        // The listener is created here and fed directly rather than bound by the system.
        PhoneNotificationService listener = Robolectric.buildService(PhoneNotificationService.class).create().get();
        notification(listener, "com.tencent.mm", "Ann", "Lunch?");
        notification(listener, "com.whatsapp", "Bob", "Hi");
        notification(listener, "com.example.news", "News", "Rain today");
        toggle(screen, R.id.tb_notification_sms).performClick();
        sms(app, "5550102", "Late");
        // Idling the main looper runs the work the receivers and the listener posted, so each
        // watch holds its output when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesAreStoredAndShown() throws Exception {
        startBand();
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        prefs.setNitificationCallState(true);
        prefs.setNitificationSMSState(false);
        IgnoreList.getInstance().addIgnoreItem("com.whatsapp");

        Activity activity = Robolectric.buildActivity(BleNotificationsActivity.class).setup().get();
        // It asks for what calls and SMS need, then sends the user to notification access.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.RECEIVE_SMS), Arrays.asList(asked.requestedPermissions));
        // An all-zero result array grants all three permissions, since PERMISSION_GRANTED is 0;
        // the screen then opens the notification access settings.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Call on and SMS off come from the preferences just set, and an app switch is on unless
        // its package is in the ignore list.
        assertTrue(toggle(activity, R.id.tb_notification_call).isChecked());
        assertFalse(toggle(activity, R.id.tb_notification_sms).isChecked());
        assertFalse(toggle(activity, R.id.tb_notification_whatsapp).isChecked());
        assertTrue(toggle(activity, R.id.tb_notification_facebook).isChecked());

        toggle(activity, R.id.tb_notification_call).performClick();
        toggle(activity, R.id.tb_notification_sms).performClick();
        toggle(activity, R.id.tb_notification_whatsapp).performClick();
        // Each click flips its switch. Call and SMS are written to preferences, and turning an app
        // off adds its package to the ignore list while turning it on removes it.
        toggle(activity, R.id.tb_notification_facebook).performClick();
        assertFalse(prefs.isNitificationCallState());
        assertTrue(prefs.isNitificationSMSState());
        assertTrue(IgnoreList.getInstance().getIgnoreList().contains("com.facebook.katana"));
        assertFalse(IgnoreList.getInstance().getIgnoreList().contains("com.whatsapp"));

        // Opened again, the screen shows what was stored.
        activity = Robolectric.buildActivity(BleNotificationsActivity.class).setup().get();
        assertFalse(toggle(activity, R.id.tb_notification_call).isChecked());
        assertTrue(toggle(activity, R.id.tb_notification_whatsapp).isChecked());
        assertFalse(toggle(activity, R.id.tb_notification_facebook).isChecked());
    }

    @Test
    public void callSmsAndSwitchedOnAppsReachTheUetBand() throws Exception {
        UteBand band = startBand();
        phoneEvents();
        // channel 0 call, 3 SMS, 2 WeChat
        assertEquals(Arrays.asList("sendTextToBle:0,5550101", "sendTextToBle:3,5550102: See you at 6",
                "sendTextToBle:2,Ann: Lunch?"), band.commands);
    }

    @Test
    public void callSmsAndSwitchedOnAppsReachTheWdbWatch() throws Exception {
        WdbWatch watch = WatchRun.wdbWatch("CC:00:00:00:00:04");
        // Clearing the frames leaves only what phoneEvents sends.
        watch.frames.clear();
        phoneEvents();
        // each message: a start packet with its type (0 call, 1 SMS, 2 WeChat), its sender's and
        // its text's packets (17 bytes each), an end packet
        List<String> sent = new ArrayList<>();
        String from = "", text = "";
        int type = -1;
        for (byte[] p : watch.frames) {
            // Only frames starting with 0xA4 belong to messages, and the second byte says which
            // part of a message a frame is.
            if (p[0] != (byte) 0xA4) continue;
            // Each part frame carries 17 bytes from index 2, padded with NUL characters that are
            // removed before the parts are joined.
            String part = new String(p, 2, 17, StandardCharsets.UTF_8).replace("\0", "");
            if (p[1] == 0) {
                type = p[2];
                from = text = "";
            } else if (p[1] == 1) {
                from += part;
            } else if (p[1] == 2) {
                text += part;
            } else {
                // Any other part value ends a message. A call has no text, so it becomes just the
                // type and the number.
                sent.add(type + " " + from + (text.isEmpty() ? "" : ": " + text));
            }
        }
        assertEquals(SENT, sent);
    }

    @Test
    public void callSmsAndSwitchedOnAppsReachTheFundoBand() throws Exception {
        FundoWatch watch = WatchRun.fundoBand("C0:11:22:33:44:55");
        watch.received.clear();
        phoneEvents();
        // command 6, key 0x60: the type, then the text in UTF-16LE
        List<String> sent = new ArrayList<>();
        for (byte[] p : watch.received) {
            // Only frames with command 6 and key 0x60 are read. Byte 5 is the type, and everything
            // from index 6 on is the text.
            if (p[0] == 6 && (p[2] & 0xff) == 0x60) {
                sent.add(p[5] + " " + new String(p, 6, p.length - 6, StandardCharsets.UTF_16LE));
            }
        }
        assertEquals(SENT, sent);
    }
}
