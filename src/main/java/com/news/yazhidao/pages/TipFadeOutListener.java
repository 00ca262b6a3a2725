/*
 * Ends the tip fade-out by setting the fragment's tip view to GONE, reaching it through the
 * runnable and its fade-in listener.
 */
package com.news.yazhidao.pages;

import android.view.View;
import android.view.animation.Animation;

class TipFadeOutListener implements Animation.AnimationListener {

    final TipFadeRunnable runnable;

    TipFadeOutListener(TipFadeRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation does not set fillAfter, so the view returns to full opacity when it ends;
        // setting GONE here keeps it hidden.
        runnable.listener.fragment.tipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
