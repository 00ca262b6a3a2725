/*
 * Routes each click on the search card to the action for the view's id, calling back into the
 * owning SearchLayout or the tab manager. An id that is not listed opens the weather screen. The
 * weather refresh builds its request from the cached reading.
 */
package com.zalnotec.browser.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.WeatherActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;

/**
 * The search card's clicks: the scanner, the two hot words and the next pair of them, the
 * weather (the city or the empty card's hint: its chooser; the rest: the weather screen; a new
 * request after an error) and the search box, which opens the address bar for input.
 */
class SearchClickListener implements View.OnClickListener {
    /**
     * Two hot-word views are shown, so the next pair starts two entries further on.
     */
    private static final int HOT_WORD_STEP = 2;

    final SearchLayout owner;

    SearchClickListener(SearchLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_icon:
                owner.openScanner();
                break;
            case R.id.hot_word_view1:
            case R.id.hot_word_view2:
                owner.onHotWordClick(v);
                break;
            case R.id.hot_word_icon:
                // For example, an index of 4 moves to 6, and then the words for the new position
                // are loaded.
                owner.setPosition(owner.hotWordIndex + HOT_WORD_STEP);
                owner.getHotWords();
                break;
            case R.id.weather_empty_refresh:
                requestWeather();
                break;
            case R.id.search_icon:
            case R.id.clear_icon:
                // The search icon and its clear icon both reopen the last tab.
                TabManager.getInstance().reopenLastTab();
                break;
            case R.id.city:
            case R.id.weather_empty:
                owner.openWeatherChooser();
                break;
            default:
                // Any other id lands here, so each view given this listener must be one of the
                // cases above or be meant to open the weather screen.
                Activity activity = BrowserController.getInstance().getActivity();
                activity.startActivity(new Intent(activity, WeatherActivity.class));
                break;
        }
    }

    /**
     * Asks again for the weather of the city shown last, or of the current location.
     */
    private void requestWeather() {
        WeatherBean cached = ObjectPreferenceUtil.getWeatherBean();
        // With no cached reading, the city id is null.
        String cityId = cached != null ? cached.getCityId() : null;
        SearchWeatherListener listener = new SearchWeatherListener(owner);
        NetFacade.getInstance().requestWeather(listener, listener, null, null, null, cityId);
    }
}
