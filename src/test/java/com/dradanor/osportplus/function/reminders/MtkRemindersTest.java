/*
 * Adds, edits and deletes reminders on an MTK 2502 watch through the Reminders tab. It checks the
 * SET,13 text the watch receives and what DataProcessingService reads back on a refresh.
 * MtkTestSupport sets up the watch, starts the service, connects and refreshes, in that order,
 * before the list opens. save() fills the open add screen and idles, so the send has happened
 * before lastReminders() scans the watch's payloads for the newest SET,13.
 */
package com.dradanor.osportplus.function.reminders;

import static com.dradanor.osportplus.function.reminders.Screens.opened;
import static com.dradanor.osportplus.function.reminders.Screens.pick;
import static com.dradanor.osportplus.function.reminders.Screens.row;
import static com.dradanor.osportplus.function.reminders.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.function.addreminders.AddRemindersActivity;
import com.mediatek.wearable.MtkWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MTK 2502 watch keeps its reminders itself; the time screens serve the other families. */
@RunWith(RobolectricTestRunner.class)
public class MtkRemindersTest {

    private static final int[] CLOCK = {R.id.picker_add_reminder_hour, R.id.picker_add_reminder_min};
    private MtkWatch watch;

    private String lastReminders() {
        String found = null;
        for (String payload : watch.received) {
            // Later payloads replace earlier ones, so the newest list wins; null if none was sent.
            if (payload.startsWith("SET,13")) found = payload;
        }
        return found;
    }

    /**
     * The taps may mix a type icon and day ids; each is clicked in order after the time is picked.
     */
    private void save(AddRemindersActivity screen, int hour, int minute, int... taps) {
        tap(screen, R.id.tv_reminder_add_time);
        pick(R.id.bt_ppw_add_reminder_ok, CLOCK, hour, minute);
        tap(screen, taps);
        tap(screen, R.id.toolbar_main_right_menu);
        MtkTestSupport.idle();
    }

    @Test
    public void remindersAddedEditedAndDeletedReachTheWatch() throws Exception {
        MtkTestSupport.reset();
        watch = MtkTestSupport.watch(2502, "2.01");
        MtkTestSupport.startService();
        MtkTestSupport.connect();
        MtkTestSupport.refresh();

        ReminderHaveFragment list = Screens.hostList();
        tap(list.getActivity(), R.id.tv_reminders_have_add);
        AddRemindersActivity add = opened(list.getActivity(), AddRemindersActivity.class);
        // before any tap, sport, the default type, shows selected; the other types and the days unselected
        assertEquals(R.mipmap.reminder_sport_select, shadowOf(((ImageView) add.findViewById(
                R.id.img_add_reminders_sport)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.reminder_medcine_unselect, shadowOf(((ImageView) add.findViewById(
                R.id.img_add_reminders_medicine)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.reminder_custom_unselect,
                shadowOf(add.findViewById(R.id.tv_reminder_add_repeat_mon).getBackground()).getCreatedFromResId());
        save(add, 7, 30, R.id.img_add_reminders_medicine, R.id.tv_reminder_add_repeat_mon, R.id.tv_reminder_add_repeat_fri);
        tap(list.getActivity(), R.id.tv_reminders_have_add);
        save(opened(list.getActivity(), AddRemindersActivity.class), 21, 5, R.id.img_add_reminders_meeting);
        // time | days (Sunday first) | ring | alert | on | type
        assertEquals("SET,13,2,07:30|0100010|1|0|1|1,21:05|0000000|1|0|1|2", lastReminders());
        assertEquals(2, Screens.rows(list));
        // Today's refresh reads them back from the watch instead of clearing them.
        MtkTestSupport.refresh();
        assertEquals(2, DataProcessingService.getInstance().readReminderData().size());

        // edit mode: the first moves to 06:45, the second is deleted
        list.setListViewEditState(true);
        ListView rows = (ListView) list.getView().findViewById(R.id.list_reminder_have);
        View first = row(list, 0);
        // Goes through the ListView's item click handler at position 0 to open the edit screen.
        rows.performItemClick(first, 0, 0);
        // With no taps, the day string and type stay as saved and only the time changes.
        save(opened(list.getActivity(), AddRemindersActivity.class), 6, 45);
        row(list, 1).findViewById(R.id.img_list_reminder_dele).performClick();
        MtkTestSupport.idle();
        // The count drops to 1, and the entry carries the edited time.
        assertEquals("SET,13,1,06:45|0100010|1|0|1|1", lastReminders());
        assertEquals(1, Screens.rows(list));

        // the last one deleted: the watch is told it keeps none, and the next pull brings none back
        row(list, 0).findViewById(R.id.img_list_reminder_dele).performClick();
        MtkTestSupport.idle();
        // An empty list still sends the header and a zero count.
        assertEquals("SET,13,0,", lastReminders());
        MtkTestSupport.refresh();
        assertEquals(0, DataProcessingService.getInstance().readReminderData().size());
    }
}
