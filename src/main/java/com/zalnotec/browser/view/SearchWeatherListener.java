/*
 * One object answers both sides of a weather request. A reading is saved through the browser
 * controller before the card shows it, and an error only switches the card to its error state.
 */
package com.zalnotec.browser.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.WeatherBean;

/**
 * The answer to the search card's weather request: it is saved and shown, or the card shows the
 * error with its refresh button.
 */
class SearchWeatherListener implements Response.Listener<WeatherBean>, Response.ErrorListener {
    final SearchLayout owner;

    SearchWeatherListener(SearchLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(WeatherBean weatherBean) {
        BrowserController.getInstance().saveWeather(weatherBean);
        owner.updateWeather(weatherBean);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The saved reading is left as it is.
        owner.showWeatherError();
    }
}
