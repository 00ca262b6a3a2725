/*
 * Switches the browser's no-image setting and pushes the resulting image-loading state to the
 * preferences, the browser controller and the navigation page. toggleNoImageMode flips the stored
 * flag. switchNoImageMode only recomputes the loading state from the stored flag and leaves the
 * flag as it is.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.widget.Toast;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.view.NavigationPageManager;

public class NoImageModeToggle {
    private static NoImageModeToggle instance;

    private NoImageModeToggle() {
    }

    public static NoImageModeToggle getInstance() {
        if(instance == null) {
            instance = new NoImageModeToggle();
        }

        return instance;
    }

    /**
     * loadImage comes from the flag read before the flip: turning the mode on always gives
     * loadImage true, while turning it off gives false only on network type 2. Nothing changes
     * when no controller exists; the statistics label is 0 when enabling and 1 when disabling.
     */
    public void toggleNoImageMode() {
        boolean isNoImage = BrowserPrefs.isNoImageMode();
        BrowserController bc = BrowserController.getInstance();
        if(bc != null) {
            Context context = bc.getContext();
            boolean loadImage = this.shouldLoadImages(isNoImage);
            BrowserPrefs.setLoadImageAble(loadImage);
            bc.setNoImageMode(loadImage);
            boolean enabled = !isNoImage;
            BrowserPrefs.setFlag("no_image_mode", enabled);
            if(enabled) {
                StatisticsHelper.onEventLabelApp("mainmenu_nopicture", "0");
            } else {
                StatisticsHelper.onEventLabelApp("mainmenu_nopicture", "1");
            }

            NavigationPageManager.getInstance(context).getNavigationPage().setNoImageMode(!loadImage);
            this.showNoImageToast(enabled, context);
        }

    }

    // Images are skipped only when no-image mode is on and the network type is 2
    public boolean shouldLoadImages(boolean isNoImage) {
        boolean isMobile = 2 == NetworkHelper.getInstance().getNetworkType(BrowserApplication.getInstance());
        return !isNoImage || !isMobile;
    }

    private void showNoImageToast(boolean enabled, Context context) {
        if(enabled) {
            Toast.makeText(context, R.string.ui_loadimg_disable_tips, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.ui_loadimg_enable_tips, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Passes the negated stored flag to shouldLoadImages, so a stored true always loads images;
     * the preference is written even when no controller exists.
     */
    public void switchNoImageMode(Context context) {
        boolean isNoImage = BrowserPrefs.isNoImageMode();
        boolean loadImg = this.shouldLoadImages(!isNoImage);
        BrowserPrefs.setLoadImageAble(loadImg);
        BrowserController bc = BrowserController.getInstance();
        if(bc != null) {
            bc.setNoImageMode(loadImg);
            NavigationPageManager.getInstance(context).getNavigationPage().setNoImageMode(!loadImg);
        }

    }
}
