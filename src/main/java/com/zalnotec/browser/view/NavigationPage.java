/*
 * Common contract of the home-tab pager's pages, whether built from views or a web view; callers
 * can check isWebPage before they use getWebView.
 */
package com.zalnotec.browser.view;

import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

/**
 * A page of the home tab's pager (the navigation page, the online apps, a web page).
 */
public interface NavigationPage {

    public View getView();

    /**
     * The page's web view, or null for a page that is no web page.
     */
    public WebView getWebView();

    public boolean isWebPage();

    /**
     * Whether the page is the one the pager shows.
     */
    public boolean isShown();

    public void onShow();

    public void onHide();

    public void onPause();

    public void onResume();

    public void onConfigurationChanged(Configuration newConfig);

    /**
     * Shows the page's content again, in the current theme.
     */
    public void reload();

    /**
     * @return whether the page took the back key
     */
    public boolean handleBack();

    /**
     * In NavigationWebPage this destroys the web view.
     */
    public void release();
}
