/*
 * An animation listener that acts only when the animation ends. It then sets the image level of
 * the owner address bar's leftButton.
 */
package com.zalnotec.browser.view;

import android.view.animation.Animation;

/**
 * At the end of the fade-out of the bookmark star, the star shows "not bookmarked".
 */
class BookmarkFadeListener implements Animation.AnimationListener {
    final AddressBarView owner;

    BookmarkFadeListener(AddressBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The image level selects the drawable shown when leftButton's image is a level-list.
        owner.leftButton.setImageLevel(1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
