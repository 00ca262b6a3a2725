/*
 * Adapts SplashCallback to SplashController. When the splash view reports it has finished,
 * launchMain opens the browser, and it ignores any later calls.
 */
package com.zalnotec.browser.controller;

import com.zalnotec.browser.view.SplashCallback;

class SplashControllerListener implements SplashCallback {

    final SplashController controller;

    SplashControllerListener(SplashController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish() {
        controller.launchMain();
    }

}
