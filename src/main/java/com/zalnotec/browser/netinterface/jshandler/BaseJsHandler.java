/*
 * Base for bridge handlers: it holds the Context that subclasses need and sends both result
 * builders through JsHandlerUtils.buildResult, with a code-only result carrying empty data.
 */
package com.zalnotec.browser.netinterface.jshandler;

import android.content.Context;

public abstract class BaseJsHandler implements JsHandler {

    protected Context context;

    public BaseJsHandler(Context context) {
        this.context = context;
    }

    @Override
    public String buildResult(int resultCode, String data) {
        return JsHandlerUtils.buildResult(resultCode, data);
    }

    @Override
    public String buildCodeResult(int resultCode) {
        return buildResult(resultCode, "");
    }
}
