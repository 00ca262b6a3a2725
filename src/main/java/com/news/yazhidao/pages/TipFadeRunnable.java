/*
 * Runnable that fades the tip view from full to zero opacity over 500 ms and leaves the end of the
 * fade to TipFadeOutListener.
 */
package com.news.yazhidao.pages;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class TipFadeRunnable implements Runnable {

    final TipFadeInListener listener;

    TipFadeRunnable(TipFadeInListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        listener.fragment.tipView.startAnimation(alphaAnimation);
        // The listener is attached on the same thread right after startAnimation, before the next
        // frame runs the animation, so onAnimationEnd still reaches it.
        alphaAnimation.setAnimationListener(new TipFadeOutListener(this));
    }
}
