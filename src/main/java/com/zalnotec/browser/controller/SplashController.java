/*
 * Shows a splash screen and then hands off to BrowserActivity. showSplash picks the view once from
 * SplashUtil's version check: guide pages after a version change, otherwise an ad. Both views get
 * a SplashControllerListener whose onFinish calls launchMain. launchMain starts BrowserActivity
 * with a fade, finishes the splash activity and, after an upgrade, stores the new version code so
 * the guide is not chosen on the next launch.
 */
package com.zalnotec.browser.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.activity.GuideView;
import com.zalnotec.browser.activity.SplashAdView;
import com.zalnotec.browser.activity.SplashBaseView;
import com.zalnotec.browser.view.SplashCallback;

/**
 * SplashController show splash and open BrowserActivity.
 */
public class SplashController {

    private Activity activity;
    /**
     * Makes launchMain run only once, so repeated onFinish calls cannot start the browser twice.
     */
    private boolean firstLaunch = true;
    private boolean upgraded = false;
    private SplashBaseView splashView;
    private SplashCallback listener = new SplashControllerListener(this);

    public SplashController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Create the splash view (the guide pages on the first run of this version, else the ad) and
     * mark it active when the version changed.
     */
    public void showSplash() {
        upgraded = SplashUtil.getInstance().isVersionChanged();
        splashView = upgraded ? new GuideView(activity, listener) : new SplashAdView(activity, listener);
        if (upgraded) {
            // showSplash marks only the guide view active, which later decides whether the update
            // service starts.
            splashView.active = true;
        }
    }

    // open BrowserActivity once and close the splash
    final void launchMain() {
        if (firstLaunch) {
            firstLaunch = false;
        } else {
            return;
        }

        Intent i = new Intent();

        i.putExtra("callFromSplash", true);

        i.setClass(activity, BrowserActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        
        // The data URI of the intent that started the splash is passed through to BrowserActivity.
        Intent jsIntent = activity.getIntent();
        Uri clickUri = jsIntent.getData();
        if (clickUri != null) {
            i.setData(clickUri);
        }
        
        SplashBaseView splashView = getSplashView();
        // A click URI held by the splash view replaces the incoming one and adds
        // back_to_navigation, so it wins when both are present.
        if (null != splashView && null != splashView.clickUri) {
            i.setData(splashView.clickUri);
            i.putExtra("back_to_navigation", true);
        }

        activity.startActivity(i);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        activity.finish();
        
        if(splashView.active) {
            BrowserApplication.getInstance().startUpdateService();
        }

        if (upgraded) {
            // Called for its side effect of saving the current version code, after which
            // isVersionChanged reports false.
            SplashUtil.getInstance().isFirstRunAfterUpgrade();
        }
    }

    public SplashBaseView getSplashView() {
        return splashView;
    }

    public void cancelSplash() {
        // Only an ad view has its bitmap recycled; other views are left as they are.
        if (splashView instanceof SplashAdView) {
            ((SplashAdView) splashView).recycleBitmap();
        }
    }
}
