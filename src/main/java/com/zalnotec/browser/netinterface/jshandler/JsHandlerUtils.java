/*
 * Builds the JSON string that every bridge call returns, with an integer result and a string data.
 * String.valueOf turns a null data into the text null; e.g. buildResult(1, "off net") gives an
 * object with result 1 and data off net.
 */
package com.zalnotec.browser.netinterface.jshandler;

import com.zalnotec.browser.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsHandlerUtils {
    private static final String TAG = "JSHandlerUtils";

    public static String buildResult(int resultCode, String data) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put(JsConstants.KEY_RESULT, resultCode);
            jsObj.put(JsConstants.KEY_DATA, String.valueOf(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "jsObj = " + jsObj.toString());
        return jsObj.toString();
    }

}
