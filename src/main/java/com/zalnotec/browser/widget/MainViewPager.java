/*
 * Adds two controls to the lockable pager: a vertical swipe on page 0 that toggles streamOpen, and
 * a paused flag that shuts out touches entirely. onInterceptTouchEvent records where each gesture
 * starts and tests every move for that swipe before the pager may page horizontally. While the
 * stream is open, neither interception nor touch handling pages. Opening or closing publishes 1 or
 * 0 to the stream observable and tells the toggle listener. Horizontal scroll positions go to the
 * main pager observable.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zalnotec.browser.viewobserver.MainViewPagerChangedObservable;
import com.zalnotec.browser.viewobserver.StreamViewChangedObservable;
import com.zalnotec.browser.viewobserver.ViewChangedObservableManager;

/**
 * The home tab's pager. Its scroll between the first two pages is published to the views that
 * follow it. On the first page a swipe up opens the news stream over the page and a swipe down
 * closes it; the stream's progress is published too, and the toggle listener is told.
 */
public class MainViewPager extends LYViewPager {

    private static final int STREAM_PAGE = 0;
    private static final int SWIPE_SLOP_FACTOR = 4;

    private ToggleListener streamToggledListener;
    private boolean streamOpen;
    private boolean paused;
    private final int swipeDistance;
    private float downX;
    private float downY;

    public MainViewPager(Context context) {
        this(context, null);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four times the system touch slop, e.g. an 8 px slop gives 32 px before a vertical move
        // counts as a swipe.
        swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * SWIPE_SLOP_FACTOR;
    }

    public void setStreamToggledListener(ToggleListener listener) {
        streamToggledListener = listener;
    }

    /**
     * Whether the pager takes the user's swipes: not while paused, scroll-locked or under the open
     * news stream.
     */
    public boolean isInteractive() {
        // Same conditions that onTouchEvent checks, so this tells whether a swipe would page.
        return !paused && !streamOpen && isScrollEnabled();
    }

    public boolean canPageRight() {
        // False with no adapter or on the last page; with 0 pages the current item is never below
        // -1, so it is false then too.
        return getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isStreamOpen() {
        return streamOpen;
    }

    public void openStream() {
        setStreamOpen(true);
    }

    public void closeStream() {
        setStreamOpen(false);
    }

    private void setStreamOpen(boolean open) {
        // A repeated call with the same value publishes nothing and does not notify.
        if (streamOpen == open) {
            return;
        }
        streamOpen = open;
        ViewChangedObservableManager.getInstance(StreamViewChangedObservable.class).publish(open ? 1f : 0f);
        if (streamToggledListener != null) {
            streamToggledListener.onToggled(open);
        }
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // ViewPager requires this super call and throws if it is skipped.
        super.onPageScrolled(position, offset, offsetPixels);
        ViewChangedObservableManager.getInstance(MainViewPagerChangedObservable.class)
                .onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (paused) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (handleVerticalSwipe(event)) {
                    // Returning true takes the rest of the gesture away from the children once the
                    // swipe has toggled the stream.
                    return true;
                }
                break;
            default:
                break;
        }
        // Does not intercept while the stream is open, so the stream's views keep their moves;
        // otherwise LYViewPager's scroll lock still applies.
        return !streamOpen && super.onInterceptTouchEvent(event);
    }

    /**
     * A swipe mostly upward on the first page opens the stream, mostly downward closes it.
     */
    private boolean handleVerticalSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        // Counts only on the first page, for a move of at least swipeDistance vertically that is
        // no less vertical than horizontal. With 32 px, dx 10 and dy -40 opens the stream, while
        // dx 50 and dy -40 does not.
        if (getCurrentItem() != STREAM_PAGE || Math.abs(dy) < swipeDistance || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy < 0 && !streamOpen) {
            openStream();
            return true;
        }
        if (dy > 0 && streamOpen) {
            closeStream();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !paused && !streamOpen && super.onTouchEvent(event);
    }
}
