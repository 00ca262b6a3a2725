/*
 * Tracks a single horizontal swipe per touch. startSwipe finds the row under the down point, and
 * the intercept and touch handlers switch to swiping once the finger passes the touch slop
 * sideways. Moves shift the row, and finishSwipe resets it and reports a dismiss. The swipe state
 * lives in fields shared by both handlers.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows can be swiped sideways: a row moved by more than a third of its width is
 * dismissed, and the callback is told its position; a shorter swipe puts the row back.
 */
public class SwipeDismissListView extends ListView {

    private final int touchSlop;
    private MultiWindowCallback dismissCallback;
    private View swipedRow;
    private int swipedPosition = INVALID_POSITION;
    private float downX;
    private boolean swiping;

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance the platform requires a finger to travel before a move counts as a gesture.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setOnDismissCallback(MultiWindowCallback callback) {
        dismissCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startSwipe(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(event)) {
            // Returning true takes the rest of the gesture from the row's children, so
            // onTouchEvent receives the moves.
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startSwipe(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(event)) {
                    swiping = true;
                }
                if (swiping && swipedRow != null) {
                    // The row follows the finger exactly, and the list does not scroll while a row
                    // is swiped.
                    swipedRow.setTranslationX(event.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && swipedRow != null) {
                    // For a row 600 wide the threshold is 200: lifting at 250 away dismisses the
                    // row, lifting at 150 puts it back, and a cancel never dismisses.
                    finishSwipe(event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getX() - downX) > swipedRow.getWidth() / 3f);
                    return true;
                }
                swiping = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startSwipe(MotionEvent event) {
        downX = event.getX();
        swiping = false;
        swipedPosition = pointToPosition((int) event.getX(), (int) event.getY());
        // Child views cover only the visible rows, so the child index is the position minus the
        // first visible one.
        swipedRow = swipedPosition == INVALID_POSITION ? null
                : getChildAt(swipedPosition - getFirstVisiblePosition());
    }

    private boolean isHorizontalSwipe(MotionEvent event) {
        // Only the sideways distance is checked, whatever the vertical movement.
        return swipedRow != null && Math.abs(event.getX() - downX) > touchSlop;
    }

    private void finishSwipe(boolean dismiss) {
        View row = swipedRow;
        int position = swipedPosition;
        // The state is cleared and the row put back before the callback, so the callback may
        // change the adapter while the row view is reused for another item.
        swiping = false;
        swipedRow = null;
        swipedPosition = INVALID_POSITION;
        row.setTranslationX(0);
        if (dismiss && dismissCallback != null) {
            dismissCallback.onItemSelected(position);
        }
    }
}
