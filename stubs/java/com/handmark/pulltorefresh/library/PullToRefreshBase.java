/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not the library's code:
 * a vertical layout holding the refreshable view between a start label and an end label. A downward drag
 * while the view cannot scroll up (mode allowing start), or an upward drag while it cannot scroll down
 * (mode allowing end), pulled far enough and released, sets refreshing and calls the matching
 * OnRefreshListener2 method; onRefreshComplete() ends it. No pull animation. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** 旧名，等同于 PULL_FROM_START */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int releaseDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private float initialY;
    private Mode pulling; // PULL_FROM_START 或 PULL_FROM_END：正在拉动；null：没有
    private boolean canRelease;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (40 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, "下拉刷新", "正在刷新...", "松开以刷新");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "正在加载...", "松开加载更多");
        // 与原库一样，XML 里的属性也交给被包装的视图
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setVisibility(View.VISIBLE);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * Only stores the mode. The library also rebuilds its header and footer for the new mode,
     * while here both stay in the layout whatever the mode.
     */
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) headerLayout.setPullLabel(pullLabel);
                if (includeEnd) footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) headerLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) headerLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) footerLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.hide();
        footerLayout.hide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    startPullIfReady(event.getY());
                }
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event.getY());
                return mode != Mode.DISABLED && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    startPullIfReady(event.getY());
                } else {
                    updatePull(event.getY());
                }
                return pulling != null;
            case MotionEvent.ACTION_UP:
                if (pulling != null) {
                    updatePull(event.getY());
                    finishPull(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    finishPull(false);
                    return true;
                }
                break;
        }
        return false;
    }

    private void startGesture(float y) {
        initialY = y;
        pulling = null;
        canRelease = false;
    }

    private void startPullIfReady(float y) {
        if (refreshing) {
            return;
        }
        float dy = y - initialY;
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            pulling = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            pulling = Mode.PULL_FROM_END;
        }
        if (pulling != null) {
            updatePull(y);
        }
    }

    private void updatePull(float y) {
        float dy = y - initialY;
        float distance = (pulling == Mode.PULL_FROM_START ? dy : -dy) / FRICTION;
        // Release needs 40 dp after dividing by the friction of 2, which is 80 dp of finger
        // travel. The library compares the divided drag with the header or footer height instead.
        canRelease = distance >= releaseDistance;
        if (pulling == Mode.PULL_FROM_START) {
            headerLayout.showPull(canRelease);
        } else {
            footerLayout.showPull(canRelease);
        }
    }

    private void finishPull(boolean released) {
        Mode pulled = pulling;
        pulling = null;
        if (!released || !canRelease) {
            headerLayout.hide();
            footerLayout.hide();
            return;
        }
        refreshing = true;
        if (pulled == Mode.PULL_FROM_START) {
            headerLayout.showRefreshing();
            if (onRefreshListener != null) {
                onRefreshListener.onPullDownToRefresh(this);
            }
        } else {
            footerLayout.showRefreshing();
            if (onRefreshListener != null) {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
