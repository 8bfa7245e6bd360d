package com.dradanor.osportplus.view.dateWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.NumberPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog for picking a date and time ("yyyy-MM-dd HH:mm") between a start and an end given in
 * the same form, in columns of year, month, day, hour and minute. Each column only offers what
 * keeps the whole inside the range, and the day column the days of the chosen month; a column
 * left out of range by a change before it moves to the nearer allowed value. The picked time goes
 * to the ResultHandler when the dialog is confirmed.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final int[] BASE_MIN = {0, 1, 1, 0, 0};
    private static final int[] BASE_MAX = {9999, 12, 31, 23, 59};

    private final ResultHandler handler;
    private final int[] start;
    private final int[] end;
    private final int[] picked = new int[5];
    private final Dialog dialog;
    private final NumberPickerView[] columns = new NumberPickerView[5];

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        start = fields(parse(startDate));
        end = fields(parse(endDate));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        int[] ids = {R.id.picker_date_year, R.id.picker_date_month, R.id.picker_date_day,
                R.id.picker_date_hour, R.id.picker_date_minute};
        for (int i = 0; i < ids.length; i++) {
            final int column = i;
            columns[i] = (NumberPickerView) dialog.findViewById(ids[i]);
            columns[i].setWrapSelectorWheel(false);
            columns[i].setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    picked[column] = newVal;
                    refreshColumns();
                }
            });
        }
                dialog.findViewById(R.id.tv_date_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_date_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                        picked[0], picked[1], picked[2], picked[3], picked[4]));
                dialog.dismiss();
            }
        });
    }

    /** Shows or hides the hour and minute columns. */
    public void showSpecificTime(boolean show) {
        columns[3].setVisibility(show ? View.VISIBLE : View.GONE);
        columns[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Lets every column wrap from its last value to its first and back. */
    public void setIsLoop(boolean isLoop) {
        for (NumberPickerView column : columns) {
            column.setWrapSelectorWheel(isLoop);
        }
    }

    /** Opens the dialog at time, or at the start if time cannot be read. */
    public void show(String time) {
        Date date = parse(time);
        int[] shown = date == null ? start : fields(date);
        System.arraycopy(shown, 0, picked, 0, picked.length);
        refreshColumns();
        dialog.show();
    }

    private void refreshColumns() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < picked.length; i++) {
            int max = i == 2 ? daysInMonth(picked[0], picked[1]) : BASE_MAX[i];
            int lower = atStart ? start[i] : BASE_MIN[i];
            int upper = atEnd ? Math.min(end[i], max) : max;
            picked[i] = Math.max(lower, Math.min(upper, picked[i]));
            atStart = atStart && picked[i] == start[i];
            atEnd = atEnd && picked[i] == end[i];
            columns[i].setMinValue(lower);
            columns[i].setMaxValue(upper);
            columns[i].setValue(picked[i]);
        }
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static int[] fields(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)};
    }
}
