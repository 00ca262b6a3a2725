/*
 * Builds and queues every server request the browser makes. Each public method gets a
 * RequestParams for one ServerApi from createRequestParams, which adds the common device and app
 * parameters plus a ver value taken from stored timestamps. It then wraps the params in a Volley
 * request and adds it to the one shared RequestQueue, which runs it asynchronously. Results reach
 * the caller's listeners, or stay inside the request class when no listener is passed. The
 * instance is built when the class loads, so BrowserApplication.getInstance() must already return
 * the application by then.
 */
package com.zalnotec.browser.netinterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.model.data.KeyValueItem;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.netinterface.request.AppUpdateRequest;
import com.zalnotec.browser.netinterface.request.CategoryRequest;
import com.zalnotec.browser.netinterface.request.ChannelListRequest;
import com.zalnotec.browser.netinterface.request.ChannelRequest;
import com.zalnotec.browser.netinterface.request.DownloadCallback;
import com.zalnotec.browser.netinterface.request.HotSiteDataRequest;
import com.zalnotec.browser.netinterface.request.HotSiteRequest;
import com.zalnotec.browser.netinterface.request.ItemListRequest;
import com.zalnotec.browser.netinterface.request.ListRequest;
import com.zalnotec.browser.netinterface.request.PrimaryListRequest;
import com.zalnotec.browser.netinterface.request.SecondaryListRequest;
import com.zalnotec.browser.netinterface.request.SplashAdDownloadRequest;
import com.zalnotec.browser.netinterface.request.StringListRequest;
import com.zalnotec.browser.netinterface.request.WeatherRequest;
import com.zalnotec.browser.upgrade.UpgradeCallBack;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.Logger;

import java.util.List;

public class NetInterfaceManager {

	private final String TAG = "NetInterfaceManager";

	private static NetInterfaceManager instance = new NetInterfaceManager();

	private RequestQueue requestQueue;

	private NetInterfaceManager() {
		// The queue is created once, with the application as its context, and every request for
		// the life of the process shares it.
		requestQueue = Volley.newRequestQueue(BrowserApplication.getInstance());
	}

	public static NetInterfaceManager getInstance() {
		return instance;
	}

	/**
	 * 请求启动广告数据
	 */
	public void requestSplashAd() {
		// Splash ad params also carry the screen density from putApiSpecificParam and a ver from
		// the timestamp_splash_ad preference; the response is handled by a ChannelListRequest,
		// which takes no listener.
		RequestParams params = buildParams(ServerApi.SPLASHAD, null);
		ChannelListRequest request = new ChannelListRequest(params);
		requestQueue.add(request);
	}

	/**
	 * download file
	 * 
	 * @param url
	 *            文件下载url
	 * @param saveFileName
	 *            文件存储路径（全路径）
	 * @param callback
	 *            下载回调
	 */
	public void downloadFile(String url, String saveFileName,
			DownloadCallback callback) {
		// No ServerApi params are built for downloads: the URL is used as given, with no common
		// parameters or signature.
		SplashAdDownloadRequest request = new SplashAdDownloadRequest(url,
				saveFileName, callback);
		requestQueue.add(request);
	}
	
	
	/**
	 * 请求升级数据
	 */
	public void requestAppUpdate(UpgradeCallBack callBack, Listener<AppUpItem> listener,
			ErrorListener errorListener) {
		RequestParams params = buildParams(ServerApi.APPUP, null);
		AppUpdateRequest request = new AppUpdateRequest(params,listener,errorListener);
		// The upgrade callback is set after construction but before the request is queued, so it
		// is in place before the request runs.
		request.setCallback(callBack);
		requestQueue.add(request);
	}

	/**
	 * 请求在线应用数据
	 */
	public void requestOnlineApp() {
		RequestParams params = buildParams(ServerApi.ONLINEAPP, null);
		CategoryRequest request = new CategoryRequest(params);
		requestQueue.add(request);
	}

	/**
	 * 请求推荐网址数据
	 */
	public void requestRecommendUrls() {
		RequestParams params = buildParams(ServerApi.RECOMMONDURLSET, null);
		PrimaryListRequest request = new PrimaryListRequest(params);
		requestQueue.add(request);
	}

	/**
	 * 请求搜索引擎数据
	 */
	public void requestSearchEngine() {
		RequestParams params = buildParams(ServerApi.SEARCHENGINE, null);
		SecondaryListRequest request = new SecondaryListRequest(params);
		requestQueue.add(request);
	}

	/**
	 * 请求热搜词数据
	 */
	public void requestHotWords(Listener<List<ShareContent>> listener,
			ErrorListener errorListener) {
		RequestParams params = buildParams(ServerApi.HOTWORDS, null);
		ItemListRequest request = new ItemListRequest(params, listener,errorListener);
		requestQueue.add(request);
	}
	
	/**
	 * 请求联想词数据
	 * @param keyword 关键字
	 */
	public void requestAssociateWords(String keyword, Listener<List<KeyValueItem>> listener,
			ErrorListener errorListener) {
		// The keyword reaches the query only because ASSOCIATEWORD matches the check in
		// RequestParams.putApiKeyword; other endpoints never add it.
		RequestParams params = buildParams(ServerApi.ASSOCIATEWORD, keyword);
		ListRequest request = new ListRequest(params,listener,errorListener);
		requestQueue.add(request);
	}
	
	/**
	 * 请求 Banner 数据
	 */
	public void requestBanner() {
		RequestParams params = buildParams(ServerApi.BANNER, null);
		// Banner data is fetched with a HotSiteRequest, while the hot-site endpoint below uses a
		// HotSiteDataRequest.
		HotSiteRequest request = new HotSiteRequest(params);
		requestQueue.add(request);
	}
	
	/**
	 * 请求热门网站数据
	 */
	public void requestHotSite() {
		RequestParams params = buildParams(ServerApi.HOTSITE, null);
		HotSiteDataRequest request = new HotSiteDataRequest(params);
		requestQueue.add(request);
	}
	
	/**
	 * 请求天气数据
	 * @param listener
	 * @param errorListener
	 */
	public void requestWeather(Listener<WeatherBean> listener,
			ErrorListener errorListener,
			String province, String city, String street, String cityId) {
		// WEATHER has no case in putVersionValue, so its ver is always 1. The four location values
		// are added after the common ones, each one encrypted, and any null or empty value is left
		// out.
		RequestParams params = buildParams(ServerApi.WEATHER, null);
		params.putParam(ApiConstants.PARAM_PROVINCE, province);
		params.putParam(ApiConstants.PARAM_CITY, city);
		params.putParam(ApiConstants.PARAM_STREET, street);
		params.putParam(ApiConstants.PARAM_CITY_ID, cityId);
		WeatherRequest request = new WeatherRequest(params,listener,errorListener);
		requestQueue.add(request);
	}
	
	/**
	 * 请求开关接口
	 */
	public void requestSwitch() {
		RequestParams params = buildParams(ServerApi.SWITCH, null);
		StringListRequest request = new StringListRequest(params);
		requestQueue.add(request);
	}
	 
	/**
	 * 请求频道数据
	 */
	public void requestChannelList() {
		RequestParams params = buildParams(ServerApi.CHANNELLIST, null);
		ChannelRequest request = new ChannelRequest(params);
		requestQueue.add(request);
	}


	private RequestParams buildParams(ServerApi api, String keyword) {
		RequestParams params = createRequestParams(api,keyword);
		return params;
	}

	private RequestParams createRequestParams(ServerApi api, String keyword) {
		BrowserApplication application = BrowserApplication.getInstance();

		RequestParams params = new RequestParams(api);

		// Each put method skips its key when the source value is empty, so a request may lack
		// channel, imei, app version or model; clienttype is always present.
		params.putChannel(application);
		params.putImei(application);
		params.putAppVersion();
		params.putPackageName(application);
		params.putAppVersionCode();
		params.putModel();
		params.putClientType();
		params.putApiSpecificParam(api);
		params.putApiKeyword(api, keyword);
		// ver 参数赋值
		putVersionValue(api,params);

		return params;
	}

	
	/**
	 * 把ver填充到Param中
	 * @param api
	 * @param params
	 */
	private void putVersionValue(ServerApi api,RequestParams params) {
		// ver defaults to 1, which WEATHER always gets because it has no case below; every other
		// endpoint sends the timestamp stored for it through BrowserPrefs.
		long version = 1l;

		switch (api) {
			case ONLINEAPP:
				version = BrowserPrefs.getRecoveryLong("timestamp_onlineapp");
				Logger.verbose(TAG, "putVersionValue ONLINEAPP = " + version);
				break;
			case APPUP:
				version = BrowserPrefs.getRecoveryLong("timestamp_appup");
				Logger.verbose(TAG, "putVersionValue APPUP = " + version);
				break;
			case RECOMMONDURLSET:
				version = BrowserPrefs.getRecoveryLong("timestamp_recommond_url_set");
				Logger.verbose(TAG, "putVersionValue RECOMMONDURLSET = " + version);
				break;
			case SEARCHENGINE:
				version = BrowserPrefs.getRecoveryLong("timestamp_search_engine");
				Logger.verbose(TAG, "putVersionValue SEARCHENGINE = " + version);
				break;
			case HOTWORDS:
				version = BrowserPrefs.getRecoveryLong("timestamp_search_hot_words");
				Logger.verbose(TAG, "putVersionValue HOTWORDS = " + version);
				break;
			case ASSOCIATEWORD:
				version = BrowserPrefs.getRecoveryLong("timestamp_associate_word");
				Logger.verbose(TAG, "putVersionValue ASSOCIATEWORD = " + version);
				break;
			case BANNER:
				version = BrowserPrefs.getRecoveryLong("timestamp_banner");
				Logger.verbose(TAG, "putVersionValue BANNER = " + version);
				break;
			case HOTSITE:
				version = BrowserPrefs.getRecoveryLong("timestamp_hotSite");
				Logger.verbose(TAG, "putVersionValue HOTSITE = " + version);
				break;
			case SPLASHAD:
				version = BrowserPrefs.getRecoveryLong("timestamp_splash_ad");
				Logger.verbose(TAG, "putVersionValue SPLASHAD = " + version);
				break;
			case SWITCH:
				// The switch and channel-list timestamps come from their own BrowserPrefs
				// accessors instead of a preference key, and they are not logged.
				version = BrowserPrefs.getSwitchTimestamp();
				break;
			case CHANNELLIST:
				version = BrowserPrefs.getChannelListTimestamp();
				break;
			default:
				break;
		}

		// String.valueOf always produces decimal digits, so ver is never empty and putParam always
		// stores it; a stored 0 is sent as "0".
		params.putParam(ApiConstants.PARAM_VERSION, String.valueOf(version));
	}


}
