/*
 * Single entry point that callers use to start server requests and file downloads. Every method
 * passes its arguments unchanged to NetInterfaceManager, which builds the parameters and queues
 * the request, so the facade holds no state and adds no checks. The facade instance is created
 * when this class loads. NetInterfaceManager is initialised on the first forwarded call, and that
 * is when its request queue is created.
 */
package com.zalnotec.browser.netinterface;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.zalnotec.browser.model.data.KeyValueItem;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.netinterface.request.DownloadCallback;
import com.zalnotec.browser.upgrade.UpgradeCallBack;

import java.util.List;

/**
 * 请求网络借口外观类
 */
public class NetFacade {
	private static NetFacade instance = new NetFacade();

	private NetFacade() {
	}

	public static NetFacade getInstance() {
		return instance;
	}

	public void requestSplashAd() {
		NetInterfaceManager.getInstance().requestSplashAd();
	}

	/**
	 * ParamsThread passes a null callback here for its splash ad downloads.
	 */
	public void downloadFile(String url, String saveFileName,
			DownloadCallback callback) {
		NetInterfaceManager.getInstance().downloadFile(url, saveFileName,
				callback);
	}
	
	public void requestBanner() {
		NetInterfaceManager.getInstance().requestBanner();
	}
	
	public void requestHotSite() {
		NetInterfaceManager.getInstance().requestHotSite();
	}
	
	public void requestSwitch() {
		NetInterfaceManager.getInstance().requestSwitch();
	}
	
	/**
	 * Location values are forwarded as given; empty ones are later dropped by
	 * RequestParams.putParam rather than sent blank.
	 */
	public void requestWeather(Listener<WeatherBean> listener,
			ErrorListener errorListener,
			String province, String city, String street, String cityId) {
		NetInterfaceManager.getInstance().requestWeather(listener,
				errorListener, province, city, street, cityId);
	}
	
	public void requestChannelList() {
		NetInterfaceManager.getInstance().requestChannelList();
	}
	
	/**
	 * The upgrade callback travels separately from the Volley listeners and is attached to the
	 * request by NetInterfaceManager.requestAppUpdate.
	 */
	public void requestAppUpdate(UpgradeCallBack callBack,
			Listener<AppUpItem> listener,
			ErrorListener errorListener) {
		NetInterfaceManager.getInstance().requestAppUpdate(callBack, listener, errorListener);
	}
	
	public void requestOnlineApp() {
		NetInterfaceManager.getInstance().requestOnlineApp();
	}
	
	public void requestRecommendUrls() {
		NetInterfaceManager.getInstance().requestRecommendUrls();
	}
	
	public void requestSearchEngine() {
		NetInterfaceManager.getInstance().requestSearchEngine();
	}
	
	public void requestHotWords(Listener<List<ShareContent>> listener,
			ErrorListener errorListener) {
		NetInterfaceManager.getInstance().requestHotWords(listener, errorListener);
	}
	
	/**
	 * The keyword is added as the keyword parameter only because this call targets ASSOCIATEWORD.
	 */
	public void requestAssociateWords(String keyword,
			Listener<List<KeyValueItem>> listener,
			ErrorListener errorListener) {
		NetInterfaceManager.getInstance().requestAssociateWords(keyword, listener, errorListener);
	}
	
}
