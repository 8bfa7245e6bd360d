package com.dradanor.osportplus.function.reminders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.main.StartActivity;
import com.dradanor.osportplus.view.NumberPickerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: the reminder and time screens used as a user does (taps, the pickers' popups),
 * the reminder list reached from the launcher through MainActivity's Reminders tab.
 */
final class Screens {

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher (set up: straight to MainActivity) and opens the Reminders tab. */
    static ReminderHaveFragment hostList() {
        PreferencesHelper.getInstance().setFirst(false);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = opened(start, MainActivity.class);
        tap(main, R.id.rb_main_reminders);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReminderHaveFragment) return (ReminderHaveFragment) f;
        }
        throw new AssertionError("no Reminders tab");
    }

    /** Taps the Reminders tab's edit switch. */
    static void edit(ReminderHaveFragment list) {
        tap(list.getActivity(), R.id.tb_main_reminders_edit);
    }

    /** Opens the screen the last tap asked for. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
            idle();
        }
    }

    /** In the popup the last tap opened, turns the pickers to these positions and taps OK. */
    static void pick(int ok, int[] pickers, int... positions) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        for (int i = 0; i < pickers.length; i++) {
            ((NumberPickerView) content.findViewById(pickers[i])).setValue(positions[i]);
        }
        content.findViewById(ok).performClick();
        idle();
    }

    /** A row of the list as the list binds it. */
    static View row(ReminderHaveFragment list, int position) {
        ListView view = (ListView) list.getView().findViewById(com.dradanor.osportplus.R.id.list_reminder_have);
        return view.getAdapter().getView(position, null, view);
    }

    static int rows(ReminderHaveFragment list) {
        return ((ListView) list.getView().findViewById(com.dradanor.osportplus.R.id.list_reminder_have)).getAdapter().getCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
