/*
 * HTTP helpers for the network layer: blocking Apache HttpClient GET and POST calls that send the
 * browser's WebSettings user agent, a connectivity check, and the base URLs for the API and
 * bookmark servers. The base URL is worked out again on every call. isTestMode checks the
 * filesystem for the marker file, then atServer may swap scheme and host for the
 * browser.api.server system property. RequestParams.buildUrl calls getBaseUrl for every request
 * URL it builds.
 */
package com.zalnotec.browser.netinterface;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.zalnotec.browser.controller.c.WebSettingsManager;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.utils.Logger;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtils  {
	public static final int HTTP_OK = 200;
	/**
	 * The one setting for the app's own servers: a base URL such as http://127.0.0.1:8088 that
	 * answers in place of the hosts ApiConstants names (read as a system property; unset, the
	 * hosts stay).
	 */
	public static final String SERVER_PROPERTY = "browser.api.server";
	private static final String TAG = "HttpUtils";
	private static HttpUtils instance;
	private HttpUtils() {
	}

	public static HttpUtils getInstance() {
		if (instance == null) {
			instance = new HttpUtils();
		}
		return instance;
	}

	public HttpResponse getHttpGetResponse(Context context, String url) throws IOException {
		// A null or empty URL is rejected up front with NullPointerException before any client is
		// created.
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url must not be null ! ");

		}

		HttpParams parameters = new BasicHttpParams();

		String userAgent = getUserAgent(context);
		Logger.debug(TAG, "getDefaultHttpGetResponse url = " + url
				+ " , useragent = " + userAgent);

		HttpProtocolParams.setUserAgent(parameters, userAgent);

		// A new DefaultHttpClient is made per call, so no connections or cookies are shared
		// between requests; execute blocks, so this must not run on the main thread.
		HttpClient httpClient = new DefaultHttpClient(parameters);

		HttpGet httpGet = new HttpGet(url);

		return httpClient.execute(httpGet);

	}

	public HttpResponse getHttpPostResponse(Context context, String url,
			HttpEntity httpEntity) throws IOException {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(httpEntity);

		HttpParams parameters = new BasicHttpParams();

		String userAgent = getUserAgent(context);
		Logger.debug(TAG, "getDefaultHttpPostResponse url = " + url
				+ " , useragent = " + userAgent);

		HttpProtocolParams.setUserAgent(parameters, userAgent);

		HttpClient httpClient = new DefaultHttpClient(parameters);

		return httpClient.execute(httpPost);
	}

	public String getUserAgent(Context context) {
		return  WebSettingsManager.getInstance().getUserAgent();
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network at all, so the result is false for
		// that case as well as for an unavailable network.
		return info != null && info.isAvailable();

	}

	public String getBaseUrl(){
		boolean isTest = isTestMode();
		return getServerUrl(isTest);
	}
	
	private String getServerUrl(boolean isTest) {
		if(isTest){
			return atServer(ApiConstants.TEST_SERVER_URL);
		}
		return atServer(ApiConstants.SERVER_URL);
	}

	/**
	 * The URL with its scheme and host replaced by the SERVER_PROPERTY setting, when set.
	 */
	private static String atServer(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return server + (path < 0 ? "" : url.substring(path));
	}

	/**
	 * 获取书签地址 （测试地址与正式地址）
	 */
	public String getBookmarkUrl() {
		// The bookmark query string follows the path, so atServer keeps it, and the version name
		// is appended after the open v= key.
		String ver = DeviceInfo.getAppVersionName();
		if (isTestMode()) {
			return atServer(ApiConstants.TEST_BOOKMARK_URL) + ver;
		}
		return atServer(ApiConstants.BOOKMARK_URL) + ver;
	}

	public static boolean isTestMode() {
		// Checked on every call, so creating or deleting the marker file switches servers without
		// a restart.
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		path += ApiConstants.TEST_MODE_FILE;
		Logger.debug(TAG, "isTest path = " + path);
		File f = new File(path);
		if (f.exists()) {
			return true;
		}
		return false;
	}

}
