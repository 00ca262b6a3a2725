/*
 * Volley success callback. It casts the response to WeatherBean, shows it, saves it through
 * BrowserController and then clears the loading state.
 */
package com.zalnotec.browser.activity;

import com.android.volley.Response.Listener;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.WeatherBean;

class WeatherResponseListener implements Listener {
	WeatherResponseListener(WeatherActivity activity) {
		this.activity = activity;
	}

	public void handleWeather(WeatherBean bean) {
		activity.showWeather(bean);
		BrowserController.getInstance().saveWeather(bean);
		activity.resetLoadingState();
	}

	@Override
	public void onResponse(Object response) {
		handleWeather((WeatherBean) response);
	}

	final WeatherActivity activity;
}
