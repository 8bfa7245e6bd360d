/*
 * Draws a horizontal bar with colour bands in one of three styles, chosen by integers queued
 * through setProModel. Style 1 shows four equal weight bands with labels and a marker placed from
 * setLevel. Style 3 shows six heart-rate bands with a marker at the setCurrX percentage. Style 2
 * splits the bar among sleep segments from setSleepList and adds a three-entry legend. Setters
 * store data and return this for chaining, but only setProModel and refresh call invalidate, so
 * chained setters need one of them afterwards; onMeasure fixes the drawable width that getCurrProX
 * scales every x by, and onDraw draws each queued style in turn on the same line.
 */
package com.dradanor.osportplus.view.ProgressView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ProgressBar. 进度条
 */

public class LevelProgressBar extends ProgressBar {

    private static final String TAG = "LevelProgressBar";

    /**
     * Colour resource ids, not colour values; onDraw resolves each through
     * getResources().getColor. The weight style reads the first four, and the heart style draws
     * its bands only when there are at least six.
     */
    private int ColorArr[];
    private int lastWidth;
    private int lineY;
    private Paint markerPaint;
    private Path path;
    /**
     * Heart-rate marker position as a percentage of getMax(), converted to x by getCurrProX.
     */
    private int CurrX = 0;
    /**
     * level is the upper edge, in units of getMax(), of the weight band holding the marker, and 0
     * pins the marker to the bar start; progressHeight is the bar stroke width in px.
     */
    private int level = 0, TextSize,
            TextColor, progressHeight = 30;
    private AttributeSet Myattrs;
    private static int ProModel = 1;
    /**
     * Weight band labels, one per quarter; setTextArr replaces them, and the weight style draws
     * nothing unless at least four are present.
     */
    private String[] StrArr = {
            UIUtils.getString(R.string.str_main_partial),
            UIUtils.getString(R.string.str_main_standard),
            UIUtils.getString(R.string.str_main_standard),
            UIUtils.getString(R.string.str_main_overweight)
    };
    private Paint mPaint;
    private Rect rect;
    private int mTotalWidth;
    /**
     * Fraction, expected between 0 and 1, of the way through the band that ends at level.
     */
    private float levelProportion = 0;

    /**
     * Styles queued by setProModel, drawn in list order; duplicates are kept and drawn again.
     */
    List<Integer> mdoellist = new ArrayList<>();

    /**
     * Sleep legend labels; onDraw reads exactly three.
     */
    private String[] StrsleepArr = {
            "0" + UIUtils.getString(R.string.str_main_hour),
            "0" + UIUtils.getString(R.string.str_main_hour),
            "0" + UIUtils.getString(R.string.str_main_hour)
    };
    private List<SleepChart> sleepList = new ArrayList<>();
    private float lastSleepTime;//存放上一次睡眠数据
    private float currSleepTime;//存放当前睡眠数据

    /**
     * Weight marker x, recomputed and clamped to the bar on every draw.
     */
    private Float weightX;
    /**
     * Height of the text band, set in onMeasure; it stays 0 until the first measure pass.
     */
    int textHeight;

    /**
     * obtainStyledAttributes must run here because the progressHeight it reads feeds onMeasure and
     * onDraw; mPaint is created only in this constructor, which the two-argument constructor
     * reaches through this().
     */
    public LevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Myattrs = attrs;
        init();
        setWillNotDraw(false);
        obtainStyledAttributes(attrs);//获取自定义属性
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public LevelProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // init already ran through this(), so this call only resets ColorArr to the defaults
        // again.
        init();
    }

    private LevelProgressBar(Context context) {
        super(context);
        init();
    }


    /**
     * 获取自定义属性
     *
     * @param attrs
     */
    private void obtainStyledAttributes(AttributeSet attrs) {
        // Indexes 0, 1 and 2 follow the order of the LevelProgressBar styleable; text size and bar
        // height are read as plain integers in px, not as dimensions, with defaults 30 and 20.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LevelProgressBar);
        TextSize = typedArray.getInteger(0, 30);
        TextColor = typedArray.getColor(1, Color.GRAY);
        progressHeight = typedArray.getInteger(2, 20);
        typedArray.recycle();
    }

    private int dpTopx(int dp) {
        // Converts dp to px using the display density, e.g. 10 dp at density 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only a non-exact height is computed: padding + 80 px text band + bar + 10dp. With no
        // padding, progressHeight 20 and density 2.0 that is 80 + 20 + 20 = 120. Under EXACTLY,
        // the given height is kept, but textHeight is still set, since every bar's Y depends on it.
        textHeight = 80;
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = getPaddingTop() + getPaddingBottom() + textHeight + progressHeight + dpTopx(10);
        }
        setMeasuredDimension(widthSize, heightSize);
        // Width inside the horizontal padding; getCurrProX scales every percentage over this
        // length.
        mTotalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each style wraps its drawing in its own save, translate and restore, so the padding
        // offset does not build up across queued styles.
        for (int model : mdoellist) {
            switch (model) {
                //体重

                case 1:
                    // StrArr[3] is read below, so with fewer than four labels the weight style
                    // draws nothing, not even the grey track.
                    if (StrArr.length > 3) {
                        canvas.save();
                        canvas.translate(getPaddingLeft(), getPaddingTop());
                        // With textHeight 80, the -80 cancels the text band, so the bar sits
                        // progressHeight/2 + 10dp below the top padding. For example 10 + 20 = 30
                        // at density 2.0. Labels go 60 px below; the marker, 50 px above, needs
                        // the padding (layout_main_progress gives 30 px).
                        int LineY = textHeight + progressHeight / 2 + dpTopx(10) - 80;
                        mPaint.setColor(Color.GRAY);
                        mPaint.setStrokeCap(Paint.Cap.SQUARE);
                        mPaint.setStrokeWidth(progressHeight);
                        // Grey track runs from half the stroke plus 5 dp to the right edge less
                        // half the stroke and 20 px; the square caps extend each end by half the
                        // stroke.
                        canvas.drawLine(0 + progressHeight / 2 + dpTopx(5), LineY, mTotalWidth - progressHeight / 2 - 20, LineY, mPaint);
                        mPaint.setColor(getResources().getColor(ColorArr[0]));
                        // Quarter bands are drawn left to right over the track, each starting
                        // where the previous one ends; labels are centred 60 px below, and the
                        // last one is shifted 20 px left.
                        canvas.drawLine(0 + progressHeight / 2 + dpTopx(5), LineY, getCurrProX(25), LineY, mPaint);
                        canvas.drawText(StrArr[0], (getCurrProX(25) - (0 + progressHeight / 2)) / 2, LineY + 60, getTextPaint(TextSize, TextColor));
                        mPaint.setColor(getResources().getColor(ColorArr[1]));
                        canvas.drawLine(getCurrProX(25), LineY, getCurrProX(50), LineY, mPaint);
                        canvas.drawText(StrArr[1], getCurrProX(25) + (getCurrProX(50) - getCurrProX(25)) / 2, LineY + 60, getTextPaint(TextSize, TextColor));
                        mPaint.setColor(getResources().getColor(ColorArr[2]));
                        canvas.drawLine(getCurrProX(50), LineY, getCurrProX(75), LineY, mPaint);
                        canvas.drawText(StrArr[2], getCurrProX(50) + (getCurrProX(75) - getCurrProX(50)) / 2, LineY + 60, getTextPaint(TextSize, TextColor));
                        mPaint.setColor(getResources().getColor(ColorArr[3]));
                        canvas.drawLine(getCurrProX(75), LineY, getCurrProX(100), LineY, mPaint);
                        canvas.drawText(StrArr[3], getCurrProX(75) + (getCurrProX(100) - getCurrProX(75)) / 2 - 20, LineY + 60, getTextPaint(TextSize, TextColor));
                        markerPaint = new Paint();
                        markerPaint.setAntiAlias(true);
                        markerPaint.setColor(Color.GRAY);
                        markerPaint.setStyle(Paint.Style.FILL);
                        markerPaint.setStrokeWidth(3);
                        // Interpolates across the band that ends at level: with max 100, width
                        // 500, level 50 and proportion 0.4, X(25)=143 and X(50)=268, so the marker
                        // sits at 143 + 125 × 0.4 = 193.
                        if (level == 0) {
                            weightX = (float) getCurrProX(0);
                        } else {
                            weightX = getCurrProX(level - 25) + (getCurrProX(level) - getCurrProX(level - 25)) * levelProportion;
                        }
                        // Clamps the marker to X(0) and X(100) when level or proportion fall
                        // outside the scale.
                        if (weightX < getCurrProX(0)) {
                            weightX = (float) getCurrProX(0);
                        }
                        if (weightX > getCurrProX(100)) {
                            weightX = (float) getCurrProX(100);
                        }
                        path = new Path();
                        // Triangle with its tip 30 px above the line and its base 50 px above,
                        // spanning 32 px left and 28 px right, pointing down at the bar.
                        path.moveTo(weightX, LineY - 30);
                        path.lineTo(weightX - 32, LineY - 50);
                        path.lineTo(weightX + 28, LineY - 50);
                        path.close();
                        canvas.drawPath(path, markerPaint);
                        canvas.restore();
                    }
                    break;
                //心率
                case 3:
                    canvas.save();
                    canvas.translate(getPaddingLeft(), getPaddingTop());
                    lineY = textHeight + progressHeight / 2 + dpTopx(10) - 80;
                    mPaint.setColor(Color.GRAY);
                    mPaint.setStrokeCap(Paint.Cap.SQUARE);
                    mPaint.setStrokeWidth(progressHeight);
                    canvas.drawLine(0 + progressHeight / 2 + dpTopx(5), lineY, mTotalWidth - progressHeight / 2 - 20, lineY, mPaint);
                    // The grey track is drawn either way, but bands and marker need six colours;
                    // bands split at 50, 60, 70, 80 and 90 percent of max, and the last one ends
                    // 20 px short of X(100).
                    if (ColorArr.length > 5) {
                        mPaint.setColor(getResources().getColor(ColorArr[0]));
                        canvas.drawLine(0 + progressHeight / 2 + dpTopx(5), lineY, getCurrProX(50), lineY, mPaint);
                        mPaint.setColor(getResources().getColor(ColorArr[1]));
                        canvas.drawLine(getCurrProX(50), lineY, getCurrProX(60), lineY, mPaint);
                        mPaint.setColor(getResources().getColor(ColorArr[2]));
                        canvas.drawLine(getCurrProX(60), lineY, getCurrProX(70), lineY, mPaint);
                        mPaint.setColor(getResources().getColor(ColorArr[3]));
                        canvas.drawLine(getCurrProX(70), lineY, getCurrProX(80), lineY, mPaint);
                        mPaint.setColor(getResources().getColor(ColorArr[4]));
                        canvas.drawLine(getCurrProX(80), lineY, getCurrProX(90), lineY, mPaint);
                        mPaint.setColor(getResources().getColor(ColorArr[5]));
                        canvas.drawLine(getCurrProX(90), lineY, getCurrProX(100) - 20, lineY, mPaint);
                        markerPaint = new Paint();
                        markerPaint.setAntiAlias(true);
                        markerPaint.setColor(Color.GRAY);
                        markerPaint.setStyle(Paint.Style.FILL);
                        markerPaint.setStrokeWidth(3);
                        path = new Path();
                        // Marker at CurrX, the percentage that ProMainView.setProgress supplies;
                        // unlike the weight marker it is not clamped.
                        path.moveTo(getCurrProX(CurrX), lineY - 30);
                        path.lineTo(getCurrProX(CurrX) - 32, lineY - 50);
                        path.lineTo(getCurrProX(CurrX) + 28, lineY - 50);
                        path.close();
                        canvas.drawPath(path, markerPaint);
                    }
                    canvas.restore();
                    break;
                case 2:
                    canvas.save();
                    canvas.translate(getPaddingLeft(), getPaddingTop());
                    lineY = textHeight + progressHeight / 2 + dpTopx(10) - 80;
                    mPaint.setColor(Color.GRAY);
                    mPaint.setStrokeCap(Paint.Cap.SQUARE);
                    mPaint.setStrokeWidth(progressHeight);
                    canvas.drawLine(0 + progressHeight / 2 + dpTopx(5), lineY, mTotalWidth - progressHeight / 2 - 20, lineY, mPaint);
                    // Segment lengths are proportional, with width as px per unit of sleep time:
                    // times 2, 3 and 5 with X(100)=518 give a width of 51.8, so the segments end
                    // at 103.6, 259 and 518. Times at or below zero count as 0, both in the sum
                    // and in each segment.
                    if (sleepList != null && sleepList.size() > 0) {
                        float sumtimesleep = 0;
                        for (SleepChart sl : sleepList) {
                            if (sl.getSleepTimes() > 0) {
                                sumtimesleep += sl.getSleepTimes();
                            }
                        }
                        float width = getCurrProX(100) / sumtimesleep;
                        float allwidth = 0;
                        for (int i = 0; i < sleepList.size(); i++) {
                            float sleeptime = 0;//存放当前睡眠数据
                            if (sleepList.get(i).getSleepTimes() > 0) {
                                sleeptime = sleepList.get(i).getSleepTimes();
                            }
                            mPaint.setColor(getResources().getColor(sleepList.get(i).getSleepStateColor()));
                            currSleepTime = getSleepCurrProX(width) * sleeptime;
                            // The first segment starts at the track's inset start, and later ones
                            // start at allwidth, the running end, so list order sets left-to-right
                            // order.
                            if (i == 0) {
                                canvas.drawLine(0 + progressHeight / 2 + dpTopx(5), lineY, sleeptime * width, lineY, mPaint);
                                allwidth += sleeptime * width - 0;
                            } else {
                                canvas.drawLine(allwidth, lineY, sleeptime * width + allwidth, lineY, mPaint);
                                allwidth += sleeptime * width;
                            }
                        }
                    }
                    // Legend with three 20 px squares in fixed colours, placed around the centres
                    // of the thirds at 33, 66 and 99 percent; each square lies 80 to 60 px left of
                    // its centre, and its label is centred 10 px right of it.
                    if (StrsleepArr.length > 0) {
                        int GetOneX = (getCurrProX(33) - (0 + progressHeight / 2)) / 2;
                        int GetOneY = lineY + 60;
                        rect = new Rect(GetOneX - 80, GetOneY - 20, GetOneX - 60, GetOneY);
                        canvas.drawRect(rect, getTextPaint(TextSize, getResources().getColor(R.color.colorBblue)));
                        canvas.drawText(StrsleepArr[0], GetOneX + 10, GetOneY, getTextPaint(TextSize, TextColor));
                        int GetTwoX = getCurrProX(33) + (getCurrProX(66) - getCurrProX(33)) / 2;
                        int GetTwoY = lineY + 60;
                        rect = new Rect(GetTwoX - 80, GetTwoY - 20, GetTwoX - 60, GetTwoY);
                        canvas.drawRect(rect, getTextPaint(TextSize, getResources().getColor(R.color.colorDblue)));
                        canvas.drawText(StrsleepArr[1], GetTwoX + 10, GetTwoY, getTextPaint(TextSize, TextColor));
                        int GetThreeX = getCurrProX(66) + (getCurrProX(99) - getCurrProX(66)) / 2;
                        int GetThreeY = lineY + 60;
                        rect = new Rect(GetThreeX - 80, GetThreeY - 20, GetThreeX - 60, GetThreeY);
                        canvas.drawRect(rect, getTextPaint(TextSize, getResources().getColor(R.color.colorLorenge)));
                        canvas.drawText(StrsleepArr[2], GetThreeX + 10, GetThreeY, getTextPaint(TextSize, TextColor));
                    }
                    canvas.restore();
                    break;
            }
        }
    }


    /**
     * Default colour resource ids; six entries let both the weight and heart styles draw.
     */
    private void init() {
        ColorArr = new int[]{
                R.color.colorLgray,
                R.color.colorBgray,
                R.color.colorQgreen,
                R.color.colorLyellow,
                R.color.colorQblue,
                R.color.colorBred,
        };
    }


    private int getCurrProX(int currpro) {
        // Maps a value in 0..getMax() to x, truncated before the fixed 18 px offset: with max 100
        // and mTotalWidth 500, a value of 25 gives 125 + 18 = 143. The 1.0f factor avoids integer
        // division.
        return (int) (currpro * 1.0f / getMax() * mTotalWidth) + 18;
    }

    private float getSleepCurrProX(float currpro) {
        // Float form of getCurrProX without truncation.
        return 1.0f * currpro / getMax() * mTotalWidth + 18;
    }

    //文字的画笔
    private Paint getTextPaint(int textSize, int textColor) {
        // Centre alignment makes the x passed to drawText the middle of the label.
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        return mPaint;
    }

    /**
     * Replaces both the sleep segments and the legend labels, and the list's entries are copied
     * into the existing list; onDraw treats every entry as a SleepChart.
     */
    public LevelProgressBar setSleepList(List list, String[] ss) {
        StrsleepArr = null;
        StrsleepArr = ss;
        this.sleepList.clear();
        this.sleepList.addAll(list);
        return this;
    }

    /**
     * Expects colour resource ids, not colour values; the array is kept by reference.
     */
    public LevelProgressBar setColorArr(int[] ColorArr) {
        this.ColorArr = null;
        this.ColorArr = ColorArr;
        return this;
    }

    /**
     * level is in units of getMax() and marks the upper edge of a 25-wide band; lep is unboxed, so
     * passing null throws here.
     */
    public LevelProgressBar setLevel(int le, Float lep) {
        this.level = le;
        this.levelProportion = lep;
        return this;
    }


    public LevelProgressBar setCurrX(int CurrX) {
        this.CurrX = CurrX;
        return this;
    }

    /**
     * The only setter that redraws; each call appends to mdoellist, so a style set twice is drawn
     * twice.
     */
    public void setProModel(int ProModel) {
        this.ProModel = ProModel;
        mdoellist.add(ProModel);
        invalidate();
    }

    /**
     * Needs at least four labels for the weight style to draw.
     */
    public LevelProgressBar setTextArr(String[] TextArr) {
        StrArr = null;
        StrArr = TextArr;
        return this;
    }

    public void refresh() {
        this.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
