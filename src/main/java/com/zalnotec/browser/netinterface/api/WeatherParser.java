/*
 * Turns a weather service response into a WeatherBean in two stages: extractData checks the
 * envelope's "success" flag and pulls out the "data" string, decrypting it when "encrypt" is 1,
 * and parseWeatherJson maps that payload onto the bean's today item, its suggestion and the
 * forecast list. Temperatures lose their Celsius sign through stripUnit. The numeric AQI also gets
 * a graded text from string resources, which needs BrowserController to hold a context. A complete
 * parse ends by writing the current time to BrowserPrefs as the weather timestamp, and the one
 * shared instance keeps no other state.
 */
package com.zalnotec.browser.netinterface.api;

import android.text.TextUtils;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.CryptoUtils;
import com.zalnotec.browser.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser {

    /**
     * Celsius degree sign that stripUnit splits temperature strings on; it is no regex
     * metacharacter, so split matches it literally.
     */
    public static final String TEMP_UNIT = "\u2103";
    /**
     * Log Tag For LogCat.
     */
    private static final String LOG_TAG = "WeatherParse";
    /**
     * Created when the class loads and never reassigned here, so getInstance needs no locking.
     */
    private static WeatherParser INSTANCE = new WeatherParser();

    public static WeatherParser getInstance() {
        return INSTANCE;
    }

    /**
     * Envelope problems, such as invalid JSON or a successful envelope without "data", throw
     * JSONException to the caller; payload problems do not, because parseWeatherJson catches them
     * and still returns a bean.
     */
    public WeatherBean parseWeather(String content) throws JSONException {
        Logger.info(LOG_TAG, "Weather content:" + content);
        return toWeatherBean(extractData(content));
    }

    /**
     * Returns null for an empty response or when "success" is missing or false, since optBoolean
     * defaults to false. Only the number 1 under "encrypt" triggers CryptoUtils.decrypt; a missing
     * or other value leaves data as sent. getString throws JSONException when "data" is absent.
     */
    protected String extractData(String response) throws JSONException {
        String data = null;
        if (!TextUtils.isEmpty(response)) {
            final JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.optBoolean("success");
            if (isSuccess) {
                data = jsonObject.getString("data");
                if (1 == jsonObject.optInt("encrypt")) {
                    data = CryptoUtils.decrypt(data);
                }
                Logger.debug(LOG_TAG, "dataJsonString = " + data);
            }
        }
        return data;
    }

    /**
     * Protected seam between envelope and payload parsing, so a subclass can build the bean
     * another way while parseWeather keeps the envelope handling.
     */
    protected WeatherBean toWeatherBean(String json) {
        return parseWeatherJson(json);
    }

    /**
     * parse json to WeatherBean
     */
    public WeatherBean parseWeatherJson(String jsonData) {
        // Reads city, then today, then the suggestion, then the forecasts; any exception stops the
        // rest, so the returned bean keeps only what was set before the failure and is never null.
        // "today", its "suggestion" and "forecast" are required by getJSONObject and getJSONArray,
        // while other fields fall back to optString's empty string.
        WeatherBean weather = new WeatherBean();
        WeatherBean.Suggestion suggestion = weather.new Suggestion();
        try {
            JSONObject head = new JSONObject(jsonData);
            weather.setCity(head.optString("city"));
            weather.setCityId(head.optString("cityid"));

            WeatherBean.WeatherItem today = weather.new WeatherItem();
            JSONObject todayJson = head.getJSONObject("today");
            today.setDate(todayJson.optString("date"));
            today.setWeek(todayJson.optString("week"));
            // A curTemp of "23℃" is stored as "23".
            today.setCurTemp(stripUnit(todayJson.optString("curTemp")));
            String aidString = todayJson.optString("aqi");
            today.setAqi(aidString);
            // The same AQI string drives the text: "75" gives grade two, and a non-number gives a
            // null description.
            today.setAqiDesc(getAqiDescription(aidString));

            today.setWindDirection(todayJson.optString("fengxiang"));
            today.setWindPower(todayJson.optString("fengli"));
            today.setHighTemp(stripUnit(todayJson.optString("hightemp")));
            today.setLowTemp(stripUnit(todayJson.optString("lowtemp")));
            today.setType(todayJson.optString("type"));
            today.setDayIconUrl(todayJson.optString("day_iconurl"));
            today.setNightIconUrl(todayJson.optString("night_iconurl"));

            // Today is attached before its suggestion is read, so a missing "suggestion" still
            // leaves today on the bean, without a suggestion.
            weather.setToday(today);

            JSONObject suggest = todayJson.getJSONObject("suggestion");
            suggestion.setCode(suggest.optString("code"));
            suggestion.setDetails(suggest.optString("details"));
            suggestion.setIndex(suggest.optString("index"));
            suggestion.setName(suggest.optString("name"));
            suggestion.setOtherName(suggest.optString("otherName"));
            today.setSuggestion(suggestion);

            JSONArray forecastsJson = head.getJSONArray("forecast");
            parseForecast(weather, forecastsJson);
            // Reached only when every step above succeeded, so a failed parse leaves the stored
            // weather timestamp unchanged.
            logUpdateTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weather;
    }

    private void logUpdateTime() {
        BrowserPrefs.setWeatherTimestamp(System.currentTimeMillis());
    }

    /**
     * @param aqi
     * @return aqi description
     */
    private String getAqiDescription(String aqi) {
        // Each bound is inclusive: 0–50 grade one, 51–100 two, 101–150 three, 151–200 four,
        // 201–300 five, above 300 six, and negatives fall into grade one. For example "150" gives
        // grade three and "151" gives grade four. Text that Integer.valueOf rejects, such as "" or
        // "75.5", returns null.
        int ageRes;
        String aqiDesc = null;
        try {
            int aqiasInt = Integer.valueOf(aqi);
            if (aqiasInt <= 50) {
                ageRes = R.string.aqi_grade_one;
            } else if (aqiasInt <= 100) {
                ageRes = R.string.aqi_grade_two;
            } else if (aqiasInt <= 150) {
                ageRes = R.string.aqi_grade_three;
            } else if (aqiasInt <= 200) {
                ageRes = R.string.aqi_grade_four;
            } else if (aqiasInt <= 300) {
                ageRes = R.string.aqi_grade_five;
            } else {
                ageRes = R.string.aqi_grade_six;
            }
        } catch (Exception e) {
            return aqiDesc;
        }
        // This lookup sits outside the try, so an exception here reaches parseWeatherJson's catch
        // and ends the parse after today's AQI.
        aqiDesc = BrowserController.getInstance().getContext().getResources().getString(ageRes);
        return aqiDesc;
    }

    private String stripUnit(String strByTemp) {
        if (null == strByTemp) {
            return null;
        }
        // Keeps the text before the first Celsius sign: "23℃" becomes "23", and "18" without a
        // sign stays "18".
        return strByTemp.split(TEMP_UNIT)[0];
    }


    /**
     * Builds a new list in JSON order. A null or empty array leaves the bean's forecasts
     * untouched. A non-object element throws JSONException into parseWeatherJson's catch, so no
     * forecasts are set and the timestamp is skipped.
     */
    private void parseForecast(WeatherBean weather, JSONArray forecastsJson) throws JSONException {
        if (forecastsJson != null && forecastsJson.length() > 0) {
            List<WeatherBean.WeatherItem> forecastList = new ArrayList<WeatherBean.WeatherItem>();
            final int length = forecastsJson.length();
            for (int i = 0; i < length; i++) {
                WeatherBean.WeatherItem forecast = weather.new WeatherItem();
                JSONObject json = forecastsJson.getJSONObject(i);
                // Forecast items carry no current temperature, AQI or suggestion, only the fields
                // below.
                forecast.setDate(json.optString("date"));
                forecast.setWeek(json.optString("week"));
                forecast.setWindDirection(json.optString("fengxiang"));
                forecast.setWindPower(json.optString("fengli"));
                forecast.setHighTemp(stripUnit(json.optString("hightemp")));
                forecast.setLowTemp(stripUnit(json.optString("lowtemp")));
                forecast.setType(json.optString("type"));
                forecast.setDayIconUrl(json.optString("day_iconurl"));
                forecast.setNightIconUrl(json.optString("night_iconurl"));
                forecastList.add(forecast);
            }
            weather.setForecasts(forecastList);
        }
    }
}
