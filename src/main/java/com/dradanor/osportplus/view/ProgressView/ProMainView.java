/*
 * Compound card that inflates layout_main_progress, holds its title texts, icon and
 * LevelProgressBar, and forwards the data setters to the bar. The style number comes from
 * attribute index 4, with a default of 1, and at construction init queues that style on the bar
 * and sets the matching title. setPro_Model only stores a new number, which reaches the bar when
 * refresh is called. Setters return this for chaining, and refresh is what makes the bar redraw.
 */
package com.dradanor.osportplus.view.ProgressView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.ThemeTextView;

import java.util.List;

public class ProMainView extends RelativeLayout {

    private static final String TAG = "ProMainView";
    private ThemeTextView tv_title;
    private ThemeTextView tv_right_title;
    private LevelProgressBar levelProgressBar;
    private ThemeTextView tv_img_right;
    private ThemeTextView tv_ll_right;
    private ThemeTextView tv_ll;
    private ImageView item_icon;

    private int TextColor, progressHeight, Item_icon;

    private int ProModel;
    private float TextSize;

    public ProMainView(Context context) {
        this(context, null);
    }

    public ProMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, because every findViewById below and the icon set in
        // obtainStyledAttributes need the child views to exist.
        LayoutInflater.from(context).inflate(R.layout.layout_main_progress, this);
        tv_title = (ThemeTextView) findViewById(R.id.tv_title);
        tv_right_title = (ThemeTextView) findViewById(R.id.tv_right_title);
        tv_img_right = (ThemeTextView) findViewById(R.id.tv_img_right);
        tv_ll_right = (ThemeTextView) findViewById(R.id.tv_ll_right);
        tv_ll = (ThemeTextView) findViewById(R.id.tv_ll);
        item_icon = (ImageView) findViewById(R.id.item_icon);
        levelProgressBar = (LevelProgressBar) findViewById(R.id.level_progress_bar);
        // Attributes must be read before init, because init switches on the ProModel read from
        // them.
        obtainStyledAttributes(attrs);
        init(levelProgressBar);
    }

    public ProMainView(Context context, int defStyleAttr, AttributeSet attrs) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_main_progress, this);
        tv_title = (ThemeTextView) findViewById(R.id.tv_title);
        tv_right_title = (ThemeTextView) findViewById(R.id.tv_right_title);
        tv_img_right = (ThemeTextView) findViewById(R.id.tv_img_right);
        tv_ll_right = (ThemeTextView) findViewById(R.id.tv_ll_right);
        tv_ll = (ThemeTextView) findViewById(R.id.tv_ll);
        item_icon = (ImageView) findViewById(R.id.item_icon);
        levelProgressBar = (LevelProgressBar) findViewById(R.id.level_progress_bar);
        obtainStyledAttributes(attrs);
        init(levelProgressBar);
    }

    private void init(LevelProgressBar levelProgress) {
        // Only 1, 2 and 3 are handled; any other value leaves the bar with no style queued and the
        // title unset.
        switch (ProModel) {
            //体重
            case 1:
                levelProgress.setProModel(1);
                tv_title.setText(UIUtils.getString(R.string.str_main_weight));
                tv_ll_right.setText(UIUtils.getString(R.string.main_today_goal) + "  --"
                        + UIUtils.getString(R.string.str_main_kg));
                break;
            //睡眠
            case 2:
                levelProgress.setProModel(2);
                tv_title.setText(UIUtils.getString(R.string.str_main_sleep));
                break;
            //心率
            case 3:
                levelProgress.setProModel(3);
                tv_title.setText(UIUtils.getString(R.string.str_main_heart));
                break;

        }
    }

    public ProMainView setTv_title(int TextSize, String title) {
        tv_title.setTextSize(TextSize);
        tv_title.setText(title);
        return this;
    }

    public ProMainView setPro_Model(int ProModel) {
        this.ProModel = ProModel;
        return this;
    }

    public ProMainView setTv_right_title(int TextSize, String title) {
        tv_right_title.setTextSize(TextSize);
        tv_right_title.setText(title);
        return this;
    }

    public ProMainView setTv_img_right(int TextSize, String title) {
        tv_img_right.setTextSize(TextSize);
        tv_img_right.setText(title);
        return this;
    }

    public void refresh() {
        // setProModel appends, so after setPro_Model the bar draws both the construction style and
        // this one on the same line, in that order; each further refresh queues the style again.
        levelProgressBar.setProModel(ProModel);
        levelProgressBar.refresh();
        this.invalidate();
    }

    public ProMainView setSleepList(List list, String[] ss) {
        levelProgressBar.setSleepList(list, ss);
        return this;
    }

    public ProMainView setTextArr(String[] TextArr) {
        levelProgressBar.setTextArr(TextArr);
        return this;
    }

    public ProMainView setColorArr(int[] ColorArr) {
        levelProgressBar.setColorArr(ColorArr);
        return this;
    }

    public ProMainView setTv_ll_right(int TextSize, String title) {
        tv_ll_right.setTextSize(TextSize);
        tv_ll_right.setText(title);
        return this;
    }

    public ProMainView setLevel(int le, Float lep) {
        levelProgressBar.setLevel(le, lep);
        return this;
    }


    public ProMainView setProgress(int maxProgress, int CurrProgress) {
        // Converts to a whole, truncated percentage: 72 of 120 gives 60. A zero maxProgress makes
        // the float division infinite, which the int cast turns into Integer.MAX_VALUE for 72 of
        // 0.
        float num = (float) CurrProgress / maxProgress * 100;
        int i = (int) num;
        levelProgressBar.setCurrX(i);
        return this;
    }

    public ProMainView setTv_ll(int TextSize, String title) {
        tv_ll.setTextSize(TextSize);
        tv_ll.setText(title);
        return this;
    }

    /**
     * Delegates to the constructor that takes defStyleAttr before attrs.
     */
    public ProMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, defStyleAttr, attrs);
    }

    private void obtainStyledAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProMainView);
        // Index 0 is the icon, 1 the text size as a dimension, 2 the colour read as an integer, 3
        // the bar height, and 4 the style number, which defaults to weight.
        TextSize = typedArray.getDimension(1, 30);
        TextColor = typedArray.getInteger(2, Color.GRAY);
        progressHeight = typedArray.getInteger(3, 30);
        ProModel = typedArray.getInteger(4, 1);
        item_icon.setImageResource(typedArray.getResourceId(0, R.mipmap.ic_launcher));
        typedArray.recycle();
    }
}
