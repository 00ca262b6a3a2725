/*
 * Tracks the title bar's show animation: while it runs, animating is set and the scroller counts
 * margins upward on the watcher thread, and at the end animating is cleared.
 */
package com.zalnotec.browser.view;

import android.animation.Animator;

import com.zalnotec.browser.utils.Logger;

/**
 * Title: ShowHeaderAnimatorListener.java
 */
class ShowHeaderAnimatorListener implements Animator.AnimatorListener {

    final TitleHelper helper;

    ShowHeaderAnimatorListener(TitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        helper.animating = true;
        // The direction is set together with animating, since TitleWatcherThread may start
        // runScroll on its next 20 ms poll.
        helper.scroller.setScrollingDown(true);
    }

    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        Logger.verbose("LYWebViewTitleHelper", "showHeadAnimatorLister onAnimationEnd");
        helper.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

    }

}
