/*
 * High-priority GET request for weather data, with a listener and an error listener supplied by
 * the caller. WeatherParser turns the body into a WeatherBean. onParsed calls the empty
 * onWeatherReceived hook, which a subclass may override, and onPersist saves the bean through
 * ObjectPreferenceUtil. onFinished does nothing, and getListener returns the listener given to the
 * constructor.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.WeatherParser;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;

import org.json.JSONException;

public class WeatherRequest extends BaseRequest {
    private Listener<WeatherBean> listener;

    public WeatherRequest(RequestParams params, Listener<WeatherBean> listener, ErrorListener errorListener) {
        super(Method.GET, params.buildUrl(), errorListener);
        this.listener = listener;
    }

    @Override
    protected void onFinished() {
    }

    @Override
    protected Listener<WeatherBean> getListener() {
        return listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    protected Object parseResponse(String responseData) {
        return parseBody(responseData);
    }

    @Override
    protected void onParsed(Object parsedData) {
        onWeatherReceived((WeatherBean) parsedData);
    }

    @Override
    protected void onPersist(Object persistedData) {
        saveWeather((WeatherBean) persistedData);
    }

    protected WeatherBean parseBody(String responseData) {
        // Left null on a JSONException, so malformed JSON makes parseResponse return null.
        WeatherBean weatherBean = null;
        try {
            weatherBean = WeatherParser.getInstance().parseWeather(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return weatherBean;
    }

    protected void onWeatherReceived(WeatherBean weatherBean) {
    }

    /**
     * Saves whatever bean onPersist receives, a null one included, since nothing guards the call.
     */
    protected void saveWeather(WeatherBean weatherBean) {
        // Save weather to preference
        ObjectPreferenceUtil.saveWeatherBean(weatherBean);
    }
}
