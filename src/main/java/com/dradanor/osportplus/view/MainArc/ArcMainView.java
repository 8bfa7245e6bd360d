/*
 * A ring widget for step counts. The two-argument constructor inflates view_arc_main_layout into
 * this layout, finds the ArcProgress ring, the icon and four ThemeTextView children, and styles
 * them from the ArcMainView attributes. refresh writes the current count and the goal label, then
 * animates the ring from 0 to the percentage reached. The setters return this so calls can be
 * chained; setCurrStep, setMaxStep and setCustomTitle only store values in fields, while setIcon
 * changes the icon at once.
 */
package com.dradanor.osportplus.view.MainArc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.MultiLanguageUtil;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.ThemeTextView;

public class ArcMainView extends RelativeLayout {

    private ArcProgress arcProgress;
    private ImageView img_arc_icon;
    private int MaxProgress = 1000;
    private int CurrProgress = 0;
    private String TopStr = "15.5";
    private String BotStr = "km";
    private ThemeTextView tv_curr_step;
    private ThemeTextView tv_goal_num;
    private ThemeTextView tv_str_goal;
    private ThemeTextView tv_str_steps;

    public ArcMainView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and finds the children, so refresh and setIcon
     * need the view to have been built with attributes, as from XML.
     */
    public ArcMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_arc_main_layout, this);
        //获取子View引用
        arcProgress = (ArcProgress) findViewById(R.id.arcProgress);
        img_arc_icon = (ImageView) findViewById(R.id.img_Arc_icon);
        tv_curr_step = (ThemeTextView) findViewById(R.id.tv_curr_step);
        tv_goal_num = (ThemeTextView) findViewById(R.id.tv_goal_num);
        tv_str_goal = (ThemeTextView) findViewById(R.id.tv_str_goal);
        tv_str_steps = (ThemeTextView) findViewById(R.id.tv_str_steps);

        // 获得需要的属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcMainView);
        //获取自定义属性值
        arcProgress.setBoardWidth(mTypedArray.getInt(0, 20));
        arcProgress.setArc_Radius(mTypedArray.getInt(1, 180));
        arcProgress.setProgressColor(mTypedArray.getColor(2, Color.YELLOW));

        tv_curr_step.setTextSize(mTypedArray.getInt(4, 20));
        tv_goal_num.setTextSize(mTypedArray.getInt(6, 20));
        tv_str_goal.setTextSize(mTypedArray.getInt(7, 20));
        tv_str_steps.setTextSize(mTypedArray.getInt(5, 15));
        img_arc_icon.setImageResource(mTypedArray.getResourceId(3, 0));
        // Recycled only after every value is read, since a TypedArray must not be used after
        // recycle.
        mTypedArray.recycle();
        Log.d("LocationLang","onCreate: ArcMainView 构造函数   "+MultiLanguageUtil.getLocationLang());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void refresh(float max, float curr) {
        // Both counts are cast to int for display, so 2999.9 shows as "2999" and the goal 8000.0
        // as "8000".
        tv_curr_step.setText(String.valueOf((int) curr));
        tv_str_goal.setText(UIUtils.getString(R.string.main_today_goal) + " " + String.valueOf((int) max));
        // Progress is a percentage of max: curr 2000 and max 8000 give 25, and the animator steps
        // the ring through 0..25 over 500 ms with one setProgress per frame. With max 0 and a
        // positive curr the quotient is Infinity, which the int cast turns into Integer.MAX_VALUE.
        float num = (curr / max) * 100;
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) num);
        animator.setDuration(500);
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                arcProgress.setProgress(value);
            }

        });

        animator.start();

        // Max is fixed at 100 so the animated percentages span the full ring.
        arcProgress.setMax(100);
        arcProgress.refresh();
        invalidate();
        Log.d("LocationLang","onCreate: ArcMainView 刷新函数   "+MultiLanguageUtil.getLocationLang());
    }


    /***
     * 添加当前步数
     *
     * @param currStep 当前步数
     */
    public ArcMainView setCurrStep(int currStep) {
        // Zero or negative counts are ignored, keeping the previous value, initially 0.
        if (currStep > 0) {
            this.CurrProgress = currStep;
        }
        return this;
    }


    /***
     * 添加最大步数
     *
     * @param maxStep 最大步数
     */
    public ArcMainView setMaxStep(int maxStep) {
        // A non-positive goal likewise keeps the previous value, initially 1000.
        if (maxStep > 0) {
            this.MaxProgress = maxStep;
        }
        return this;
    }

    /***
     * 对圆环中数字之下的文字内容的设置
     *
     * @param top 第一行显示的内容
     * @param bot 第一行内容之下文字内容
     */
    public ArcMainView setCustomTitle(String top, String bot) {
        // Both strings must be non-empty for either to change; a null argument throws
        // NullPointerException at isEmpty.
        if (!top.isEmpty() && !bot.isEmpty()) {
            this.TopStr = top;
            this.BotStr = bot;
        }
        return this;
    }

    /***
     * 图片赋值
     *
     */
    public ArcMainView setIcon(int id) {
        img_arc_icon.setImageResource(id);
        return this;
    }


}
