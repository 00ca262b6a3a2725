/*
 * Animator listener that sets the given view to GONE when its animation ends, so a hide animation
 * leaves the view out of the layout.
 */
package com.news.yazhidao.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewHideAnimatorListener extends AnimatorListenerAdapter {

    final View hiddenView;
    final NewsDetailWebviewAty newsDetailWebviewAty;

    ViewHideAnimatorListener(NewsDetailWebviewAty newsDetailWebviewAty, View view) {
        this.newsDetailWebviewAty = newsDetailWebviewAty;
        hiddenView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still hides
        // the view.
        hiddenView.setVisibility(View.GONE);
    }
}
