/*
 * Holds a city's weather as plain data: the outer bean carries the city name and id, the current
 * day and a list of forecast days, each a WeatherItem whose advice text comes from an attached
 * Suggestion. Values go in through setters and come out through getters that sometimes use other
 * names (getNow for today, getItems for forecasts, getTemperature for curTemp), so readers must
 * use the getter names. WeatherItem and Suggestion are inner classes, so each one is created from
 * a WeatherBean instance. Nothing here checks or converts a value; every text is kept exactly as
 * given.
 */
package com.zalnotec.browser.model;

import java.io.Serializable;
import java.util.List;

/**
 * Weather of one city as the weather service gives it: the current day and the forecast days.
 * Stored as a serialized object (ObjectPreferenceUtil), so it and its items are Serializable.
 */
public class WeatherBean implements Serializable {
    /**
     * Fixed serialization version; changing it makes beans stored earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String city;
    private String cityId;
    /**
     * The current day, read back through getNow rather than a getToday.
     */
    private WeatherItem today;
    /**
     * Forecast days as handed in: the caller's list itself is stored, so later changes the caller
     * makes to it show here.
     */
    private List<WeatherItem> forecasts;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns the day given to setToday, or null until one is set.
     */
    public WeatherItem getNow() {
        return today;
    }

    public void setToday(WeatherItem today) {
        this.today = today;
    }

    /**
     * Returns the very list given to setForecasts, or null if none was set.
     */
    public List<WeatherItem> getItems() {
        return forecasts;
    }

    public void setForecasts(List<WeatherItem> forecasts) {
        this.forecasts = forecasts;
    }

    /**
     * The weather of one day; temperatures are kept without the degree sign.
     */
    public class WeatherItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String date;
        private String week;
        /**
         * Current temperature text, read through getTemperature.
         */
        private String curTemp;
        private String aqi;
        private String aqiDesc;
        private String windDirection;
        private String windPower;
        /**
         * High and low temperatures are read through getTempHigh and getTempLow, not getHighTemp
         * and getLowTemp.
         */
        private String highTemp;
        private String lowTemp;
        /**
         * Weather type text; getWeather and getWeatherDesc both return it.
         */
        private String type;
        /**
         * Each icon address has two getters (getDayIconUrl and getDayIcon, getNightIconUrl and
         * getNightIcon) that return the same field.
         */
        private String dayIconUrl;
        private String nightIconUrl;
        /**
         * Source of the day's advice; may be null, which getTip turns into a null tip.
         */
        private Suggestion suggestion;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getTemperature() {
            return curTemp;
        }

        public void setCurTemp(String curTemp) {
            this.curTemp = curTemp;
        }

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public String getAqiDesc() {
            return aqiDesc;
        }

        public void setAqiDesc(String aqiDesc) {
            this.aqiDesc = aqiDesc;
        }

        /**
         * Spelled getWinddirection with a lower-case d, unlike its setter; callers must use this
         * exact name.
         */
        public String getWinddirection() {
            return windDirection;
        }

        public void setWindDirection(String windDirection) {
            this.windDirection = windDirection;
        }

        public String getWindPower() {
            return windPower;
        }

        public void setWindPower(String windPower) {
            this.windPower = windPower;
        }

        public String getTempHigh() {
            return highTemp;
        }

        public void setHighTemp(String highTemp) {
            this.highTemp = highTemp;
        }

        public String getTempLow() {
            return lowTemp;
        }

        public void setLowTemp(String lowTemp) {
            this.lowTemp = lowTemp;
        }

        /**
         * The weather type, e.g. sunny or cloudy.
         */
        public String getWeather() {
            return type;
        }

        /**
         * Same value as getWeather; both read the type field.
         */
        public String getWeatherDesc() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDayIconUrl() {
            return dayIconUrl;
        }

        public String getDayIcon() {
            return dayIconUrl;
        }

        public void setDayIconUrl(String dayIconUrl) {
            this.dayIconUrl = dayIconUrl;
        }

        public String getNightIconUrl() {
            return nightIconUrl;
        }

        public String getNightIcon() {
            return nightIconUrl;
        }

        public void setNightIconUrl(String nightIconUrl) {
            this.nightIconUrl = nightIconUrl;
        }

        /**
         * The service sends no sunset time: the weather screen's subtitle, which reads this, shows
         * the day's suggestion.
         */
        public String getSunset() {
            // Null when no suggestion is set or when the suggestion has no details.
            return getTip();
        }

        public void setSuggestion(Suggestion suggestion) {
            this.suggestion = suggestion;
        }

        /**
         * The day's living advice, from its suggestion.
         */
        public String getTip() {
            // A day without a suggestion gives null here instead of throwing.
            return suggestion == null ? null : suggestion.getDetails();
        }
    }

    /**
     * A living advice index of the day (e.g. dressing) with its details.
     */
    public class Suggestion implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Every field is text kept as given; index is a String, not a number.
         */
        private String code;
        private String details;
        private String index;
        private String name;
        private String otherName;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOtherName() {
            return otherName;
        }

        public void setOtherName(String otherName) {
            this.otherName = otherName;
        }
    }
}
