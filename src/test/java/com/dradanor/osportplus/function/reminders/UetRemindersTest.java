/*
 * Sets a UTE band's three alarm slots and its sedentary, heart-rate and do-not-disturb times
 * through the app's screens. It then checks the calls the band object logged as text commands. The
 * band is made current before the UET service is reset and started, and the connection is
 * confirmed before the list opens. last() returns the newest logged command with a given prefix,
 * so each assertion sees the latest call for each slot or feature.
 */
package com.dradanor.osportplus.function.reminders;

import static com.dradanor.osportplus.function.reminders.Screens.opened;
import static com.dradanor.osportplus.function.reminders.Screens.pick;
import static com.dradanor.osportplus.function.reminders.Screens.row;
import static com.dradanor.osportplus.function.reminders.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.addreminders.AddRemindersActivity;
import com.dradanor.osportplus.function.timeset.UETTimeSettingActivity;
import com.yc.pedometer.sdk.UteBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

@RunWith(RobolectricTestRunner.class)
public class UetRemindersTest {

    private static final String ADDRESS = "C1:22:33:44:55:66";
    private static final int[] CLOCK = {R.id.picker_add_reminder_hour, R.id.picker_add_reminder_min};
    private UteBand band;

    /** The band's last command that starts so. */
    private String last(String start) {
        String found = null;
        // Scans all commands, with later ones replacing earlier ones; null if none starts so.
        for (String command : band.commands) {
            if (command.startsWith(start)) found = command;
        }
        return found;
    }

    /**
     * Day ids toggle the slot's current days; with none given, the days stay as they were.
     */
    private void set(ReminderHaveFragment list, int position, int hour, int minute, int... days) {
        row(list, position).performClick();
        AddRemindersActivity add = opened(list.getActivity(), AddRemindersActivity.class);
        tap(add, R.id.tv_uet_reminder_add_time);
        pick(R.id.bt_ppw_add_reminder_ok, CLOCK, hour, minute);
        tap(add, days);
        tap(add, R.id.toolbar_main_right_menu);
    }

    private UETTimeSettingActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UETTimeSettingActivity.class)
                .putExtra(UETTimeSettingActivity.EXTRA_TIME_TYPE, type);
        return Robolectric.buildActivity(UETTimeSettingActivity.class, intent).setup().get();
    }

    @Test
    public void alarmsAndRemindTimesReachTheBand() throws Exception {
        band = new UteBand(ADDRESS);
        UteBand.current = band;
        WatchRun.reset(UETBleService.class);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Type 3, the address and the binding flag are stored before the service instance is
        // created and marked started.
        prefs.setDeviceType(3);
        prefs.setDeviceAddress(ADDRESS);
        prefs.setBindingSuccess(true);
        UETBleService.getInstance();
        WatchRun.started(UETBleService.class);
        Screens.idle();
        // After the looper is idled, the service must report state 1 before the list opens.
        assertEquals(1, UETBleService.getInstance().getConnectState());

        // three alarm slots, closed at 12:00 on weekdays; two are set. Days: bit 0 Sunday.
        ReminderHaveFragment list = Screens.hostList();
        assertEquals(3, Screens.rows(list));
        set(list, 0, 7, 30, R.id.tv_uet_reminder_add_repeat_sat);
        set(list, 1, 8, 15, R.id.tv_uet_reminder_add_repeat_sun, R.id.tv_uet_reminder_add_repeat_mon);
        // Slot 0 is sent as alarm 1. Weekdays plus Saturday, with bit 0 Sunday, are bits 1 to 6 =
        // 126. For slot 1, Sunday toggled on and Monday off leave bits 0 and 2 to 5: 1+4+8+16+32 =
        // 61.
        assertEquals("sendToSetAlarmCommand:1,126,7,30,true,5", last("sendToSetAlarmCommand:1,"));
        assertEquals("sendToSetAlarmCommand:2,61,8,15,true,5", last("sendToSetAlarmCommand:2,"));

        // the first moves to 06:45, the second is switched off
        set(list, 0, 6, 45);
        row(list, 1).findViewById(R.id.tb_list_reminder_switch).performClick();
        // The time edit keeps mask 126, and switching slot 1 off sends false with the same days.
        assertEquals("sendToSetAlarmCommand:1,126,6,45,true,5", last("sendToSetAlarmCommand:1,"));
        assertEquals("sendToSetAlarmCommand:2,61,8,15,false,5", last("sendToSetAlarmCommand:2,"));
        // The slots are stored as rows with Remind false; the first two are slots 0 and 1.
        List<BLERemind> rows = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getBleRemindDao()
                .queryBuilder().where(BLERemindDao.Properties.Remind.eq(false)).list();
        assertEquals(45, (int) rows.get(0).getStartMinute());
        // Sunday first: Sunday on, Monday off, Tuesday to Friday on and Saturday off, matching
        // mask 61.
        assertEquals("1011110", rows.get(1).getRepeat());
        assertFalse(rows.get(1).getOpen());
        // edit mode offers no delete mark on the watch's fixed slots
        Screens.edit(list);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.img_list_reminder_dele).getVisibility());

        // sedentary (on from the start) every 120 minutes, heart rate measured every 60 minutes,
        // do-not-disturb 22:30 to 20:00
        UETTimeSettingActivity screen = open(UETTimeSettingActivity.TIME_TYPE_SENDENTARY);
        // No switch tap, since sedentary starts on; picker position 3 gives 120 minutes.
        tap(screen, R.id.ll_uet_time_settings);
        pick(R.id.bt_ppw_goal_set_ok, new int[]{R.id.picker_goal_set}, 3);
        tap(screen, R.id.toolbar_main_right_menu);
        screen = open(UETTimeSettingActivity.TIME_TYPE_HEAR);
        // Heart rate is switched on, and position 1 gives 60 minutes.
        tap(screen, R.id.tb_advanced_uet_time_settings, R.id.ll_uet_time_settings);
        pick(R.id.bt_ppw_goal_set_ok, new int[]{R.id.picker_goal_set}, 1);
        tap(screen, R.id.toolbar_main_right_menu);
        screen = open(UETTimeSettingActivity.TIME_TYPE_DISTURB);
        // Only the start is picked, so the end is sent as the screen's 20:00.
        tap(screen, R.id.tb_advanced_uet_time_settings, R.id.ll_uet_time_setting_start);
        pick(R.id.bt_remind_time_ok, new int[]{R.id.picker_remind_time_hour, R.id.picker_remind_time_min}, 22, 30);
        tap(screen, R.id.toolbar_main_right_menu);
        assertEquals("sendSedentaryRemindCommand:1,120", last("sendSedentaryRemindCommand:"));
        assertEquals("sendKeySetTimingTestRate:true,60", last("sendKeySetTimingTestRate:"));
        // The last four values are the 22:30 start and the 20:00 end.
        assertEquals("sendDisturbToBle:true,true,true,true,22,30,20,0", last("sendDisturbToBle:"));
    }
}
