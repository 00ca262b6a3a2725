/*
 * Web view client of one tab. Load start and finish update the page state, the progress helper
 * and, for the tab shown, the tab status, security state, navigation buttons and progress bar. A
 * finished page that did not fail is reported as complete and saved to history. The full-screen
 * script and night mode are applied on finish. URL loads are decided by the tab controller. SSL
 * errors and HTTP authentication open page dialogs only for a live Activity and are cancelled
 * otherwise.
 */
package com.zalnotec.browser.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.model.EOperationStatus;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.netinterface.jshandler.HtmlStatisticJsInterface;
import com.zalnotec.browser.utils.ProgressBarHelper;
import com.zalnotec.browser.view.LYWebView;
import com.zalnotec.browser.view.PageState;
import com.zalnotec.browser.view.WebDialogController;

/**
 * Page load events of a tab's web view: they go into the page state, the progress helper and,
 * for the tab shown, the toolbars. URLs a page opens go to the tab controller; SSL errors and
 * HTTP authentication are asked through the page dialogs.
 */
public class BrowserWebViewClient extends WebViewClient {

    private final Context context;
    private final LYWebView webView;
    private final TabController tabController;
    private final PageState pageState;
    private final ETabType tabType;
    private ProgressBarHelper progressBarHelper;
    private WebDialogController dialogController;

    public BrowserWebViewClient(Context context, LYWebView webView, TabController tabController,
                                PageState pageState, ETabType tabType) {
        this.context = context;
        this.webView = webView;
        this.tabController = tabController;
        this.pageState = pageState;
        this.tabType = tabType;
    }

    public void setProgressBarHelper(ProgressBarHelper progressBarHelper) {
        this.progressBarHelper = progressBarHelper;
    }

    /**
     * Whether this web view belongs to the tab shown.
     */
    private boolean isCurrentTab() {
        // The tabs are compared by identity. With no controller or no host tab this is false, so
        // nothing shared is updated.
        return tabController != null && webView.getHostTab() != null
                && webView.getHostTab() == tabController.getCurrentTab();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (tabController == null) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        return tabController.shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The page state takes the new URL and icon before the loading flag is set.
        pageState.update(null, url, favicon);
        pageState.setLoading(true);
        if (progressBarHelper != null) {
            // The secondary progress goes back to 0, so the new load does not start from the last
            // page's value.
            progressBarHelper.setSecondaryProgress(0);
            progressBarHelper.start();
        }
        if (isCurrentTab()) {
            TabManager.getInstance().setStatus(EOperationStatus.ON_LOAD);
            tabController.updateSecurityState();
            // the prompts blocked while a tab was left with back may ask again for this page
            tabController.setDialogsBlocked(false);
        }
    }

    /**
     * A load that did not fail takes the error page away.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The URL is stored again at finish, so the page state keeps the address that finished
        // loading.
        pageState.setUrl(url);
        pageState.setLoading(false);
        if (progressBarHelper != null) {
            // The helper is stopped whether the load failed or not.
            progressBarHelper.setState(ProgressBarHelper.STATE_STOPPED);
        }
        if (!webView.isLoadFailed()) {
            webView.notifyLoadComplete();
            saveHistory(view, url);
        }
        // The page may ask for full screen (HtmlStatisticJsInterface), and takes the night mode.
        if (tabType == ETabType.TYPE_WEBVIEW) {
            HtmlStatisticJsInterface.loadFullScreenScript(webView);
        }
        if (NightModeManager.getInstance().isNightMode()) {
            HtmlStatisticJsInterface.applyNightMode(view);
        }
        if (isCurrentTab()) {
            // Only the shown tab's status and buttons change. A background tab finishing does not
            // touch the toolbars.
            TabManager.getInstance().setStatus(EOperationStatus.NORMAL);
            tabController.updateNavigationButtons();
            BrowserController.getInstance().getControlPanel().hidePageProgress();
        }
    }

    /**
     * A page that loaded goes into the history, unless the browser is in incognito mode.
     */
    private void saveHistory(WebView view, String url) {
        if (!webView.isIncognito()) {
            // The entry is filled with the WebView's current title and icon and with the time the
            // load finished, in milliseconds since the epoch, before saveHistory is called.
            BookMarkEntry visit = webView.createHistory();
            visit.setTitle(view.getTitle());
            visit.setUrl(url);
            visit.setIcon(view.getFavicon());
            visit.setTime(System.currentTimeMillis());
            webView.saveHistory();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The error code is passed to the LYWebView, whose isLoadFailed is checked in
        // onPageFinished.
        webView.notifyLoadError(errorCode);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of the failing page. That happens for any tab type other than
        // TYPE_WEBVIEW, and whenever there is no live Activity to show a dialog in.
        if (tabType != ETabType.TYPE_WEBVIEW || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            handler.cancel();
            return;
        }
        getDialogController().showSslWarning(view, handler, error);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // The request is cancelled when there is no live Activity to show the dialog in.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            handler.cancel();
            return;
        }
        getDialogController().showHttpAuthentication(webView.getHostTab(), handler, host, realm);
    }

    /**
     * The dialog controller is created on first use and then reused for every later SSL or
     * authentication dialog of this client.
     */
    private WebDialogController getDialogController() {
        if (dialogController == null) {
            dialogController = new WebDialogController(context, tabController);
        }
        return dialogController;
    }
}
