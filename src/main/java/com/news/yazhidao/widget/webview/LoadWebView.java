/*
 * Installs LoadProgressChromeClient in its constructor; that client reports the first full load to
 * the callback given with setLoadCallback.
 */
package com.news.yazhidao.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that tells its callback once its page has loaded to 100%.
 */
public class LoadWebView extends WebView {

    /**
     * Read at progress time, so it can be set after loading has started.
     */
    WebViewLoadCallback loadCallback;
    boolean loaded;

    public LoadWebView(Context context) {
        this(context, null);
    }

    public LoadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another WebChromeClient later would replace this one and end the notification.
        setWebChromeClient(new LoadProgressChromeClient(this));
    }

    public void setLoadCallback(WebViewLoadCallback callback) {
        this.loadCallback = callback;
    }
}
