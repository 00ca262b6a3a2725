package com.zalnotec.browser.view;

import android.text.TextUtils;

/**
 * Puts a weather reading into the search card's weather panel; the icon is a drawable's name.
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
        if (!TextUtils.isEmpty(icon)) {
            int iconId = layout.getResources().getIdentifier(icon, "drawable",
                    layout.getContext().getPackageName());
            if (iconId != 0) {
                layout.weatherIcon.setImageResource(iconId);
            }
        }
    }
}
