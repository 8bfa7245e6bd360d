/*
 * Drives an Alpha band through the app's own screens and checks the frames the watch recorded and
 * the rows in the database. The service is connected to an AlphaWatch, then reminders are added,
 * edited and deleted from the Reminders tab, and finally sedentary and do-not-disturb times are
 * set. The helpers share the watch field, which the test sets before any of them runs; reminder()
 * reads the frames that connection wrote. The steps run in order because later rows and frames
 * depend on earlier saves.
 */
package com.dradanor.osportplus.function.reminders;

import static com.dradanor.osportplus.function.reminders.Screens.opened;
import static com.dradanor.osportplus.function.reminders.Screens.pick;
import static com.dradanor.osportplus.function.reminders.Screens.row;
import static com.dradanor.osportplus.function.reminders.Screens.tap;
import static com.dradanor.osportplus.function.reminders.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.addreminders.AddRemindersActivity;
import com.dradanor.osportplus.function.timeset.AlphaTimeSettingActivity;
import com.dradanor.osportplus.standin.AlphaWatch;
import com.dradanor.osportplus.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import data.greendao.bean.BLERemind;

@RunWith(RobolectricTestRunner.class)
public class AlphaRemindersTest {

    /**
     * Hour and minute picker ids in the add-reminder time popup, in the order pick() turns them.
     */
    private static final int[] CLOCK = {R.id.picker_add_reminder_hour, R.id.picker_add_reminder_min};
    private AlphaWatch watch;

    /** The last reminder frame the band got for this serial. */
    private byte[] reminder(int serial) {
        // Scans every written frame and keeps the last match, so a resend for the same serial
        // replaces an earlier one. Byte 0 is the command and byte 2 the serial. Null means no
        // frame for that serial yet, which the awaits below rely on.
        byte[] last = null;
        for (byte[] f : watch.written) {
            if (f[0] == AlphaBleService.CMD_REMINDER && f[2] == serial) last = f;
        }
        return last;
    }

    /**
     * Adds one reminder as a user would: the list's add button, the time popup, the eat type, then
     * each day id toggled in turn. With no day ids the reminder has no repeat days.
     */
    private void add(ReminderHaveFragment list, int hour, int minute, int... days) {
        tap(list.getActivity(), R.id.tv_reminders_have_add);
        AddRemindersActivity add = opened(list.getActivity(), AddRemindersActivity.class);
        tap(add, R.id.tv_reminder_add_time);
        pick(R.id.bt_ppw_add_reminder_ok, CLOCK, hour, minute);
        tap(add, R.id.img_add_reminders_eat);
        tap(add, days);
        tap(add, R.id.toolbar_main_right_menu);
    }

    @Test
    public void remindersAndQuietTimesReachTheBand() throws Exception {
        // Resets, creates and marks the Alpha service started, in that order, and stores device
        // type 2 before the watch connects.
        WatchRun.reset(AlphaBleService.class);
        AlphaBleService.getInstance();
        WatchRun.started(AlphaBleService.class);
        PreferencesHelper.getInstance().setDeviceType(2);
        watch = new AlphaWatch("AA:00:00:00:00:02");
        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, watch.device));
        // Connect state 2 is awaited so the reminder screens below send to a connected band.
        WatchRun.await(() -> AlphaBleService.getInstance().getConnectState() == 2);

        ReminderHaveFragment list = Screens.hostList();
        add(list, 7, 30, R.id.tv_reminder_add_repeat_mon, R.id.tv_reminder_add_repeat_fri);
        // no repeat day chosen: a one-off reminder
        add(list, 21, 5);
        // Serial 1 belongs to the second reminder, so once its frame exists both saves have
        // reached the watch.
        WatchRun.await(() -> reminder(1) != null);
        assertEquals(2, Screens.rows(list));
        assertEquals("07:30", text(row(list, 0), R.id.tv_list_reminder_time));
        // The one-off reminder's row shows the reminders_once text in place of days.
        assertEquals(UIUtils.getString(R.string.reminders_once), text(row(list, 1), R.id.tv_list_reminder_repeat));
        // serial, state (1 on), type (0 eat), hour, minute, days (bit 0 Sunday), snooze
        assertArrayEquals(new byte[]{5, 7, 0, 1, 0, 7, 30, 0x22, 5}, reminder(0));
        assertArrayEquals(new byte[]{5, 7, 1, 1, 0, 21, 5, 0, 5}, reminder(1));

        // edit mode: the first moves to 06:45, the second is deleted
        Screens.edit(list);
        // Clicking a row in edit mode opens the add screen for that reminder, as opened() checks.
        row(list, 0).performClick();
        AddRemindersActivity edit = opened(list.getActivity(), AddRemindersActivity.class);
        tap(edit, R.id.tv_reminder_add_time);
        pick(R.id.bt_ppw_add_reminder_ok, CLOCK, 6, 45);
        tap(edit, R.id.toolbar_main_right_menu);
        row(list, 1).findViewById(R.id.img_list_reminder_dele).performClick();
        // The delete shows up as a frame for serial 1 with state byte 0, and the edit as hour byte
        // 6 for serial 0. Both must arrive before the database is read.
        WatchRun.await(() -> reminder(1)[3] == 0 && reminder(0)[5] == 6);
        List<BLERemind> stored = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getBleRemindDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(45, (int) stored.get(0).getStartMinute());
        // The stored repeat string is Sunday first, so Monday and Friday are positions 1 and 5.
        assertEquals("0100010", stored.get(0).getRepeat());
        assertArrayEquals(new byte[]{5, 7, 0, 1, 0, 6, 45, 0x22, 5}, reminder(0));
        assertEquals(1, Screens.rows(list));

        // sedentary: switched on, every 50 minutes; do-not-disturb 22:30 to 07:00
        Intent sedentary = new Intent(RuntimeEnvironment.getApplication(), AlphaTimeSettingActivity.class)
                .putExtra(AlphaTimeSettingActivity.EXTRA_TIME_TYPE, AlphaTimeSettingActivity.TIME_TYPE_SENDENTARY);
        AlphaTimeSettingActivity screen = Robolectric.buildActivity(AlphaTimeSettingActivity.class, sedentary).setup().get();
        tap(screen, R.id.tb_time_setting_switch, R.id.ll_time_setting_after);
        // Picker position 2 comes back in the frame below as 50 minutes.
        pick(R.id.bt_ppw_goal_set_ok, new int[]{R.id.picker_goal_set}, 2);
        tap(screen, R.id.toolbar_main_right_menu);
        Intent disturb = new Intent(sedentary).putExtra(AlphaTimeSettingActivity.EXTRA_TIME_TYPE,
                AlphaTimeSettingActivity.TIME_TYPE_DISTURB);
        screen = Robolectric.buildActivity(AlphaTimeSettingActivity.class, disturb).setup().get();
        int[] time = {R.id.picker_remind_time_hour, R.id.picker_remind_time_min};
        tap(screen, R.id.tb_time_setting_switch, R.id.ll_time_setting_start);
        pick(R.id.bt_remind_time_ok, time, 22, 30);
        tap(screen, R.id.ll_time_setting_end);
        pick(R.id.bt_remind_time_ok, time, 7, 0);
        tap(screen, R.id.toolbar_main_right_menu);
        // Index 3 is the start hour. Waiting for 22 makes sure the rest-mode frame read next holds
        // the saved times and not an earlier one.
        WatchRun.await(() -> watch.received(AlphaBleService.CMD_REST_MODE) != null
                && watch.received(AlphaBleService.CMD_REST_MODE)[3] == 22);
        // on, interval, from 09:00 to 18:00
        assertArrayEquals(new byte[]{9, 6, 1, 50, 9, 0, 18, 0}, watch.received(AlphaBleService.CMD_SENDENTARY));
        // Switch on, then 22:30 start and 07:00 end.
        assertArrayEquals(new byte[]{8, 5, 1, 22, 30, 7, 0}, watch.received(AlphaBleService.CMD_REST_MODE));

        // reopened, the screen shows what was stored
        screen = Robolectric.buildActivity(AlphaTimeSettingActivity.class, sedentary).setup().get();
        // A freshly built screen must read the saved interval back, shown as 50 with the time
        // unit.
        assertEquals("50 " + UIUtils.getString(R.string.time_unit),
                ((android.widget.TextView) screen.findViewById(R.id.tv_time_setting_after)).getText().toString());
    }
}
