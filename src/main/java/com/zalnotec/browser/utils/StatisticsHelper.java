/*
 * Static front end over the Umeng MobclickAgent analytics API. init must run first: it turns
 * automatic location off, enables the SDK's debug mode and registers a listener on the browser
 * preferences that turns location on once the user agrees. Every other method passes on a session,
 * event or error call. Each ...App variant uses the BrowserApplication instance as the Context and
 * quietly drops the call when that instance is null.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;
import com.zalnotec.browser.BrowserApplication;

import java.util.Map;

public class StatisticsHelper {
	private static final String TAG = "LYStatistics";

	private static final boolean DEBUG_MODE = true;
	
	private static final boolean LOCATION_ENABLED_DEFAULT = false;

	/**
	 * Kept in a static field because SharedPreferences holds its change listeners weakly. Without
	 * this strong reference, the listener could be garbage-collected and stop firing.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	static {
		preferenceListener = new LocationPreferenceListener();
	}

	public static void init() {
		configureMobclick();
		registerPreferenceListener();
	}

	private static void configureMobclick() {
		// false canceled location tracking
		MobclickAgent.setAutoLocation(LOCATION_ENABLED_DEFAULT);

		// DEBUG_MODE is a constant true, so every build that calls init turns the SDK's debug mode
		// on.
		MobclickAgent.setDebugMode(DEBUG_MODE);
	}

	private static void registerPreferenceListener() {
		BrowserPrefs.getPrefs().registerOnSharedPreferenceChangeListener(
				preferenceListener);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onResumeApp() {
		BrowserApplication app = BrowserApplication.getInstance();
		if (null == app) {
			return;
		}
		onResume(app);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onPauseApp() {
		BrowserApplication app = BrowserApplication.getInstance();
		if (null == app) {
			return;
		}
		onPause(app);
	}

	public static void onEvent(Context context, String eventId) {
		Logger.debug(TAG, "eventId = " + eventId);
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEventApp(String eventId) {
		BrowserApplication app = BrowserApplication.getInstance();
		if (null == app) {
			return;
		}
		onEvent(app, eventId);
	}

	public static void onEventLabel(Context context, String eventId,
			String eventLabel) {
		Logger.debug(TAG, "eventId = " + eventId + " , eventLabel = "
				+ eventLabel);
		MobclickAgent.onEvent(context, eventId, eventLabel);
	}

	public static void onEventLabelApp(String eventId, String eventLabel) {
		BrowserApplication app = BrowserApplication.getInstance();
		if (null == app) {
			return;
		}
		onEventLabel(app, eventId, eventLabel);
	}

	public static void onEventWithParams(Context context, String eventId,
			String eventLabel, Map<String, Object> params) {
		Logger.debug(TAG, "eventId = " + eventId + " , eventLabel = "
				+ eventLabel);
		// params are not sent
		MobclickAgent.onEvent(context, eventId, eventLabel);
	}

	public static void onEventWithParamsApp(String eventId, String eventLabel,
			Map<String, Object> params) {
		BrowserApplication app = BrowserApplication.getInstance();
		if (null == app) {
			return;
		}
		onEventWithParams(app, eventId, eventLabel, params);
	}

	public static void reportError(Context context, Throwable e) {
		Logger.debug(TAG, "onError = " + e);
		MobclickAgent.reportError(context, e);
	}

	public static void reportErrorApp(Throwable e) {
		BrowserApplication app = BrowserApplication.getInstance();
		if (null == app) {
			return;
		}
		reportError(app, e);
	}
}
