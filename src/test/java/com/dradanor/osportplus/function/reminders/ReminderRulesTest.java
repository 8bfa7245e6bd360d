/*
 * Unit checks for three rules: the Fundo day mask built from a day string, the MTK time command
 * text, and the Alpha presenter's choice of serial with its six-reminder cap. The Alpha case seeds
 * rows through stored() and saves through the presenter with a view that answers every call with
 * null, so only the database and the toast are checked.
 */
package com.dradanor.osportplus.function.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.addreminders.AddRemindersContract;
import com.dradanor.osportplus.function.addreminders.AlphaAddRemindersPresenter;
import com.dradanor.osportplus.utils.UIUtils;
import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.SdkInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.TimeZone;

import data.greendao.bean.BLERemind;

@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

    @Test
    public void fundoDayMaskTakesTheFirstSevenDaysFromBitZero() {
        // the app hands it Monday first: weekdays, then Saturday and Sunday
        assertEquals(0x1F, SdkInfoUtils.bitsToByte("1111100"));
        assertEquals(0x60, SdkInfoUtils.bitsToByte("0000011"));
        // An eighth character is ignored, and an empty string gives 0.
        assertEquals(0x01, SdkInfoUtils.bitsToByte("10000001"));
        assertEquals(0, SdkInfoUtils.bitsToByte(""));
    }

    @Test
    public void watchTimeCarriesTheHourFormatAndTheZoneInWholeHours() {
        Context context = RuntimeEnvironment.getApplication();
        // The default zone is restored in finally, since the loop changes it for the whole JVM.
        TimeZone saved = TimeZone.getDefault();
        try {
            // Each case gives a zone id, the 12/24 setting and the expected hour flag and
            // whole-hour offset. A null setting gives flag 0 here, and Kolkata's +5:30 yields 5.
            String[][] cases = {{"Asia/Kolkata", "24", "1|5|"}, {"America/St_Johns", "12", "0|-3|"},
                    {"GMT-05:00", null, "0|-5|"}, {"UTC", "24", "1|0|"}};
            for (String[] c : cases) {
                TimeZone.setDefault(TimeZone.getTimeZone(c[0]));
                Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, c[1]);
                String sent = new String(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKTime_pack(context));
                String data = "SET,45," + c[2];
                // The header's length field is the data length plus 10: "SET,45,1|5|" is 11
                // characters, giving 21.
                assertTrue(sent, sent.startsWith("KCT_PEDOMETER kct_pedometer 0 0 " + (data.length() + 10) + " " + data));
                long seconds = Long.parseLong(sent.substring(sent.lastIndexOf('|') + 1));
                // The trailing number must be the current epoch seconds, within a minute.
                assertTrue(Math.abs(seconds - System.currentTimeMillis() / 1000) < 60);
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /**
     * Saves an off reminder for the band address the test stores, with the given serial, no repeat
     * days and a time of 08:00.
     */
    private static BLERemind stored(int serial) {
        BLERemind remind = new BLERemind();
        remind.setBleMac("AA:00:00:00:00:02");
        remind.setRemind(false);
        remind.setSerial(serial);
        remind.setRepeat("0000000");
        remind.setType(0);
        remind.setStartHour(8);
        remind.setStartMinute(0);
        remind.setInterval(5);
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveBleRemind(remind);
        return remind;
    }

    /**
     * Runs the presenter's create and save steps, with -1 passed as it stands.
     */
    private static void addAlphaReminder() {
        AddRemindersContract.View view = (AddRemindersContract.View) Proxy.newProxyInstance(
                ReminderRulesTest.class.getClassLoader(), new Class<?>[]{AddRemindersContract.View.class},
                (proxy, method, args) -> null);
        AlphaAddRemindersPresenter presenter = new AlphaAddRemindersPresenter(view, -1);
        presenter.createStart();
        presenter.saveReminder();
    }

    @Test
    public void alphaTakesTheLowestFreeSerialAndAtMostSixReminders() throws Exception {
        WatchRun.reset(AlphaBleService.class);
        AlphaBleService.getInstance();
        WatchRun.started(AlphaBleService.class);
        PreferencesHelper.getInstance().setDeviceType(2);
        PreferencesHelper.getInstance().setDeviceAddress("AA:00:00:00:00:02");
        // Serials 0, 1, 3, 4 and 5 leave 2 as the only gap below 6.
        for (int serial : new int[]{0, 1, 3, 4, 5}) stored(serial);
        addAlphaReminder();
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The sixth loaded row is the new one, and it takes serial 2, the lowest free.
        assertEquals(2, (int) db.getBleRemindDao().loadAll().get(5).getSerial());

        addAlphaReminder();
        // With six stored, a seventh save is refused: the count stays 6 and the reminders_hint1
        // toast shows.
        assertEquals(6, db.getBleRemindDao().count());
        assertEquals(UIUtils.getString(R.string.reminders_hint1), ShadowToast.getTextOfLatestToast());
    }
}
