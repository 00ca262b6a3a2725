/*
 * Requests the weather for one city at most once every five minutes, based on the stored time of
 * the last request.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.BrowserPrefs;

class WeatherRequestTask implements Runnable {
	WeatherRequestTask(WeatherActivity activity, String city) {
		this.activity = activity;
		cityName = city;
	}

	@Override
	public void run() {
		long timeValue = BrowserPrefs.getLong2("last_weather_request_time");
		// 300000 ms is five minutes. For example, a run 120 seconds after the last request sends
		// message 222 instead. The new time is stored once the request is sent.
		if (System.currentTimeMillis() - timeValue < 300000L) {
			activity.handler.sendEmptyMessage(222);
		} else {
			activity.showToast = true;
			NetFacade.getInstance().requestWeather(activity.weatherListener, activity.errorListener, null,
					null, null, cityName);
		    BrowserPrefs.setLongObject("last_weather_request_time", System.currentTimeMillis());
		}
	}

	final WeatherActivity activity;
	final String cityName;
}
