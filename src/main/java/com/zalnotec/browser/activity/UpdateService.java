package com.zalnotec.browser.activity;

import android.app.IntentService;
import android.content.Intent;

import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.Logger;

/**
 * Refreshes the data the browser keeps from its server. Started at launch (no action) and by
 * the daily and hourly update triggers; it sends the requests and stops itself, the answers land
 * in their tables through the request listeners.
 */
public class UpdateService extends IntentService {
	private static final String TAG = "UpdateService";

	public static final String ACTION_UPDATE_EVERY_DAY = "weiwangbrowser.action.update_every_day";

	public static final String ACTION_UPDATE_EVERY_ONE_HOUR = "weiwangbrowser.action.update_every_one_hour";

	public UpdateService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent == null ? null : intent.getAction();
		Logger.debug(TAG, "update action = " + action);
		NetFacade net = NetFacade.getInstance();
		if (ACTION_UPDATE_EVERY_ONE_HOUR.equals(action)) {
			// The hourly round refreshes what changes during the day.
			net.requestSwitch();
			net.requestBanner();
			net.requestHotSite();
			return;
		}
		// At launch and once a day: everything.
		net.requestSwitch();
		net.requestSplashAd();
		net.requestBanner();
		net.requestHotSite();
		net.requestOnlineApp();
		net.requestRecommendUrls();
		net.requestSearchEngine();
		net.requestChannelList();
	}
}
