/*
 * Watches the location-consent preference. When key_agree_location changes and BrowserPrefs
 * reports consent, it turns on the analytics automatic location; this listener only ever turns
 * location on.
 */
package com.zalnotec.browser.utils;

import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

final class LocationPreferenceListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

		if ("key_agree_location".equals(key)) {
			if (BrowserPrefs.isLocationAgreed()) {
				MobclickAgent.setAutoLocation(true);
			}
		}
	}

}
