/*
 * Long-press handler for the web view. It asks the pressed WebView for a hit-test result, maps the
 * result type to a popup menu type number and shows the web view's popup through popupMenuHelper
 * with popupListener and the result's extra, such as a link or image address.
 */
package com.zalnotec.browser.view;

import android.view.View;
import android.webkit.WebView;

import com.zalnotec.browser.utils.Logger;

/**
 * Title: WebViewLongClickListener.java
 */
class WebViewLongClickListener implements View.OnLongClickListener {

    final LYWebView webView;

    WebViewLongClickListener(LYWebView view) {
        webView = view;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = null;
        try {
            // For a view that is not a WebView, result stays null and nothing is shown.
            if (v instanceof WebView) {
                result = ((WebView) v).getHitTestResult();
            }
        } catch (Exception e) {
            return false;
        }
        if (null == result) {
            return false;
        }

        handleLongClickMenu(result);

        // Returning false, here and on both early exits, leaves the long click unconsumed, so the
        // view's own long-click handling also runs.
        return false;
    }

    private void handleLongClickMenu(WebView.HitTestResult result) {
        // Unmatched types, including UNKNOWN_TYPE, keep the default type 3.
        int menuType = 3;
        switch (result.getType()) {
            case WebView.HitTestResult.ANCHOR_TYPE:
                menuType = 11;
                break;
            case WebView.HitTestResult.PHONE_TYPE:
                menuType = 4;
                break;
            case WebView.HitTestResult.GEO_TYPE:
                menuType = 9;
                break;
            case WebView.HitTestResult.EMAIL_TYPE:
                menuType = 5;
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
                menuType = 6;
                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                menuType = 8;
                break;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                menuType = 7;
                break;
            case WebView.HitTestResult.EDIT_TEXT_TYPE:
                menuType = 10;
                break;
            default:
                break;
        }
        Logger.info("LYWebView", "handleLongClickMenu =" + menuType);

        webView.popupMenuHelper.show(menuType, webView.popupListener,
                null, result.getExtra());
    }
}
