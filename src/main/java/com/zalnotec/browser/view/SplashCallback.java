/*
 * Lets a splash view tell its host that it has ended.
 */
package com.zalnotec.browser.view;

/**
 * Told when a splash view (guide pages or ad) is done.
 */
public interface SplashCallback {

    public void onFinish();
}
