/*
 * Ties MoonView's animation to screen orientation and its dialog. When the animation starts, it
 * shows the moon and locks the Activity to portrait. When it ends, it restores the preferred
 * orientation and, if the dialog is still showing, notifies the controller and dismisses it.
 * Cancelling only restores orientation.
 */
package com.zalnotec.browser.view;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * 月亮动画的回调
 */
class MoonAnimatorListener implements Animator.AnimatorListener {
    final MoonView owner;

    MoonAnimatorListener(MoonView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.moonView.setVisibility(View.VISIBLE);
        ((Activity) this.owner.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.applyOrientation();
        Dialog dialog = owner.dialog;
        // The check means the controller is told only when this listener closes a dialog that is
        // still open.
        if (dialog.isShowing()) {
            owner.controller.onMoonDismissed();
            dialog.dismiss();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.applyOrientation();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
