package com.zalnotec.browser.netinterface.jshandler;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotec.browser.utils.Logger;

public class JsHandlerManager {

    private static final String TAG = "JSHandlerManager";

    private static JsHandlerManager instance = null;

    private Context context;

    /**
     * Lazily created singleton; the Context from the first call is kept and later arguments are
     * ignored.
     */
    public static JsHandlerManager getInstance(Context context) {
        if (instance == null) {
            instance = new JsHandlerManager(context);
        }
        return instance;
    }

    private JsHandlerManager(Context context) {
        this.context = context;
    }

    public String dispatch(String requestUrl, String functionName, String values) {
        Logger.debug(TAG, "securityUrl = " + requestUrl + " , functionName = " + functionName + " , values = " + values);
        String result;
        String[] multi = parseFunctionPath(functionName);
        if (multi.length < 2) {
            result = JsHandlerUtils.buildResult(JsConstants.RESULT_FAILURE,
                    JsConstants.ERROR_INVALID_PARAMS);
        } else {
            String type = multi[0];
            String action = multi[1];
            JsHandler handler = findHandler(type);
            if (handler == null) {
                result = JsHandlerUtils.buildResult(JsConstants.RESULT_FAILURE,
                        JsConstants.ERROR_GET_DATA);
            } else {
                try {
                    result = handler.execute(action, values);
                    Logger.debug(TAG, "execute result = " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = JsHandlerUtils.buildResult(JsConstants.RESULT_FAILURE,
                            JsConstants.ERROR_GET_DATA);
                }
            }

        }
        return result;
    }

    public boolean isNotSchemeUrl(String url) {
        return TextUtils.isEmpty(url) || !url.startsWith(JsConstants.SCHEME_PREFIX);
    }

    private String[] parseFunctionPath(String functionName) {
        // Cuts SCHEME_PREFIX by length without checking it, so a null or shorter string throws
        // here, outside dispatch's try block.
        String functionPath = functionName.substring(JsConstants.SCHEME_PREFIX.length());
        return functionPath.split(JsConstants.PATH_SEPARATOR);
    }

    /**
     * Only GNNavSiteData is known, and a fresh OnlineappJsHandler is built for each call, so
     * handlers keep no state between calls.
     */
    private JsHandler findHandler(String type) {
        JsHandler handler;
        if (type.equals(JsConstants.NAV_SITE_DATA_TYPE)) {
            handler = new OnlineappJsHandler(context);
        } else {
            handler = null;
        }
        return handler;
    }

}
