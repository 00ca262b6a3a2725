/*
 * Drives the tip view's fade-in. The view becomes visible when the animation starts, and 1000 ms
 * after it ends TipFadeRunnable starts the fade-out. TipFadeOutListener then finishes the fade-out
 * by hiding the view.
 */
package com.news.yazhidao.pages;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class TipFadeInListener implements Animation.AnimationListener {

    final NewsFeedFgt fragment;

    TipFadeInListener(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // new Handler() binds to the looper of the thread that delivers onAnimationEnd.
        new Handler().postDelayed(new TipFadeRunnable(this),1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
