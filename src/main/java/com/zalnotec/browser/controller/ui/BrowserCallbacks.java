/*
 * Declares the UI shell around browser content: top and bottom bars, the page progress indicator,
 * full-screen mode, custom views handed over with a WebChromeClient callback, and the
 * crash-recovery prompt. It also carries lifecycle hooks (start, onPause, onConfigurationChanged,
 * onDestroy) and theme refresh from ThemeAware. Most members come in show/hide or enter/exit
 * pairs, with an is… query reporting the current state.
 */
package com.zalnotec.browser.controller.ui;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.view.AddressBarView;
import com.zalnotec.browser.view.BrowserCenterView;
import com.zalnotec.browser.view.CrashRecoveryTabInfo;

public abstract interface BrowserCallbacks extends ThemeAware {

    @Override
    abstract public void refreshTheme();

    abstract public void setFullScreenTouchVisibility(int visibility);

    abstract public void onConfigurationChanged(Configuration newConfig);

    /**
     * Pairs with hideCustomView and isCustomViewShowing; the requested orientation and the
     * WebChromeClient callback arrive together with the view.
     */
    abstract public void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    /**
     * Pairs with hideCrashRecovery and isCrashRecoveryShowing.
     */
    abstract public void showCrashRecovery(CrashRecoveryTabInfo tabInfo);

    abstract public void setFullScreen(boolean fullscreen);

    abstract public void onDestroy();

    abstract public void setPageProgress(int progress);

    abstract public void start();

    abstract public void onPause();

    abstract public boolean clearWebStorage();

    abstract public boolean clearCookies();

    abstract public ViewGroup getTabContainer();

    abstract public void hideCustomView();

    abstract public boolean isCustomViewShowing();

    abstract public boolean isBottomBarExpanded();

    abstract public void showTopBar();

    abstract public void hideTopBar();

    abstract public void expandBottomBar();

    abstract public void collapseBottomBar();

    abstract public void hideCrashRecovery();

    abstract public boolean isCrashRecoveryShowing();

    abstract public void enterFullScreen();

    abstract public void exitFullScreen();

    abstract public void showPageProgress();

    abstract public void hidePageProgress();

    abstract public void refreshBars();

    abstract public AddressBarView getAddressBarView();

    abstract public View getFullScreenTouchView();

    abstract public void hideBottomContainer();

    abstract public void showBottomContainer();

    public abstract BrowserCenterView getBrowserCenterView();
}
