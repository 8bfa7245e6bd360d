/*
 * Pull-to-refresh header that inflates a layout holding an arrow, a spinner image, a hint text and
 * last-update labels, then drives them from the refresh layout's IHeaderView callbacks. While the
 * user drags, the hint switches between normal and ready text and the arrow turns in proportion to
 * the pull. startAnim swaps the arrow for the frame-animated spinner, and reset swaps them back.
 * Every callback uses the views found in init, so init must run first, and the three-argument
 * constructor, which the other two chain to, guarantees that.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.R;

public class TimeLoadingView extends FrameLayout implements IHeaderView {

    /**
     * 顶部刷新View
     */
    private RelativeLayout mHeaderContainer;
    /**
     * 顶部刷新图标
     */
    private ImageView mArrowImageView;
    /**
     * 顶部刷新上次更新时间TextView
     */
    private TextView mHeaderTimeView;
    /**
     * 顶部刷新上次更新时间标题TextView
     */
    private TextView mHeaderTimeViewTitle;
    /**
     * 顶部刷新提示TextView
     */
    private TextView mHintTextView;

    /**
     * 旋转动画持续时间
     */
    private static final int ROTATE_ANIM_DURATION = 150;
    /**
     * 旋转动画
     */
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    /**
     * 上部头加载View
     */
    private ImageView loadingView;

    public TimeLoadingView(Context context) {
        this(context, null);
    }

    public TimeLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with a null parent and then adds the root as the only child, so the ids below are
     * looked up in the inflated tree before it is attached; every later method relies on these
     * fields being non-null.
     */
    private void init() {
        /**
         * 初始化顶部刷新控件
         */
        View view = View.inflate(getContext(), R.layout.view_refresh_header, null);
        mHeaderContainer = (RelativeLayout) view.findViewById(R.id.pull_to_refresh_header_content);
        mArrowImageView = (ImageView) view.findViewById(R.id.pull_to_refresh_header_arrow);
        mHintTextView = (TextView) view.findViewById(R.id.pull_to_refresh_header_hint_textview);
        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        mHeaderTimeView = (TextView) view.findViewById(R.id.pull_to_refresh_header_time);
        mHeaderTimeViewTitle = (TextView) view.findViewById(R.id.pull_to_refresh_last_update_time_text);
        addView(view);
    }

    /**
     * An empty or null label hides the title with INVISIBLE, which keeps its space in the layout,
     * while the time text is still set and simply shows nothing.
     */
    public void setLastUpdatedLabel(String label) {
        mHeaderTimeViewTitle.setVisibility(TextUtils.isEmpty(label) ? INVISIBLE : VISIBLE);
        mHeaderTimeView.setText(label);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // The hint only changes strictly below or strictly above 1, so at exactly 1.0 it keeps
        // whatever text it already had.
        if (fraction < 1.0f) {
            mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        }
        if (fraction > 1.0f) {
            mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
        }
        // The fraction is scaled by headHeight over maxHeadHeight: fraction 0.5, headHeight 100
        // and maxHeadHeight 200 turn the arrow 0.5*100/200*180 = 45 degrees.
        mArrowImageView.setRotation((fraction * headHeight / maxHeadHeight) * 180);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Only a release below the trigger fraction touches the views; at or above it the header
        // keeps its ready state until startAnim runs.
        if (fraction < 1.0f) {
            mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
            mArrowImageView.setRotation((fraction * headHeight / maxHeadHeight) * 180);
            // The swap back to the arrow happens only when the arrow is GONE; an INVISIBLE arrow
            // is left as it is.
            if (mArrowImageView.getVisibility() == GONE) {
                mArrowImageView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // No closing animation is played: the listener is told at once, so the caller can go on
        // straight away.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }
}
