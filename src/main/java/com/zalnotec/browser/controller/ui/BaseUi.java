/*
 * Gives every BrowserCallbacks method a do-nothing default, so a subclass overrides only what it
 * supports. Void methods do nothing, boolean queries return false, and the view getters
 * (getFullScreenTouchView, getAddressBarView, getTabContainer, getBrowserCenterView) return null.
 * Code calling a subclass that leaves a getter alone must therefore handle null. A false from
 * clearCookies or clearWebStorage means nothing was cleared at this level. The activity and
 * context fields refer to the same object.
 */
package com.zalnotec.browser.controller.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.zalnotec.browser.view.AddressBarView;
import com.zalnotec.browser.view.BrowserCenterView;
import com.zalnotec.browser.view.CrashRecoveryTabInfo;

public abstract class BaseUi implements BrowserCallbacks {

    /**
     * Subclasses read the window from this field while they are being constructed. PhoneUi, for
     * example, inflates its layout into the window's content frame.
     */
    protected Activity activity;

    /**
     * Same object as activity, typed as Context. Subclasses use it for inflation, resources and
     * view construction.
     */
    protected Context context;

    /**
     * The activity must be non-null, because both fields come from it and subclass constructors
     * use them immediately.
     */
    public BaseUi(Activity browser) {
        activity = browser;
        context = browser;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * PhoneUi calls super.start() after its own work. Nothing happens here, so where that call
     * sits does not matter.
     */
    @Override
    public void start() {

    }

    @Override
    public void refreshTheme() {
    }

    @Override
    public View getFullScreenTouchView() {
        return null;
    }

    @Override
    public void hideBottomContainer() {
    }

    @Override
    public void showBottomContainer() {
    }

    @Override
    public void refreshBars() {

    }

    @Override
    public void showCrashRecovery(CrashRecoveryTabInfo info) {

    }

    @Override
    public void hideCrashRecovery() {

    }

    @Override
    public boolean isCrashRecoveryShowing() {
        return false;
    }

    @Override
    public void setFullScreen(boolean enable) {

    }

    @Override
    public void setFullScreenTouchVisibility(int visibility) {

    }

    @Override
    public void showTopBar() {

    }

    @Override
    public void hideTopBar() {

    }

    @Override
    public AddressBarView getAddressBarView() {
        return null;
    }

    @Override
    public void collapseBottomBar() {

    }

    @Override
    public void setPageProgress(int progress) {

    }

    @Override
    public void enterFullScreen() {

    }

    @Override
    public void exitFullScreen() {

    }

    @Override
    public boolean clearWebStorage() {
        return false;
    }

    @Override
    public ViewGroup getTabContainer() {
        return null;
    }

    @Override
    public void showPageProgress() {

    }

    @Override
    public void hidePageProgress() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public boolean clearCookies() {
        return false;
    }

    @Override
    public void hideCustomView() {

    }

    @Override
    public boolean isBottomBarExpanded() {
        return false;
    }

    @Override
    public boolean isCustomViewShowing() {
        return false;
    }

    @Override
    public void expandBottomBar() {

    }

    @Override
    public BrowserCenterView getBrowserCenterView() {
        return null;
    }

}
