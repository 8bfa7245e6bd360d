/*
 * Drives NumberPickerView and CustomDatePicker with synthetic touch events inside a Robolectric
 * activity. Each picker gets a fixed 300×300 layout so that rows sit at known y positions, takes
 * its values from a string list, and shares a listener that records the last old and new value.
 * The tests cover dragging with and without wrapping, taps on neighbouring rows, clamping in
 * setValue and range changes, and the date picker's day and range limits.
 */
package com.dradanor.osportplus.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.dateWidget.CustomDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerViewTest {

    /**
     * JUnit 4 makes a new test instance for each test, so each test gets its own activity and
     * change record.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds the last (oldVal, newVal) pair reported by whichever picker changed most recently.
     */
    private final int[] changed = new int[2];

    private NumberPickerView picker(String... values) {
        NumberPickerView picker = new NumberPickerView(activity);
        // Sizes the view exactly so that the y coordinates used by drag fall on known rows;
        // without a layout the view would have zero height.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 300);
        picker.refreshByNewDisplayedValues(values);
        picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView p, int oldVal, int newVal) {
                changed[0] = oldVal;
                changed[1] = newVal;
            }
        });
        return picker;
    }

    /** Drags the wheel from y0 to y1, then releases it. */
    private static void drag(View view, float y0, float y1) {
        // All three events share one down time and are 10 ms apart. x stays at 150, the horizontal
        // centre of the 300-pixel view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, y1, 0));
    }

    @Test
    public void draggingPicksAValueWithinBoundsAndWrapsALongWheel() {
        NumberPickerView hours = picker("00", "01", "02", "03", "04", "05");
        hours.setValue(3);
        drag(hours, 250, 50); // two rows up
        // Starting at 3, a 200-pixel upward drag moves the wheel two rows forward to 5, and the
        // listener reports 3 → 5.
        assertEquals(5, hours.getValue());
        assertEquals(3, changed[0]);
        assertEquals(5, changed[1]);
        drag(hours, 250, 50); // 5 + 2 wraps past the last value to 1
        assertEquals(1, hours.getValue());
        drag(hours, 150, 150); // a tap on the middle row changes nothing
        assertEquals(1, hours.getValue());
        drag(hours, 20, 20); // a tap on the row above steps back
        assertEquals(0, hours.getValue());
        hours.setWrapSelectorWheel(false);
        // With wrapping off, dragging down from 0 cannot go below the first value.
        drag(hours, 50, 250);
        assertEquals(0, hours.getValue());

        // 9 is past the last index, 5, and is held at 5.
        hours.setValue(9);
        assertEquals(5, hours.getValue());

        NumberPickerView gender = picker("F", "M");
        drag(gender, 250, 50); // too few values to wrap: stops at the last
        assertEquals(1, gender.getValue());
        drag(gender, 250, 50);
        assertEquals(1, gender.getValue());
        // Shrinking the range to index 0 alone pulls the current value 1 down to 0.
        gender.setMinValue(0);
        gender.setMaxValue(0);
        assertEquals(0, gender.getValue());
    }

    @Test
    public void datePickerKeepsTheChosenDateInsideTheMonthAndTheRange() {
        final String[] result = new String[1];
        CustomDatePicker datePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                result[0] = time;
            }
        }, "1990-01-01 00:00", "2020-03-15 10:30");
        // Shows the hour and minute columns as well as the date.
        datePicker.showSpecificTime(true);
        datePicker.show("2020-01-31 12:05");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPickerView month = (NumberPickerView) dialog.findViewById(R.id.picker_date_month);
        NumberPickerView day = (NumberPickerView) dialog.findViewById(R.id.picker_date_day);
        // Only the month column is sized, so drag coordinates land on its rows; y = 280 is near
        // its bottom, on the row below the selection.
        month.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 90, 300);

        drag(month, 280, 280); // tap below: February of a leap year
        assertEquals(29, day.getValue());
        // The range ends at 2020-03-15 10:30, so March clamps the day to 15. On confirm, the
        // chosen 12:05 becomes 10:05: the hour is held at the end hour while minute 05 is already
        // in bounds.
        drag(month, 280, 280); // March 2020 ends the range on the 15th at 10:30
        assertEquals(15, day.getValue());
        dialog.findViewById(R.id.tv_date_picker_ok).performClick();
        assertEquals("2020-03-15 10:05", result[0]);

        // An unparsable start time is expected to leave the picker at the start of the range,
        // 1990-01-01 00:00.
        datePicker.show("not a date");
        dialog.findViewById(R.id.tv_date_picker_ok).performClick();
        assertEquals("1990-01-01 00:00", result[0]);
    }
}
