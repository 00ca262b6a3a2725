/*
 * Runnable that simulates a touch at the centre of the activity's touchView. Sizes are halved with
 * integer division, e.g. 301 by 200 px gives (150, 100). Before layout both sizes are 0, so the
 * touch would land at (0, 0).
 */
package com.news.yazhidao.pages;

class VideoCenterRunnable implements Runnable {

    final PlayVideoAty activity;

    VideoCenterRunnable(PlayVideoAty at) {
        this.activity = at;
    }

    @Override
    public void run() {
        this.activity.simulateTouch(this.activity.touchView, this.activity.touchView.getWidth() / 2,
                this.activity.touchView.getHeight() / 2);
    }
}
