/*
 * Carries one weather reading as strings and, when run, writes them into the owning search
 * layout's text views and loads the icon. As a Runnable, it can be posted to the thread that owns
 * those views.
 */
package com.zalnotec.browser.view;

import android.text.TextUtils;

import com.zalnotec.browser.utils.ImageLoaderHelper;

/**
 * Puts a weather reading into the search card's weather panel; the icon is the service's image URL.
 */
class WeatherUpdateTask implements Runnable {
    final SearchLayout layout;
    final String city;
    final String weatherDesc;
    final String temperature;
    final String icon;
    final String tip;
    final String date;

    WeatherUpdateTask(SearchLayout layout, String city, String weatherDesc, String temperature,
                      String icon, String tip, String date) {
        this.layout = layout;
        this.city = city;
        this.weatherDesc = weatherDesc;
        this.temperature = temperature;
        this.icon = icon;
        this.tip = tip;
        this.date = date;
    }

    @Override
    public void run() {
        layout.cityText.setText(city);
        layout.weatherDescText.setText(weatherDesc);
        layout.temperatureText.setText(temperature);
        layout.weatherTipText.setText(tip);
        layout.weatherDateText.setText(date);
        // A null or empty icon address leaves the icon that was shown before.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoaderHelper.getInstance(layout.getContext()).display(icon, layout.weatherIcon);
        }
    }
}
