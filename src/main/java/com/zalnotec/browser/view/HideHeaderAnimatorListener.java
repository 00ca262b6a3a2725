/*
 * Tracks the title bar's hide animation for TitleHelper. On start it blocks header moves, raises
 * the animating flag and sets the scroller to count margins downward; on end it restores both
 * flags and calls showProgressBar to settle the title offset and margin.
 */
package com.zalnotec.browser.view;

import android.animation.Animator;

import com.zalnotec.browser.utils.Logger;

/**
 * Title: HideHeaderAnimatorListener.java
 */
class HideHeaderAnimatorListener implements Animator.AnimatorListener {

    final TitleHelper helper;

    HideHeaderAnimatorListener(TitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        helper.headerMovable = false;
        helper.animating = true;
        // TitleWatcherThread sees animating and runs the scroller in this direction on its own
        // thread.
        helper.scroller.setScrollingDown(false);
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        Logger.verbose("LYWebViewTitleHelper",
                "onAnimationEnd getHeight = "
                        + (-helper.titleView.getHeight())
                        + "moveTag = " + helper.moveTag);
        // headerMovable stays false for the whole run; hideIfScrolled only snaps the header
        // through showProgressBar while it is true.
        helper.headerMovable = true;
        helper.animating = false;
        helper.showProgressBar();
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }
}
