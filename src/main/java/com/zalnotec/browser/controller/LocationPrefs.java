/*
 * Loads the weather location from a private preferences file into static fields that any code can
 * read once init has run.
 */
package com.zalnotec.browser.controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved location of the weather card: city id, code and name, read by init.
 */
public class LocationPrefs {

    private static final String PREFS_NAME = "location";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_CITY_NAME = "city_name";

    /**
     * Null until init runs; init overwrites all three on every call.
     */
    public static String cityId;
    public static String cityCode;
    public static String cityName;

    private LocationPrefs() {
    }

    /**
     * Reads the saved values; a value never saved stays null.
     */
    public static void init(Context context) {
        // Each call rereads the file, so values saved since the last init are picked up.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cityId = prefs.getString(KEY_CITY_ID, null);
        cityCode = prefs.getString(KEY_CITY_CODE, null);
        cityName = prefs.getString(KEY_CITY_NAME, null);
    }
}
