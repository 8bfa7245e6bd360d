/*
 * A ring widget with an icon and two lines of custom text. The two-argument constructor inflates
 * view_arc_layout and styles the ArcProgress ring and the texts from the ArcView attributes. It
 * scales the icon from a size set for a 1080-pixel-wide screen to this screen, centers it, and
 * shows the default texts. refresh puts a caller's label under the current value and animates the
 * ring from 0 to the percentage reached. setIcon and setCustomTitle update the icon and the texts
 * directly and return this for chaining.
 */
package com.dradanor.osportplus.view.MainArc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ThemeTextView;

public class ArcView extends RelativeLayout {

    private ArcProgress arcProgress;
    private ImageView img_arc_icon;
    private LinearLayout ll_Custon;
    private int MaxProgress = 1000;
    private int CurrProgress = 0;
    private String TopStr = "15.5";
    private String BotStr = "km";
    private ThemeTextView tv_custom_top;
    private ThemeTextView tv_custom_bottom;

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_arc_layout, this);
        //获取子View引用
        arcProgress = (ArcProgress) findViewById(R.id.arcProgress);
        img_arc_icon = (ImageView) findViewById(R.id.img_Arc_icon);
        tv_custom_top = (ThemeTextView) findViewById(R.id.tv_custom_top);
        tv_custom_bottom = (ThemeTextView) findViewById(R.id.tv_custom_bottom);
        ll_Custon = (LinearLayout) findViewById(R.id.ll_Custon);

        // 获得需要的属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        //获取自定义属性值
        arcProgress.setBoardWidth(mTypedArray.getInt(0, 20));
        arcProgress.setArc_Radius(mTypedArray.getInt(1, 180));
        arcProgress.setProgressColor(mTypedArray.getColor(2, Color.BLUE));

        // Until the first refresh, the ring shows the field defaults: progress 0 of max 1000.
        arcProgress.setProgress(CurrProgress);
        arcProgress.setMax(MaxProgress);
        arcProgress.invalidate();

        tv_custom_top.setTextSize(mTypedArray.getInt(4, 15));
        tv_custom_bottom.setTextSize(mTypedArray.getInt(5, 15));

        // The icon size is read before recycle and converted afterwards; it is an int in units for
        // a 1080-pixel-wide screen, default 50.
        int custom_img_size = mTypedArray.getInt(6, 50);
        img_arc_icon.setImageResource(mTypedArray.getResourceId(3, 0));
        mTypedArray.recycle();
        custom_img_size = GetLocalResolution(custom_img_size);
        // The new LayoutParams replace the ones from the layout file, so centring has to be added
        // again or the icon would sit at the top-left.
        LayoutParams r = new LayoutParams(custom_img_size, custom_img_size);
        //设置父容器 xml布局 居中，这里也设置居中 ,addRule用于相对布局设置居中
        r.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_arc_icon.setLayoutParams(r);

        tv_custom_top.setText(TopStr);
        tv_custom_bottom.setText(BotStr);
    }

    /***
     * 将按 1080 像素宽屏幕设定的尺寸换算为本机屏幕上的实际像素
     *
     * @param r 按 1080 像素宽屏幕设定的尺寸
     */
    public int GetLocalResolution(float r) {
        // The size is multiplied by screen width over 1080: on a 720-pixel-wide screen sc is 1.5,
        // so 50 becomes 33 after truncation.
        double sc = 1080.0 / getScreenWidth();
        return (int) (r / sc);
    }

    private int getScreenWidth() {
        // Reads the width in pixels of the default display from its DisplayMetrics.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void refresh(float max, float curr, String disconents) {
        Log.d("ArcView", "刷新方法");
        // The label changes only the text view; BotStr keeps its old value.
        tv_custom_bottom.setText(disconents);
        float curr_int = curr;
        // curr_int equals curr, so either branch gives String.valueOf of the float: 3 shows as
        // "3.0" and 2.5 as "2.5".
        String curr_str = curr > curr_int ? String.valueOf(curr) : String.valueOf(curr_int);
        tv_custom_top.setText(curr_str);
        // The percentage of max is animated from 0 over 500 ms, so curr 3 of max 12 gives 25. Max
        // is then set to 100 so those values span the ring.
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
        arcProgress.setMax(100);
        arcProgress.refresh();
        invalidate();
    }


    /***
     * 设置图标
     *
     * @param id 当前显示的图标图片
     */
    public ArcView setIcon(int id) {
        // The null check covers views made with the one-argument constructor, which never looks up
        // img_arc_icon.
        if (img_arc_icon != null) {
            img_arc_icon.setImageResource(id);
        }

        return this;
    }


    /***
     * 对圆环中数字之下的文字内容的设置
     *
     * @param top 第一行显示的内容
     * @param bot 第一行内容之下文字内容
     */
    public ArcView setCustomTitle(String top, String bot) {
        Log.d("ArcView", "top: " + top + "   bot:  " + bot);
        this.TopStr = top;
        this.BotStr = bot;
        // Only tv_custom_top is checked because both text views are looked up together in the same
        // constructor; the fields are stored even when the views are absent.
        if (tv_custom_top != null) {
            tv_custom_top.setText(TopStr);
            tv_custom_bottom.setText(BotStr);
        }
        return this;
    }


}
