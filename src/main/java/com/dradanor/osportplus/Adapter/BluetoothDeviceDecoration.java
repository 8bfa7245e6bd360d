/*
 * Reserves a strip after every row but the last of a RecyclerView and paints a filled rectangle
 * into it. getItemOffsets and onDraw test the same two things, isLast and orientation, so the
 * painted strip lands in the space that was reserved; change one and the other must follow.
 */
package com.dradanor.osportplus.Adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Divider lines between the rows of a device list: under each row of a vertical list
 * (LinearLayoutManager.VERTICAL), right of each row of a horizontal one, dividerSize px thick in
 * dividerColor and drawn marginDp short of both edges of the list. The last row gets none.
 */
public class BluetoothDeviceDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;
    private final int dividerSize;
    /**
     * Kept in dp and turned into pixels on every draw, so it follows the display metrics of the
     * list it is drawn on.
     */
    private final int marginDp;
    private final Paint paint = new Paint();

    public BluetoothDeviceDecoration(int orientation, int dividerSize, int dividerColor, int marginDp) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.marginDp = marginDp;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Compares the row's adapter position with the adapter's item count, so with 5 items the row
     * at position 4 is the last whatever is on screen.
     */
    private boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // applyDimension scales by density: marginDp 16 on a density-2 display gives 32 px,
        // truncated by the int cast.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                parent.getResources().getDisplayMetrics());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's bottom margin, where the offset reserved by
                // getItemOffsets begins.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight() - margin, top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + margin, left + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom() - margin, paint);
            }
        }
    }
}
