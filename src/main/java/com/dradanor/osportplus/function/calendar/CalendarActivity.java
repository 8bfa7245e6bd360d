package com.dradanor.osportplus.function.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;

import com.dradanor.osportplus.base.BaseActivity;

/**
 * Picks a day, up to today. The chosen day goes back to the caller as a bundle under
 * "calendar_result" holding "calendar_year", "calendar_month" (1 to 12) and "calendar_day"; leaving
 * without a choice returns no data.
 */
public class CalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalendarView calendarView = new CalendarView(this);
        calendarView.setMaxDate(System.currentTimeMillis());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Bundle bundle = new Bundle();
                bundle.putInt("calendar_year", year);
                bundle.putInt("calendar_month", month + 1);
                bundle.putInt("calendar_day", dayOfMonth);
                Intent intent = new Intent();
                intent.putExtra("calendar_result", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setContentView(calendarView);
    }
}
