package com.zalnotec.browser.netinterface.jshandler;

public class JsConstants {

    /**
     * Every bridge function path starts with this; JsHandlerManager strips exactly its length
     * before splitting.
     */
    public static final String SCHEME_PREFIX = "gn://";

    /**
     * The first path segment that routes to OnlineappJsHandler; any other type fails with
     * ERROR_GET_DATA.
     */
    public static final String NAV_SITE_DATA_TYPE = "GNNavSiteData";

    public static final String ACTION_SELECT = "select";

    public static final String ACTION_FROM_BOOKMARK = "frombookmark";

    public static final String ACTION_INSERT = "insert";

    public static final String ACTION_TIPS = "tips";

    public static final String KEY_DATA = "data";

    public static final String KEY_RESULT = "result";

    public static final String KEY_APPID = "appid";

    public static final String KEY_TITLE = "title";

    public static final String KEY_ICON = "icon";

    public static final String KEY_URL = "url";

    /**
     * Values for the result key written by JsHandlerUtils.buildResult.
     */
    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAILURE = 1;

    public static final String ENCODING_UTF8 = "utf-8";

    public static final String PATH_SEPARATOR = "/";

    public static final String PARAM_SEPARATOR = "&";

    public static final String QUERY_START = "?";

    public static final String EQUALS_SIGN = "=";

    public static final String MSG_START_BOOKMARK = "start bookmark";

    public static final String ERROR_URL_NULL = "url is null ! ";

    public static final String ERROR_OFF_NET = "off net";

    public static final String ERROR_ONLINE_FULL = "onlineapp is full";

    public static final String ERROR_GET_DATA = "Get data exception";

    public static final String ERROR_INVALID_PARAMS = "invalid parameters";

    public static final String TAG_STATISTIC = "HtmlStatisticJSInterface";

    public static final int STATE_VALUE_TWO = 2;

}
