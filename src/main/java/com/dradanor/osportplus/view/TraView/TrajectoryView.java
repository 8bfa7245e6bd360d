/*
 * A custom View that draws a recorded track as a polyline. Callers pass coordinates to
 * setLocationList and then call refresh. Each onDraw converts the coordinates to pixels through
 * LocationTransfer, using the size saved in onMeasure, then fills the background and joins
 * consecutive points. Colors and stroke width come from the TrajectoryView styleable attributes,
 * which every constructor reads.
 */
package com.dradanor.osportplus.view.TraView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.osportplus.R;

import java.util.ArrayList;
import java.util.List;

public class TrajectoryView extends View {
    /**
     * The view's own copy of the track; setLocationList replaces its contents.
     */
    private List<LatLng> listLocationPoint = new ArrayList<LatLng>();
    private int lineColor;
    private int BackGroundColor;
    private static final String TAG = "TrajectoryView";
    private int heightMode;
    private int width;
    private int height;
    private LocationTransfer mLocationTransfer;
    private int lineSize;

    public TrajectoryView(Context context) {
        super(context);
        // With no attributes, the defaults in obtainStyledAttributes apply: accent line color,
        // zone-one background and width 10.
        obtainStyledAttributes(null);
        mLocationTransfer = new LocationTransfer(context);
    }

    public TrajectoryView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        obtainStyledAttributes(attrs);

        mLocationTransfer = new LocationTransfer(context);
    }

    /**
     * Attributes are read here as in the two-argument constructor.
     */
    public TrajectoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(attrs);

        mLocationTransfer = new LocationTransfer(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         // Sizes come from the specs rather than the dimension super chose, and stay 0 until the
         // first measure; onDraw scales the track to them.
         width = MeasureSpec.getSize(widthMeasureSpec);
         height = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "onMeasure:  width" + width + "  height" + height);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        List<Point> listPoint;
        // The conversion runs on every draw, so a new list or size shows on the next invalidate.
        listPoint = mLocationTransfer.makeScreenPoint(listLocationPoint, width, height);

        // BackGroundColor holds a resource id, so it is resolved to a color here on each frame.
        canvas.drawColor(getResources().getColor(BackGroundColor)); // 设置背景颜色

        if (listPoint.size() > 0) {

            Paint paint = new Paint();
            paint.setAntiAlias(true);//防止边缘马赛克
            paint.setColor(getResources().getColor(lineColor));
            paint.setStrokeWidth(lineSize);

            for (int i = 0; i < listPoint.size(); i++) {
                if (i + 1 < listPoint.size()) {
                    // Each segment joins point i to point i+1; adding 20 px on both axes shifts
                    // the whole track right and down from the view's corner.
                    canvas.drawLine(listPoint.get(i).x+20,listPoint.get(i).y+20,listPoint.get(i+1).x+20,listPoint.get(i+1).y+20,paint);
                }else {
                    // The last point gets a zero-length line at its own position; with a single
                    // point, this is the only line drawn.
                    canvas.drawLine(listPoint.get(i).x+20,listPoint.get(i).y+20,listPoint.get(i).x+20,listPoint.get(i).y+20,paint);
                }


            }
        }


    }

    /**
     * @param list ：轨迹坐标集合
     * @return : 当前 TrajectoryView
     */
    public TrajectoryView setLocationList(List<LatLng> list) {
        // Copies the caller's list, so later changes to it don't reach the view, and nothing
        // redraws until refresh.
        listLocationPoint.clear();
        listLocationPoint.addAll(list);
        return this;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * 获取自定属性
     *
     * @param attrs
     */
    private void obtainStyledAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TrajectoryView);
        // Indexes 0, 1 and 2 are positions in R.styleable.TrajectoryView; colors are kept as
        // resource ids, not color values.
        lineColor = array.getResourceId(0, R.color.colorAccent);
        BackGroundColor = array.getResourceId(2, R.color.progress_zone1_color);
        // A dimension (such as a @dimen reference) is read as pixels, an integer as given.
        TypedValue size = array.peekValue(1);
        lineSize = size != null && size.type == TypedValue.TYPE_DIMENSION ? array.getDimensionPixelSize(1, 10) : array.getInt(1, 10);
        // Recycling returns the array to the framework, so it must follow the last read.
        array.recycle();
    }

}
