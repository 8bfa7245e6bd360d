// Stands in for TwinklingRefreshLayout's SinaRefreshView (com.lcodecore:tkrefreshlayout, not
// served): a header that shows one line telling whether to pull, release or wait.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.R;

public class SinaRefreshView extends FrameLayout implements IHeaderView {

    private final TextView hint;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this one line of text is shown; the library's SinaRefreshView also has an arrow
        // that turns and a spinning loading icon.
        hint = new TextView(context);
        hint.setText(R.string.pull_to_refresh_header_hint_normal);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public void setTextColor(int color) {
        hint.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        hint.setText(fraction < 1f ? R.string.pull_to_refresh_header_hint_normal
                : R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        hint.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        hint.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        hint.setText(R.string.pull_to_refresh_header_hint_normal);
    }
}
