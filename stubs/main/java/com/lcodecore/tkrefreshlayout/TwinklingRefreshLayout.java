// Stands in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served): a layout
// around one scrolling child that, pulled down while the child is at its top, shows the header
// view and, released past the refresh height, calls onRefresh until finishRefreshing(). Load-more
// at the bottom is not played by this stand-in.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private IHeaderView headerView;
    private RefreshListenerAdapter listener;
    private float density;
    /** Pull distance, in px, at which a release starts a refresh. */
    private float headHeight;
    /** Largest pull distance in px. */
    private float maxHeadHeight;
    private boolean enableLoadmore = true;
    private boolean overScrollBottomShow = true;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private float pull;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) maxHeadHeight, Gravity.TOP));
        applyPull(pull);
    }

    /** Largest pull, in dp. */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        maxHeadHeight = maxHeadHeightDp * density;
        headHeight = Math.min(headHeight, maxHeadHeight);
        if (headerView != null) {
            headerView.getView().getLayoutParams().height = (int) maxHeadHeight;
        }
    }

    /**
     * The flag is only stored, so in this stub the content never bounces past its bottom, whatever
     * the value.
     */
    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    /**
     * The flag is only stored, so no pull-up load-more happens in this stub, unlike the library,
     * where enabling it lets a pull up at the bottom of the content load more.
     */
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    /** Opens the header and starts a refresh, as a release past the refresh height does. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        OnAnimEndListener end = new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                refreshing = false;
                if (headerView != null) {
                    headerView.reset();
                }
                applyPull(0);
                if (listener != null) {
                    listener.onFinishRefresh();
                }
            }
        };
        if (headerView != null) {
            headerView.onFinish(end);
        } else {
            end.onAnimEnd();
        }
    }

    private void beginRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        applyPull(headHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (headerView == null || child != headerView.getView()) {
                return child;
            }
        }
        return null;
    }

    private void applyPull(float distance) {
        pull = distance;
        View content = content();
        if (content != null) {
            content.setTranslationY(distance);
        }
        if (headerView != null) {
            headerView.getView().setTranslationY(distance - maxHeadHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (atTop && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                applyPull(Math.max(0, Math.min(maxHeadHeight, ev.getY() - downY)));
                float fraction = pull / headHeight;
                if (headerView != null) {
                    headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
                }
                if (listener != null) {
                    listener.onPullingDown(this, fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (pull >= headHeight) {
                    beginRefresh();
                } else {
                    float released = pull / headHeight;
                    if (headerView != null) {
                        headerView.onPullReleasing(released, maxHeadHeight, headHeight);
                    }
                    if (listener != null) {
                        listener.onPullDownReleasing(this, released);
                    }
                    applyPull(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
