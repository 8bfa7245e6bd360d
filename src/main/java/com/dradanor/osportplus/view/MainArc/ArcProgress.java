/*
 * Draws a progress ring sized from its radius and stroke width: the setters store the numbers, and
 * onDraw centres the circle in the view's current size on each draw, painting the track first and
 * the progress arc over it.
 */
package com.dradanor.osportplus.view.MainArc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open ring of 270 degrees, gap at the bottom: a grey track and, from its left end clockwise,
 * a coloured arc for progress / max. The ring has the radius and stroke width set in px and sits
 * in the middle of the view. Progress past max fills the ring; below 0 it is empty.
 */
public class ArcProgress extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so 135 is the lower left; a 270-degree sweep
     * ends at 45, the lower right, leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private int boardWidth = 20;
    private int arcRadius = 180;
    private int max = 100;
    private int progress = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.YELLOW);
    }

    public void setBoardWidth(int boardWidth) {
        this.boardWidth = boardWidth;
        // The size setters request a layout because the size onMeasure wants depends on radius and
        // width.
        requestLayout();
    }

    public void setArc_Radius(int radius) {
        this.arcRadius = radius;
        requestLayout();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }

    /**
     * Unlike setProgress, setMax and setProgressColor do not redraw; refresh() does.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stroke straddles the circle, half of it outside, so the ring needs 2 * radius +
        // width: 380 px with the defaults 180 and 20.
        int size = 2 * arcRadius + boardWidth;
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        // Stroke widths are set here, so a new board width shows at the next draw.
        trackPaint.setStrokeWidth(boardWidth);
        progressPaint.setStrokeWidth(boardWidth);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (max > 0 && progress > 0) {
            // Example: progress 50 of 100 sweeps 135 degrees; progress 150 is cut to 100 and
            // sweeps the full 270.
            float part = Math.min(progress, max) / (float) max;
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * part, false, progressPaint);
        }
    }
}
