/*
 * A FrameLayout that plays a moon intro inside a dialog. The constructor inflates the layout,
 * picks day or night artwork from NightModeManager, and starts the animation at once. Over two
 * seconds the moon slides from a dimension offset back to its resting place while fading in.
 * MoonAnimatorListener reads the package-private fields to handle orientation and dismissal, so
 * the context must be an Activity.
 */
package com.zalnotec.browser.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.utils.BrowserPrefs;

/**
 * 加载月亮的View
 */
public class MoonView extends FrameLayout {

    /**
     * Milliseconds, shared by both animators so they end together.
     */
    private static final int ANIMATION_DURATION = 2000;

    private static final String PROPERTY_TRANSLATION_Y = "translationY";
    private static final String PROPERTY_ALPHA = "alpha";

    private LinearLayout container;
    /**
     * Package-private so MoonAnimatorListener can make it visible at animation start.
     */
    ImageView moonView;

    private Animator.AnimatorListener animatorListener = new MoonAnimatorListener(this);
    Context context;
    Dialog dialog;
    NightModeManager controller;

    /**
     * dialog and controller must be non-null, because setup reads the controller for artwork and
     * the listener later dismisses the dialog.
     */
    public MoonView(Context context, Dialog dialog, NightModeManager controller) {
        super(context);
        this.context = context;
        this.dialog = dialog;
        this.controller = controller;
        setup();
    }

    private void setup() {
        initViews();
        startAnimation();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.moon_view, this);
        container = (LinearLayout) findViewById(R.id.moon_view_container);
        moonView = (ImageView) findViewById(R.id.moon_view);
        updateBackground();
    }

    private void updateBackground() {
        int bgId = R.drawable.ic_night_bg;
        int imgId = R.drawable.ic_moon;
        // Night mode swaps both the background and the moon image together.
        if (controller.isNightMode()) {
            bgId = R.drawable.ic_night_bg_night;
            imgId = R.drawable.ic_moon_night;
        }
        container.setBackgroundResource(bgId);
        moonView.setImageResource(imgId);
    }

    private void startAnimation() {
        ObjectAnimator offAnimator = getOffsetAnimator();
        ObjectAnimator alphaAnimator = getAlaphaAnimator();

        AnimatorSet animatorSet = new AnimatorSet();
        // play(...).with(...) runs the slide and the fade at the same time, and the listener is
        // attached to the set.
        animatorSet.play(offAnimator).with(alphaAnimator);
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

    private ObjectAnimator getOffsetAnimator() {
        float yOff = getMoonViewOffsetValue();

        // Animates translationY from the offset down to 0. For example, an offset of 100px starts
        // the moon 100px below its layout position and moves it up into place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(moonView, PROPERTY_TRANSLATION_Y, yOff, 0.0f);
        animator.setDuration(ANIMATION_DURATION);

        return animator;
    }

    private ObjectAnimator getAlaphaAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(moonView, PROPERTY_ALPHA, 0.0f, 1.0f);
        animator.setDuration(ANIMATION_DURATION);

        return animator;
    }

    private float getMoonViewOffsetValue() {
        // getDimension converts the dimension resource to pixels.
        return context.getResources().getDimension(R.dimen.moon_view_anim_offset_value);
    }

    /**
     * The stored preference value is passed directly as the requested orientation, so it must hold
     * an ActivityInfo orientation constant.
     */
    final void applyOrientation() {
        int lockScreenPrefs = BrowserPrefs.getLockScreen();
        ((Activity) context).setRequestedOrientation(lockScreenPrefs);
    }
}
