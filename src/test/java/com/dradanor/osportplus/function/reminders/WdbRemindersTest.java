/*
 * Drives the reminder list and the time-setting screens as a user would, then checks the bytes
 * that the WdbWatch records for each frame type. WatchRun.wdbWatch binds the watch first. set()
 * edits one alarm row through AddRemindersActivity, and open() launches WDBTimeSettingActivity for
 * one reminder type. WatchRun.await then polls until the expected frame has arrived, and only
 * after that do the byte assertions run. alarms() slices the last 0x83 frame so the four alarm
 * slots compare as one 20-byte array. It reads the watch field, so it may only run after that
 * field is assigned.
 */
package com.dradanor.osportplus.function.reminders;

import static com.dradanor.osportplus.function.reminders.Screens.opened;
import static com.dradanor.osportplus.function.reminders.Screens.pick;
import static com.dradanor.osportplus.function.reminders.Screens.row;
import static com.dradanor.osportplus.function.reminders.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.addreminders.AddRemindersActivity;
import com.dradanor.osportplus.function.timeset.WDBTimeSettingActivity;
import com.dradanor.osportplus.standin.WdbWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WdbRemindersTest {

    /**
     * Hour picker first, then minute picker, so pick() applies the hour and minute given to set()
     * in that order.
     */
    private static final int[] CLOCK = {R.id.picker_add_reminder_hour, R.id.picker_add_reminder_min};
    private WdbWatch watch;

    /** The four alarms of the last profile frame: on, hour, minute, 3, days (bit 7 Sunday). */
    private byte[] alarms() {
        // Bytes 2 to 21 are four slots of five bytes each. Slot 1 starts at index 0 and slot 2 at
        // index 5, so alarms()[5] is the second slot's on flag and alarms()[6] is its hour.
        return Arrays.copyOfRange(watch.received(0x83), 2, 22);
    }

    /**
     * Each day id is a tap, so it toggles that day against what the row already has rather than
     * setting it. Passing no days keeps the row's current days.
     */
    private void set(ReminderHaveFragment list, int position, int hour, int minute, int... days) {
        row(list, position).performClick();
        // The row click must already have started AddRemindersActivity; every later step in this
        // method acts on that screen.
        AddRemindersActivity add = opened(list.getActivity(), AddRemindersActivity.class);
        tap(add, R.id.tv_wdb_reminder_add_time);
        pick(R.id.bt_ppw_add_reminder_ok, CLOCK, hour, minute);
        tap(add, days);
        // Saving through the toolbar's right menu is the step that sends the updated alarms to the
        // watch.
        tap(add, R.id.toolbar_main_right_menu);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready to tap.
     * The type extra selects which reminder the screen edits.
     */
    private WDBTimeSettingActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WDBTimeSettingActivity.class)
                .putExtra(WDBTimeSettingActivity.EXTRA_TIME_TYPE, type);
        return Robolectric.buildActivity(WDBTimeSettingActivity.class, intent).setup().get();
    }

    @Test
    public void alarmsAndRemindTimesReachTheWatch() throws Exception {
        // Must run before anything reads watch or alarms().
        watch = WatchRun.wdbWatch("CC:00:00:00:00:04");

        // the watch has four alarm slots, shown closed at 12:00 on weekdays; two are set
        ReminderHaveFragment list = Screens.hostList();
        assertEquals(4, Screens.rows(list));
        set(list, 0, 7, 30, R.id.tv_wdb_reminder_add_repeat_sat);
        set(list, 1, 8, 15, R.id.tv_wdb_reminder_add_repeat_sun, R.id.tv_wdb_reminder_add_repeat_mon);
        // The null check comes first because received(0x83) is null until a profile frame arrives.
        // Slot 2's hour reaching 8 shows that both edits have been sent.
        WatchRun.await(() -> watch.received(0x83) != null && alarms()[6] == 8);
        // Days start at 0x3E, which is weekdays. Tapping Saturday adds 0x40 and gives 0x7E.
        // Tapping Sunday adds 0x80 and tapping Monday clears 0x02, so 0x3E + 0x80 - 0x02 = 0xBC.
        // The two untouched slots stay off at 12:00 on weekdays.
        assertArrayEquals(new byte[]{1, 7, 30, 3, 0x7E, 1, 8, 15, 3, (byte) 0xBC, 0, 12, 0, 3, 0x3E, 0, 12, 0, 3, 0x3E},
                alarms());

        // the first moves to 06:45; the second is switched off (the watch keeps its four slots)
        set(list, 0, 6, 45);
        // Switching the row off keeps the slot and clears only its on flag, which is byte 5 of the
        // frame.
        row(list, 1).findViewById(R.id.tb_list_reminder_switch).performClick();
        WatchRun.await(() -> alarms()[5] == 0);
        // Only the first two slots, ten bytes, changed, so only they are compared.
        assertArrayEquals(new byte[]{1, 6, 45, 3, 0x7E, 0, 8, 15, 3, (byte) 0xBC}, Arrays.copyOf(alarms(), 10));
        // Switching a row off leaves all four stored reminders in place.
        assertEquals(4, DBHelper.getInstance(RuntimeEnvironment.getApplication()).getBleRemindDao().count());
        // edit mode offers no delete mark on the watch's fixed slots
        Screens.edit(list);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.img_list_reminder_dele).getVisibility());

        // sedentary on, every 90 minutes; drink every 60 minutes, 3 times a day; do-not-disturb on
        WDBTimeSettingActivity screen = open(WDBTimeSettingActivity.TIME_TYPE_SENDENTARY);
        // One call both turns the reminder on and opens the interval picker.
        tap(screen, R.id.tb_time_setting_switch, R.id.ll_time_setting_after);
        // Selects the third option of the picker, which the frame check below expects to arrive as
        // 90 minutes.
        pick(R.id.bt_ppw_goal_set_ok, new int[]{R.id.picker_goal_set}, 2);
        tap(screen, R.id.toolbar_main_right_menu);
        screen = open(WDBTimeSettingActivity.TIME_TYPE_DRINK);
        tap(screen, R.id.tb_time_setting_switch, R.id.ll_time_setting_after);
        pick(R.id.bt_ppw_goal_set_ok, new int[]{R.id.picker_goal_set}, 11);
        tap(screen, R.id.ll_time_setting_threshold);
        pick(R.id.bt_ppw_goal_set_ok, new int[]{R.id.picker_goal_set}, 3);
        tap(screen, R.id.toolbar_main_right_menu);
        // Set before the do-not-disturb screen opens, so the parameters frame carries the 24-hour
        // flag that parameters[2] checks.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        screen = open(WDBTimeSettingActivity.TIME_TYPE_DISTURB);
        tap(screen, R.id.tb_time_setting_switch, R.id.toolbar_main_right_menu);
        // Waits for all three frames, and also for the sedentary interval (0x86 byte 5) and the
        // drink count (0x84 byte 6) to reach their new values, so no earlier frame is asserted.
        WatchRun.await(() -> watch.received(0x9B) != null && watch.received(0x86) != null
                && watch.received(0x86)[5] == 90 && watch.received(0x84) != null && watch.received(0x84)[6] == 3);
        // on, from 9 to 20 o'clock, interval, weekdays
        assertArrayEquals(new byte[]{1, 9, 20, 90, 0x3E}, Arrays.copyOfRange(watch.received(0x86), 2, 7));
        // on, at 09:00, interval, times, weekdays
        assertArrayEquals(new byte[]{1, 9, 0, 60, 3, 0x3E}, Arrays.copyOfRange(watch.received(0x84), 2, 8));
        byte[] parameters = watch.received(0x9B);
        // 24-hour clock; do-not-disturb on from 09:00 to 20:00
        assertEquals(1, parameters[2]);
        // Bytes 10 to 14 hold the on flag, the start hour and minute, and the end hour and minute.
        assertArrayEquals(new byte[]{1, 9, 0, 20, 0}, Arrays.copyOfRange(parameters, 10, 15));

        // the longest sedentary interval the picker offers reaches the watch as shown
        screen = open(WDBTimeSettingActivity.TIME_TYPE_SENDENTARY);
        tap(screen, R.id.ll_time_setting_after);
        // Index 11 is the last option the picker offers.
        pick(R.id.bt_ppw_goal_set_ok, new int[]{R.id.picker_goal_set}, 11);
        // The label is read before saving, so it shows the value the picker produced.
        String shown = Screens.text(screen.getWindow().getDecorView(), R.id.tv_time_setting_after);
        tap(screen, R.id.toolbar_main_right_menu);
        // Waits until the interval byte is no longer the 90 set earlier, meaning the new frame has
        // arrived.
        WatchRun.await(() -> watch.received(0x86)[5] != 90);
        // The byte is masked with 0xFF because an interval above 127 would otherwise read as
        // negative.
        assertEquals(shown, (watch.received(0x86)[5] & 0xFF) + " min");
    }
}
