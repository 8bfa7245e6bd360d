package com.dradanor.osportplus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dradanor.osportplus.R;

/**
 * A wheel of values from min to max, three rows high, the chosen value in the middle row. Values
 * show as numbers, or as the displayed strings given to refreshByNewDisplayedValues or by the
 * npv_DisplayedValues attribute (value i shows string i). Dragging the wheel by whole rows, or
 * tapping the row above or below the middle, picks a new value and tells the
 * OnValueChangeListener. The wheel wraps from max to min and back when it holds more values than
 * it shows rows; setWrapSelectorWheel(false) stops it at the ends.
 */
public class NumberPickerView extends View {

    private static final int SHOWN_COUNT = 3;

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private String[] displayedValues;
    private boolean wrapAllowed = true;
    private OnValueChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int touchSlop;
    private float downY;
    private float dragOffset;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        CharSequence[] shown = a.getTextArray(R.styleable.NumberPickerView_npv_DisplayedValues);
        a.recycle();
        if (shown != null) {
            String[] values = new String[shown.length];
            for (int i = 0; i < shown.length; i++) {
                values[i] = shown[i].toString();
            }
            refreshByNewDisplayedValues(values);
        }
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    /** Shows values as these strings; the range becomes 0 to length - 1. */
    public void refreshByNewDisplayedValues(String[] newDisplayedValues) {
        displayedValues = newDisplayedValues;
        minValue = 0;
        maxValue = newDisplayedValues.length - 1;
        setValue(value);
    }

    /** Sets the value without telling the listener; a value out of range is held at the nearer end. */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        wrapAllowed = wrap;
        invalidate();
    }

    private boolean wraps() {
        return wrapAllowed && maxValue - minValue + 1 > SHOWN_COUNT;
    }

    /** The value steps rows from the current one, or null past an end of a wheel that does not wrap. */
    private Integer valueAt(int steps) {
        int v = value + steps;
        if (wraps()) {
            int count = maxValue - minValue + 1;
            return minValue + (((v - minValue) % count) + count) % count;
        }
        return v < minValue || v > maxValue ? null : v;
    }

    private String textOf(int v) {
        if (displayedValues != null && v - minValue < displayedValues.length) {
            return displayedValues[v - minValue];
        }
        return String.valueOf(v);
    }

    private void moveBy(int steps) {
        Integer picked = valueAt(steps);
        if (picked == null) {
            picked = steps > 0 ? maxValue : minValue;
        }
        int old = value;
        value = picked;
        invalidate();
        if (old != value && listener != null) {
            listener.onValueChange(this, old, value);
        }
    }

    private float rowHeight() {
        return getHeight() / (float) SHOWN_COUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (textSize * 2 * SHOWN_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                if (Math.abs(dragOffset) < touchSlop) {
                    // a tap: the row above the middle steps back, the row below steps on
                    float y = event.getY();
                    steps = y < rowHeight() ? -1 : y > 2 * rowHeight() ? 1 : 0;
                } else {
                    // dragging up brings later values to the middle
                    steps = -Math.round(dragOffset / rowHeight());
                }
                dragOffset = 0;
                moveBy(steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        if (row <= 0) {
            return;
        }
        int shift = Math.round(dragOffset / row);
        float rest = dragOffset - shift * row;
        float centerX = getWidth() / 2f;
        for (int i = -SHOWN_COUNT / 2 - 1; i <= SHOWN_COUNT / 2 + 1; i++) {
            Integer v = valueAt(i - shift);
            if (v == null) {
                continue;
            }
            float centerY = row * (SHOWN_COUNT / 2 + i) + row / 2 + rest;
            boolean middle = i == 0;
            paint.setTextSize(middle ? textSize * 1.2f : textSize);
            paint.setColor(middle ? Color.BLACK : Color.GRAY);
            canvas.drawText(textOf(v), centerX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
