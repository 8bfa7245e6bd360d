/*
 * Checks that a Fundo band's fixed alarm slots and remind times, changed through the app's
 * screens, reach the band as command packets. The band object comes from WatchRun, set up for MAC.
 * last() picks out the newest packet for a given command and key and strips its 5-byte header, so
 * assertions compare only the value. set() edits an existing slot rather than adding one, since
 * the list starts with the band's five slots.
 */
package com.dradanor.osportplus.function.reminders;

import static com.dradanor.osportplus.function.reminders.Screens.opened;
import static com.dradanor.osportplus.function.reminders.Screens.pick;
import static com.dradanor.osportplus.function.reminders.Screens.row;
import static com.dradanor.osportplus.function.reminders.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.fundo.FundoWatch;
import com.dradanor.osportplus.function.addreminders.AddRemindersActivity;
import com.dradanor.osportplus.function.remindsetting.RemindModeActivity;
import com.dradanor.osportplus.function.timeset.TimeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FundoRemindersTest {

    private static final String MAC = "C0:11:22:33:44:55";
    private static final int[] CLOCK = {R.id.picker_add_reminder_hour, R.id.picker_add_reminder_min};
    private FundoWatch watch;

    /** The value of the last command packet the band got under this command and key. */
    private byte[] last(int command, int key) {
        byte[] found = null;
        for (byte[] p : watch.received) {
            // Key byte 2 is read unsigned so keys above 127 still match. Each later match replaces
            // the earlier one, and null means none yet.
            if (p[0] == command && (p[2] & 0xff) == key) found = Arrays.copyOfRange(p, 5, p.length);
        }
        return found;
    }

    /**
     * Opens the slot at position, picks the time and toggles each given day. With no day ids the
     * slot keeps its days, as the 06:45 edit shows.
     */
    private void set(ReminderHaveFragment list, int position, int hour, int minute, int... days) {
        row(list, position).performClick();
        AddRemindersActivity add = opened(list.getActivity(), AddRemindersActivity.class);
        tap(add, R.id.tv_reminder_add_time);
        pick(R.id.bt_ppw_add_reminder_ok, CLOCK, hour, minute);
        tap(add, days);
        tap(add, R.id.toolbar_main_right_menu);
    }

    private TimeSettingActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeSettingActivity.class)
                .putExtra(TimeSettingActivity.EXTRA_TIME_TYPE, type);
        return Robolectric.buildActivity(TimeSettingActivity.class, intent).setup().get();
    }

    @Test
    public void alarmsAndRemindTimesReachTheBand() throws Exception {
        watch = WatchRun.fundoBand(MAC);

        // the band's five alarm slots (read from it when it connected); two are set. The band gets
        // all five, each as hour, minute, days (Monday first, bit 0), type 1, on.
        ReminderHaveFragment list = Screens.hostList();
        assertEquals(5, Screens.rows(list));
        set(list, 0, 7, 30, R.id.tv_reminder_add_repeat_mon, R.id.tv_reminder_add_repeat_fri);
        set(list, 1, 8, 15, R.id.tv_reminder_add_repeat_sun, R.id.tv_reminder_add_repeat_sat);
        // Five slots of five bytes each: hour, minute, day mask, type and on flag.
        assertEquals(25, last(2, 33).length);
        // With Monday at bit 0, Monday and Friday give bits 0 and 4 = 0x11, and Saturday and
        // Sunday give bits 5 and 6 = 0x60.
        assertArrayEquals(new byte[]{7, 30, 0x11, 1, 1, 8, 15, 0x60, 1, 1}, Arrays.copyOf(last(2, 33), 10));

        // the first moves to 06:45, the second is switched off
        set(list, 0, 6, 45);
        row(list, 1).findViewById(R.id.tb_list_reminder_switch).performClick();
        // The switch click bypasses tap(), so the main looper is idled here before the packet is
        // read.
        Screens.idle();
        assertArrayEquals(new byte[]{6, 45, 0x11, 1, 1, 8, 15, 0x60, 1, 0}, Arrays.copyOf(last(2, 33), 10));
        // edit mode offers no delete mark on the watch's fixed slots
        Screens.edit(list);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.img_list_reminder_dele).getVisibility());

        // sedentary on every 90 minutes; do-not-disturb 22:30 to 07:00; alerts by vibration
        TimeSettingActivity screen = open(TimeSettingActivity.TIME_TYPE_SENDENTARY);
        tap(screen, R.id.tb_time_setting_switch, R.id.ll_time_setting_after);
        // On this screen, position 2 is 90 minutes, as the packet below shows.
        pick(R.id.bt_ppw_goal_set_ok, new int[]{R.id.picker_goal_set}, 2);
        tap(screen, R.id.toolbar_main_right_menu);
        screen = open(TimeSettingActivity.TIME_TYPE_DISTURB);
        tap(screen, R.id.tb_time_setting_switch, R.id.ll_time_setting_start);
        int[] time = {R.id.picker_remind_time_hour, R.id.picker_remind_time_min};
        pick(R.id.bt_remind_time_ok, time, 22, 30);
        tap(screen, R.id.ll_time_setting_end);
        pick(R.id.bt_remind_time_ok, time, 7, 0);
        tap(screen, R.id.toolbar_main_right_menu);
        // on, from 9 to 20 o'clock, weekdays, interval (2 bytes, low first), step threshold
        assertArrayEquals(new byte[]{1, 9, 20, 0x1F, 90, 0, 100, 0}, last(2, 37));
        // Do-not-disturb and the alert mode share command 6 key 100, so this check must run before
        // the vibration tap replaces the last packet with {1}.
        assertArrayEquals(new byte[]{1, 22, 30, 7, 0}, last(6, 100));
        tap(Robolectric.buildActivity(RemindModeActivity.class).setup().get(), R.id.bt_advanced_remind_vibration);
        assertArrayEquals(new byte[]{1}, last(6, 100));
    }
}
