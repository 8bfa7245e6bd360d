package com.dradanor.osportplus.view.LinChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.dradanor.osportplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sleep by night for a week (type 0) or a month (type 1): one column per day, side by side across
 * the given width. Going down, a column runs through the 24 hours from 18:00 to 18:00 the next
 * day; each night is drawn from its start time, stretch after stretch, coloured deep, light or
 * awake, with its total hours written under the column.
 */
public class LinChartLayout extends LinearLayout {

    private static final int DAY_MIN = 24 * 60;
    private static final int AXIS_START_MIN = 18 * 60;

    private final List<SleepLineChartData> data = new ArrayList<>();
    private float chartWidth;
    private int type;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinChartLayout(Context context) {
        this(context, null);
    }

    public LinChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * @param list  one entry per day, in order
     * @param width the chart's width in px (the screen width)
     * @param type  0 for a week, 1 for a month
     */
    public void setData(List<SleepLineChartData> list, float width, int type) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        chartWidth = width;
        this.type = type;
    }

    /** Lays the chart out again for the data last set and redraws it. */
    public void setView() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (chartWidth > 0) {
            setMeasuredDimension(resolveSize((int) chartWidth, widthMeasureSpec), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float textHeight = textPaint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - textHeight;
        float column = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) data.size();
        float barWidth = column * (type == 0 ? 0.5f : 0.7f);
        for (int i = 0; i < data.size(); i++) {
            SleepLineChartData day = data.get(i);
            float center = getPaddingLeft() + column * i + column / 2;
            int minute = minuteOfAxis(day.getStartTime());
            if (day.getSleepDatas() != null && minute >= 0) {
                for (SleepData stretch : day.getSleepDatas()) {
                    int end = Math.min(DAY_MIN, minute + Math.max(0, stretch.getSleepTypeTime()));
                    barPaint.setColor(ContextCompat.getColor(getContext(), colorOf(stretch.getSleepType())));
                    canvas.drawRect(center - barWidth / 2, getPaddingTop() + chartHeight * minute / DAY_MIN,
                            center + barWidth / 2, getPaddingTop() + chartHeight * end / DAY_MIN, barPaint);
                    minute = end;
                }
            }
            if (type == 0 || i % 5 == 0) {
                canvas.drawText(String.format("%.1fh", day.getTotalTime() / 60f), center,
                        getHeight() - getPaddingBottom() - textHeight / 4, textPaint);
            }
        }
    }

    private static int colorOf(int sleepType) {
        switch (sleepType) {
            case 2:
                return R.color.piechart_deep_color;
            case 1:
                return R.color.piechart_light_color;
            default:
                return R.color.piechart_sober_color;
        }
    }

    /** Minutes from 18:00 to the clock time in "yyyy-MM-dd H:m:s", or -1 when there is none. */
    private static int minuteOfAxis(String startTime) {
        if (startTime == null || startTime.trim().isEmpty()) {
            return -1;
        }
        String[] clock = startTime.trim().split(" ")[1].split(":");
        int minute = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
        return (minute - AXIS_START_MIN + DAY_MIN) % DAY_MIN;
    }
}
