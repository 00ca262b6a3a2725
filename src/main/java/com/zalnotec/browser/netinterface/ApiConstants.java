/*
 * String constants from which the network layer builds request URLs. RequestParams joins keys and
 * values with the separators. HttpUtils picks a server or bookmark base URL depending on whether
 * the test-mode marker file exists, and ServerApi binds each endpoint to one of the API path
 * constants. The PARAM_ names become plain query keys, and their values are encrypted before they
 * are sent.
 */
package com.zalnotec.browser.netinterface;

public class ApiConstants {
	public final static String PARAM_SEPARATOR = "&";
	public final static String QUERY_PREFIX = "?";
	public final static String KEY_VALUE_SEPARATOR = "=";

	/** 存在该文件时使用测试地址 */
	public final static String TEST_MODE_FILE = "/weiwangbrowser1234567890";
	/**
	 * HttpUtils.isTestMode appends TEST_MODE_FILE to the external storage root. When that file
	 * exists the TEST_ constants are used, otherwise the plain ones, and either may then be
	 * rewritten by the browser.api.server property.
	 */
	public final static String TEST_SERVER_URL = "http://api.browser.example";
	public final static String SERVER_URL = "http://api.browser.example";
	/**
	 * Ends with the v= key left open so HttpUtils.getBookmarkUrl can append the app version name
	 * directly, so the version must stay the last value.
	 */
	public final static String BOOKMARK_URL = "http://3g.bookmark.example/bookmark?ch=plus&v=";
	public final static String TEST_BOOKMARK_URL = "http://3g.3gtest.bookmark.example/bookmark?ch=plus&v=";

	/**
	 * Appended after the base URL by RequestParams.buildUrl through ServerApi.getPath; each path
	 * starts with a slash because the base URLs have none at their end.
	 */
	public final static String API_APP_UP = "/api/browser/appup";
	public final static String API_ONLINE_APP = "/api/browser/onlineapp";
	public final static String API_RECOMMEND_URL = "/api/browser/recurl";
	public final static String API_SEARCH_ENGINE = "/api/browser/searchengine";
	public final static String API_HOT_WORD = "/api/browser/hotword";
	public final static String API_ASSOCIATE_WORD = "/api/browser/associateword";
	public final static String API_BANNER = "/api/browser/banner";
	public final static String API_HOT_SITE = "/api/browser/hotsite";
	public final static String API_SPLASH_AD = "/api/browser/startpagead";
	public final static String API_WEATHER = "/api/browser/weather";
	public final static String API_SWITCH = "/api/browser/switch";
	public final static String API_CHANNEL_LIST = "/api/browser/chlist";

	// api参数

	/** 渠道 */
	public final static String PARAM_CHANNEL = "ch";

	/** 服务端版本 */
	public final static String PARAM_VERSION = "ver";

	/** 包名 */
	public final static String PARAM_PACKAGE_NAME = "pkname";

	/** app版本 */
	public final static String PARAM_APP_VERSION = "app_ver";

	/** app版本号 */
	public final static String PARAM_APP_VERSION_CODE = "app_ver_code";

	/** clientType */
	public final static String PARAM_CLIENT_TYPE = "clienttype";

	/** imei */
	public final static String PARAM_IMEI = "imei";

	/** 手机型号 */
	public final static String PARAM_MODEL = "model";

	/** 运营商 */
	public final static String PARAM_OPERATORS = "operators";

	/** app */
	public final static String PARAM_APP = "app";

	/** 搜索词 */
	public final static String PARAM_KEYWORD = "keyword";

	/** 请求热搜词个数 */
	public final static String PARAM_NUM = "num";
	/**
	 * Sent as the num value only for HOTWORDS, via RequestParams.putApiSpecificParam; it is a
	 * string because every value goes through putParam.
	 */
	public final static String HOT_WORD_COUNT = "50";

	/** 分辨率 */
	public final static String PARAM_DENSITY = "density";

	/** 签名 */
	public final static String PARAM_SIGNATURE = "sig";

	public final static String PARAM_PROVINCE = "province";
	public final static String PARAM_CITY = "city";
	public final static String PARAM_STREET = "street";
	public final static String PARAM_CITY_ID = "cityid";

}
