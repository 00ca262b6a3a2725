/*
 * Routes a web view's JavaScript prompts to JsHandlerManager. bind must be called first, since
 * onJsPrompt handles nothing while no web view is bound. Only messages the manager accepts as
 * scheme URLs are dispatched.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.webkit.JsPromptResult;

import com.zalnotec.browser.netinterface.jshandler.JsHandlerManager;

/**
 * Binds a web view to the app's page handlers: a page calls one with a JavaScript prompt whose
 * message is a "gn://TYPE/ACTION" path and whose default value carries the data; the handler's
 * answer goes back as the prompt's result.
 */
public class WebViewBinder {

    private final JsHandlerManager handlerManager;
    private LYWebView webView;

    public WebViewBinder(Context context) {
        handlerManager = JsHandlerManager.getInstance(context.getApplicationContext());
    }

    public void bind(LYWebView webView) {
        this.webView = webView;
    }

    /**
     * @return false for a prompt that is no handler call, which the page then shows as usual
     */
    public boolean onJsPrompt(String url, String message, String values, JsPromptResult result) {
        // A prompt sent before bind, or one with an ordinary message, falls through to the default
        // prompt dialog.
        if (webView == null || handlerManager.isNotSchemeUrl(message)) {
            return false;
        }
        // confirm gives the dispatch result to the page as the prompt's return value.
        result.confirm(handlerManager.dispatch(url, message, values));
        return true;
    }
}
