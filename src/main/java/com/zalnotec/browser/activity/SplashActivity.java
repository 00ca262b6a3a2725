/*
 * Launcher activity that inflates the splash layout and gives it to a SplashController, which
 * shows the splash as soon as the activity is created.
 */
package com.zalnotec.browser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.SplashController;

/**
 * The launcher: hosts the splash (the guide pages on the first run, else the stored ad), which
 * then opens BrowserActivity.
 */
public class SplashActivity extends Activity {

    private SplashController splashController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        splashController = new SplashController(this);
        splashController.showSplash();
    }

    @Override
    protected void onDestroy() {
        // The splash is cancelled before super.onDestroy runs, while the controller's activity is
        // still intact.
        splashController.cancelSplash();
        super.onDestroy();
    }
}
