/*
 * Handles clicks on the weather screen. Two views open the city chooser and log entering it, one
 * refreshes the weather, and one closes the activity.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.utils.StatisticsHelper;

class WeatherClickListener implements View.OnClickListener {
	WeatherClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131624513:
		case 2131624606:
			activity.openCityChooser();
			StatisticsHelper.onEvent(activity, "weather_choose_city_page_enter");
			break;

		case 2131624607:
			activity.refreshWeather();
			break;

		case 2131624624:
			activity.finish();
			break;
		}
	}

	final WeatherActivity activity;
}
