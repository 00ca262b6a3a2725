package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for Handmark PullToRefresh (no usable jar is served), with the members the app calls,
 * under the names it calls them (f = onRefreshComplete, g = setRefreshing, listeners n and q). A
 * pull past the threshold and released starts a refresh: a spinner shows at that end until f().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    /**
     * The listener under its real name; it is the same listener as n.
     */
    public interface OnRefreshListener2<V extends View> extends n<V> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

        @Override
        default void a(PullToRefreshBase<V> refreshView) {
            onPullDownToRefresh(refreshView);
        }

        @Override
        default void b(PullToRefreshBase<V> refreshView) {
            onPullUpToRefresh(refreshView);
        }
    }

    private final T refreshableView;
    private final ProgressBar headerSpinner;
    private final ProgressBar footerSpinner;
    private final int touchSlop;
    private final int pullThreshold;

    private State state = State.RESET;
    private n<T> refreshListener;
    private q pullEventListener;
    private float downY;
    private boolean beingDragged;
    private boolean pullingDown;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerSpinner = new ProgressBar(context);
        footerSpinner = new ProgressBar(context);
        headerSpinner.setVisibility(GONE);
        footerSpinner.setVisibility(GONE);
        refreshableView = createRefreshableView(context);
        addView(headerSpinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerSpinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    abstract boolean isReadyForPullStart();

    abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(n<T> listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(q listener) {
        pullEventListener = listener;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /**
     * setRefreshing: shows the top spinner and asks the listener for a pull-down refresh.
     */
    public final void g() {
        if (!isRefreshing()) {
            pullingDown = true;
            setState(State.MANUAL_REFRESHING);
        }
    }

    /**
     * onRefreshComplete: back to rest, spinners hidden.
     */
    public final void f() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void onRefreshComplete() {
        f();
    }

    /**
     * Lays the views out again after the app changed what they show.
     */
    public void q() {
        requestLayout();
    }

    private void setState(State newState) {
        state = newState;
        boolean refreshing = isRefreshing();
        headerSpinner.setVisibility(refreshing && pullingDown ? VISIBLE : GONE);
        footerSpinner.setVisibility(refreshing && !pullingDown ? VISIBLE : GONE);
        if (pullEventListener != null) {
            pullEventListener.a(newState);
        }
        if (refreshing && refreshListener != null) {
            if (pullingDown) {
                refreshListener.a(this);
            } else {
                refreshListener.b(this);
            }
        }
    }

    private void checkForDrag(float y) {
        if (refreshListener == null) {
            return;
        }
        float dy = y - downY;
        // Either end can start a pull here whenever a refresh listener is set, while the library
        // pulls only from the start unless its mode allows the end.
        if (dy > touchSlop && isReadyForPullStart()) {
            beingDragged = true;
            pullingDown = true;
        } else if (dy < -touchSlop && isReadyForPullEnd()) {
            beingDragged = true;
            pullingDown = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkForDrag(event.getY());
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkForDrag(event.getY());
                }
                if (beingDragged) {
                    // The distance counts one to one, and the list does not move with the finger;
                    // the library divides the pull by a friction factor and scrolls its header or
                    // footer into view.
                    float distance = pullingDown ? event.getY() - downY : downY - event.getY();
                    State pulled = distance >= pullThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (pulled != state) {
                        setState(pulled);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
