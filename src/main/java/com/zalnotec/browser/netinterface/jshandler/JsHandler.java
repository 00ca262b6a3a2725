/*
 * Contract for one bridge type: run an action and wrap results as JSON.
 */
package com.zalnotec.browser.netinterface.jshandler;

public interface JsHandler {
    String execute(String functionName, String values);
    String buildResult(int resultCode, String data);
    String buildCodeResult(int resultCode);
}
