/*
 * Touch handling on the guide pager. A touch-down stops auto-advance and records where the finger
 * landed.
 */
package com.zalnotec.browser.activity;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
	GuideTouchListener(GuideView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.view.autoAdvance = false;
			this.view.downX = (int) event.getX();
			this.view.downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A leftward drag of more than 100 px on the last page ends the guide. For example,
			// down at x 300 and moved to 180 gives 120.
			if (this.view.downX - event.getX() > 100.0F
					&& this.view.currentPage == 2) {
				this.view.finish();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release within 5 px of the touch-down on both axes counts as a tap and ends the
			// guide.
			if ((this.view.downX - event.getX()) < 5.0F
					&& (this.view.downX - event.getX()) > -5.0F
					&& (this.view.downY - event.getY()) < 5.0F
					&& (this.view.downY - event.getY()) > -5.0F) {
				this.view.finish();
			}
			break;
		}
		// Returning false lets the ViewPager still handle the swipe.
		return false;
	}

	final GuideView view;
}
