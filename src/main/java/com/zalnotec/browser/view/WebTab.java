/*
 * Wraps one LYWebView as a browser tab. The constructor builds the web view through the factory,
 * puts it in a FrameLayout that serves as the tab's content, and wires load errors to add or
 * remove a ReloadErrorView stacked above it. Most Tab methods forward to the web view or to its
 * current page state, which loadUrl and stopLoading also write so the state reads right before the
 * engine reports. Showing and hiding the tab attach and detach the shared TitleHelper. destroy
 * ends the tab's use: it empties the container and destroys the web view that every other method
 * relies on.
 */
package com.zalnotec.browser.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.c.WebViewFactory;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.TabConfig;
import com.zalnotec.browser.utils.Logger;

/**
 * A tab that shows a web page. Its content is the tab's LYWebView, with the load-error page laid
 * over it while a load has failed. The URL to open comes in the config's title.
 */
public class WebTab extends Tab {
    private static final String TAG = "WebTab";

    /**
     * The tab's single web view, made once in the constructor; every navigation, state and
     * lifecycle call goes to it.
     */
    private final LYWebView webView;
    /**
     * The web view is this container's first child, so an error view added later is drawn above
     * it.
     */
    private final FrameLayout contentView;
    /**
     * Null until the first failed load, then kept for reuse, which is why hideErrorView checks for
     * null.
     */
    private ReloadErrorView errorView;

    public WebTab(TabController controller, TabConfig config) {
        super(controller, config);
        webView = WebViewFactory.getInstance().createWebView(this, controller, ETabType.TYPE_WEBVIEW);
        contentView = new FrameLayout(appContext);
        contentView.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener calls showErrorView and hideErrorView, both of which use contentView, so it
        // is set only after the container holds the web view.
        webView.setOnLoadErrorListener(new WebTabErrorListener(this));
        // A null or empty value leaves the web view blank until loadUrl is called.
        String url = config.getTitle();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public ETabType getTabType() {
        return ETabType.TYPE_WEBVIEW;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * The page state takes the URL at once, so the address bar shows it while it loads.
     */
    @Override
    public void loadUrl(String url) {
        Logger.debug(TAG, "loadUrl " + url);
        webView.getCurrentState().update(null, url, null);
        webView.loadUrl(url);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Returning false lets the web view load every link itself, inside this tab.
        return false;
    }

    @Override
    protected void onActiveChanged(boolean active) {
        // Only records the flag; pausing and resuming the web view happen through the other
        // lifecycle methods.
        this.active = active;
    }

    @Override
    public AddressBarView getAddressBarView() {
        // The address bar belongs to the shared control panel, not to this tab, so every tab
        // returns the same one.
        return BrowserController.getInstance().getControlPanel().getAddressBarView();
    }

    @Override
    public boolean isPrivate() {
        return isHidden();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public boolean isLoading() {
        // Reads the page state rather than the engine, so the setLoading(false) in stopLoading
        // shows at once.
        return webView.getCurrentState().isLoading();
    }

    /**
     * The page's own title, null until the page has given one.
     */
    @Override
    public String getTitle() {
        return webView.getCurrentState().getTitle();
    }

    @Override
    public String getUrl() {
        // Unlike getTitle, the URL comes from the web view itself, not from the page state that
        // loadUrl writes.
        return webView.getUrl();
    }

    @Override
    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    @Override
    public void reload() {
        // The error page is removed first so the reloaded page is not covered; a new failure shows
        // it again through the error listener.
        hideErrorView();
        webView.reload();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
        // The state is cleared by hand so isLoading returns false right away, without waiting for
        // the engine to report the stop.
        webView.getCurrentState().setLoading(false);
    }

    @Override
    public Bitmap getScreenshot() {
        int width = webView.getWidth();
        int height = webView.getHeight();
        // A view not yet laid out has a width or height of 0, and createBitmap throws for that, so
        // null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // RGB_565 takes two bytes per pixel and has no alpha, e.g. 720 by 1280 needs 1,843,200
        // bytes, half of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean hasHistory() {
        // An empty back-forward list means nothing has been loaded in this tab.
        return webView.copyBackForwardList().getSize() > 0;
    }

    @Override
    public void onShow() {
        webView.onResume();
    }

    /**
     * The tab came to the front: the title bar hides and shows as its page scrolls.
     */
    @Override
    public void onShow2() {
        // The shared TitleHelper is tied to the shared address bar view and this web view, and the
        // web view is then given the helper, which onHide takes away again.
        TitleHelper.getInstance().attach(getAddressBarView().getView(), webView);
        webView.setGNWebViewTitleHelper(TitleHelper.getInstance());
    }

    @Override
    public void onHide() {
        // Popups are closed before the helper is detached so none stays on screen over another
        // tab.
        dismissPopups();
        webView.setGNWebViewTitleHelper(null);
    }

    @Override
    public void pauseView() {
        webView.onPause();
    }

    @Override
    public void resumeView() {
        webView.onResume();
    }

    /**
     * The engine work of the tab shown pauses and resumes with the browser.
     */
    public void pauseWebView() {
        webView.pauseEngine();
    }

    public void resumeWebView() {
        webView.resumeEngine();
    }

    /**
     * Whether a touch on the page may move the title bar.
     */
    public void setTouchEnabled(boolean enabled) {
        webView.setCanScrollTag(enabled);
    }

    /**
     * The page asked for full screen: the title bar stays where it is.
     */
    public void setFullscreen(boolean fullscreen) {
        webView.isScrollLocked = fullscreen;
    }

    @Override
    public void dismissPopups() {
        webView.getPopupMenuHepler().dismiss();
    }

    @Override
    public void clearState() {
        // Clears only the back-forward list and stored form data; the page shown and any error
        // view stay.
        webView.clearHistory();
        webView.clearFormData();
    }

    @Override
    public void refreshTheme() {
        webView.refreshTheme();
    }

    @Override
    public void destroy() {
        // The web view leaves the container before it is destroyed, so the view tree keeps no
        // destroyed web view.
        contentView.removeAllViews();
        webView.destroy();
    }

    final void showErrorView() {
        // The first failure builds the error view and gives it a reload listener that calls back
        // into reload.
        if (errorView == null) {
            errorView = new ReloadErrorView(appContext);
            errorView.setOnReloadListener(new WebTabReloadListener(this));
        }
        // A view already shown has a parent, so repeated failures add it only once; adding a view
        // that has a parent would throw.
        if (errorView.getParent() == null) {
            contentView.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    final void hideErrorView() {
        // Does nothing when the error view was never made or is not shown, so reload and a
        // completed load can call it every time.
        if (errorView != null && errorView.getParent() != null) {
            contentView.removeView(errorView);
        }
    }
}
