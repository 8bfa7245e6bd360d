/*
 * Draws a rounded bar inside the padding; the setters clamp and store progress and request a
 * redraw, and onDraw scales the coloured part to the current width.
 */
package com.dradanor.osportplus.view.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar with round ends: a light track and, over it, a coloured part as long as
 * progress / max of the track. Progress is held between 0 and max; a max of 0 or less shows an
 * empty bar.
 */
public class RoundCornerProgressBar extends View {

    private float max = 100;
    private float progress = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.GRAY);
    }

    public void setMax(float max) {
        this.max = max;
        // Re-clamps the stored progress to the new max, which also redraws: lowering max from 100
        // to 40 turns progress 70 into 40.
        setProgress(progress);
    }

    public void setProgress(float progress) {
        // Math.max(max, 0) keeps the upper bound at least 0, so with a negative max any progress
        // becomes 0.
        this.progress = Math.max(0, Math.min(progress, Math.max(max, 0)));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as the corner radius makes both ends full semicircles.
        float radius = (bottom - top) / 2;
        rect.set(left, top, left + width, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (max > 0 && progress > 0) {
            // Reuses the track's rect with a shorter right edge: a 200 px track at progress 25 of
            // 100 ends 50 px from the left.
            rect.right = left + width * progress / max;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
