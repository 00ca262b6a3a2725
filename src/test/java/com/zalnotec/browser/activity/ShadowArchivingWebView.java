/*
 * Registered only through the @Config on OfflineWebTest; it replaces saveWebArchive and inherits
 * everything else from ShadowWebView, including getUrl and the record of loaded URLs.
 */
package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the device's WebView engine in one call that Robolectric's lacks: saving the shown
 * page as a web archive writes a file (the page's address, the engine renders nothing here) and
 * hands its path to the callback on the main thread, or null when it cannot be written.
 */
@Implements(WebView.class)
public class ShadowArchivingWebView extends ShadowWebView {

    @Implementation
    protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        String path = basename;
        try (FileOutputStream out = new FileOutputStream(basename)) {
            out.write(("Content-Location: " + getUrl() + "\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write reports null, as the callback's contract allows.
            path = null;
        }
        final String saved = path;
        // Posted, not called directly, so the callback runs only when the test idles the main
        // looper, as an engine's asynchronous reply would.
        new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(saved));
    }
}
