/*
 * Background worker that does the same thing on every start: it fires all the server refresh
 * requests in a fixed order and then arms the scheduled updates. The intent's action is only
 * logged and never changes the work. Because IntentService handles one intent at a time, starts
 * that overlap run one after another and each one repeats the whole sequence.
 */
package com.zalnotec.browser.activity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zalnotec.browser.controller.update.UpdateManager;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.Logger;

/**
 * Refreshes the data the browser keeps from its server. Started at launch (no action) and by
 * the daily and hourly update triggers; it sends the eight requests, and the answers land in their
 * tables through the request listeners (the server's version timestamps make an unchanged list
 * come back empty).
 */
public class UpdateService extends IntentService {
	private static final String TAG = "UpdateService";

	public UpdateService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// An IntentService can be handed a null intent, so the action is read only when an intent
		// exists.
		String action = intent == null ? null : intent.getAction();
		Logger.debug(TAG, "update action = " + action);
		NetFacade net = NetFacade.getInstance();
		net.requestSwitch();
		net.requestSplashAd();
		net.requestBanner();
		net.requestHotSite();
		net.requestOnlineApp();
		net.requestRecommendUrls();
		net.requestSearchEngine();
		net.requestChannelList();
		// Starts the scheduled updates: the receiver for the alarm and network changes (once), the
		// triggers that have not run yet, and the alarm for the next one.
		Context app = getApplicationContext();
		// Both calls run on every start, so each start schedules the next update again.
		UpdateManager.getInstance(app).registerNetworkReceiver(app);
		UpdateManager.getInstance(app).schedule(app);
	}
}
