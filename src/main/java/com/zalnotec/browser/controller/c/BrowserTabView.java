/*
 * Declares what every browser tab's view must provide, plus theme refresh from ThemeAware. Callers
 * load, reload and stop pages through it, and read the title, URL, favicon, screenshot,
 * back/forward, history and loading state. They also drive its lifecycle through
 * pauseView/resumeView, onShow/onHide and finally destroy. getWebView and getContentView expose
 * the underlying views.
 */
package com.zalnotec.browser.controller.c;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.view.AddressBarView;

public abstract interface BrowserTabView extends ThemeAware {

    @Override
    abstract public void refreshTheme();

    abstract public void loadUrl(String url);

    abstract public View getContentView();

    abstract public WebView getWebView();

    abstract public AddressBarView getAddressBarView();

    abstract public void resumeView();

    abstract public boolean isPrivate();

    abstract public void pauseView();

    abstract public boolean canGoBack();

    abstract public boolean canGoForward();

    abstract public boolean isLoading();

    abstract public String getTitle();

    abstract public String getUrl();

    abstract public Bitmap getFavicon();

    abstract public void reload();

    abstract public void stopLoading();

    abstract public Bitmap getScreenshot();

    abstract public void onShow();

    abstract public void onHide();

    abstract public boolean hasHistory();

    abstract public void destroy();
}
