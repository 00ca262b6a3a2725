/*
 * Lets a view be dragged across the screen and treats a short press as a tap. On down, the press
 * point is stored twice: rawX and rawY keep the start, and touchOffsetX and touchOffsetY track the
 * last point seen. Each move shifts all four edges by the distance since the last point, clamps
 * the box to the screen with its size kept, and lays the view out there. On up, the last tracked
 * point is compared with the start. Every event is consumed, so the view receives the whole
 * gesture.
 */
package com.zalnotec.browser.view;

import android.view.MotionEvent;
import android.view.View;

class FullScreenTouchListener implements View.OnTouchListener {
    final FullScreenTouchView owner;

    FullScreenTouchListener(FullScreenTouchView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.rawX = (int) event.getRawX();
                owner.rawY = (int) event.getRawY();
                owner.touchOffsetX = (int) event.getRawX();
                owner.touchOffsetY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x2 = (int) event.getRawX();
                int y2 = (int) event.getRawY();
                int offsetX = x2 - owner.touchOffsetX;
                int offsetY = y2 - owner.touchOffsetY;
                owner.top = owner.getTop() + offsetY;
                owner.bottom = owner.getBottom() + offsetY;
                owner.left = owner.getLeft() + offsetX;
                owner.right = owner.getRight() + offsetX;
                // Clamp example: left 5 and a move of -20 give left -15, so left becomes 0 and
                // right becomes the view width.
                if (owner.left < 0) {
                    owner.left = 0;
                    owner.right = owner.left + owner.getWidth();
                }
                if (owner.right > owner.screenWidth) {
                    owner.right = owner.screenWidth;
                    owner.left = owner.right - owner.getWidth();
                }

                if (owner.top < 0) {
                    owner.top = 0;
                    owner.bottom = owner.top + owner.getHeight();
                }
                if (owner.bottom > owner.screenHeight) {
                    owner.bottom = owner.screenHeight;
                    owner.top = owner.bottom - owner.getHeight();
                }
                owner.layout(owner.left, owner.top, owner.right, owner.bottom);
                // The tracked point advances only on moves, so the up test below measures from the
                // last move and not from the up event itself.
                owner.touchOffsetX = (int) event.getRawX();
                owner.touchOffsetY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // a movement of at most 10 pixels on both axes counts as a tap
                boolean isSkip = Math.abs(owner.touchOffsetX - owner.rawX) > 10
                        || Math.abs(owner.touchOffsetY - owner.rawY) > 10 ? false : true;

                if (isSkip) {
                    owner.onSkipClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
