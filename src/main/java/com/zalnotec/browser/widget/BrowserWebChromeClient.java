/*
 * Chrome client of one tab's web view. Progress goes to the tab's progress helper for every tab,
 * but to the control panel's progress bar only for the tab shown. Titles and icons go into the
 * page state, and a title change for the shown tab makes the tab manager report a status change.
 * Alert, confirm, prompt and geolocation requests go to the tab controller, after the web view's
 * binder has had the first chance at a prompt. Full-screen custom views are shown and hidden
 * through the control panel.
 */
package com.zalnotec.browser.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.controller.ui.BrowserCallbacks;
import com.zalnotec.browser.utils.ProgressBarHelper;
import com.zalnotec.browser.view.LYWebView;
import com.zalnotec.browser.view.PageState;

/**
 * Page events of a tab's web view: progress, title and icon go into the page state and, for the
 * tab shown, the progress bar and the address bar; JavaScript dialogs and geolocation requests
 * are asked through the tab controller; a page's full-screen view is shown by the UI.
 */
public class BrowserWebChromeClient extends WebChromeClient {

    /**
     * The WebView reports progress from 0 to 100, so 100 means the load is done.
     */
    private static final int PROGRESS_DONE = 100;

    private final Context context;
    private final LYWebView webView;
    private final TabController tabController;
    private final PageState pageState;
    private ProgressBarHelper progressBarHelper;

    public BrowserWebChromeClient(Context context, LYWebView webView, TabController tabController,
                                  PageState pageState) {
        this.context = context;
        this.webView = webView;
        this.tabController = tabController;
        this.pageState = pageState;
    }

    public void setProgressBarHelper(ProgressBarHelper progressBarHelper) {
        this.progressBarHelper = progressBarHelper;
    }

    private boolean isCurrentTab() {
        // The tabs are compared by identity. The check is false without a controller or when the
        // web view has no host tab, so background tabs never touch the shared UI.
        return tabController != null && webView.getHostTab() != null
                && webView.getHostTab() == tabController.getCurrentTab();
    }

    /**
     * The real progress stops the simulated one once it has passed it.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBarHelper != null) {
            // The helper is fed for every tab, whether or not it is shown.
            progressBarHelper.setSecondaryProgress(newProgress);
        }
        if (isCurrentTab()) {
            BrowserCallbacks ui = BrowserController.getInstance().getControlPanel();
            ui.setPageProgress(newProgress);
            // Any value below 100 shows the bar again, so a page that starts a new load brings the
            // bar back.
            if (newProgress >= PROGRESS_DONE) {
                ui.hidePageProgress();
            } else {
                ui.showPageProgress();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is stored for every tab. Only the shown tab makes the tab manager report the
        // change.
        pageState.setTitle(title);
        if (isCurrentTab()) {
            TabManager.getInstance().notifyStatusChanged();
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        pageState.setFavicon(icon);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        tabController.showAlert(url, message, result);
        // Returning true tells the WebView that this client handles the dialog. The tab controller
        // then has to confirm or cancel the result, or the page's script stays blocked.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        tabController.showConfirm(url, message, result);
        return true;
    }

    /**
     * A prompt that calls one of the app's page handlers is answered by it; any other is asked.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        if (webView.getWebViewBinder() != null
                && webView.getWebViewBinder().onJsPrompt(url, message, defaultValue, result)) {
            return true;
        }
        // This returns true here too, so the prompt's result is left to the tab controller.
        tabController.showPrompt(url, message, defaultValue, result);
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        tabController.showGeolocationPrompt(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        tabController.dismissGeolocationPrompt();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The context must be an Activity. Its requested orientation is read and passed along with
        // the full-screen view.
        int orientation = ((Activity) context).getRequestedOrientation();
        BrowserController.getInstance().getControlPanel().showCustomView(view, orientation, callback);
    }

    @Override
    public void onHideCustomView() {
        BrowserController.getInstance().getControlPanel().hideCustomView();
    }
}
