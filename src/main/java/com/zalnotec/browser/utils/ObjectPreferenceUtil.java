/*
 * Stores Java-serialised objects as Base64 strings, each object kind in its own SharedPreferences
 * file and key: update info, weather data and crash-recovery tab info. saveObject serialises the
 * object with ObjectOutputStream, encodes it with commons-codec Base64 and commits. loadObject
 * reverses these steps, and any read or deserialisation failure yields null, so the typed getters
 * return null when nothing valid is stored. A change to a stored class's serial form can make data
 * saved earlier fail to load.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.view.CrashRecoveryTabInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

/**
 * The SharedPreferences utils
 */
public class ObjectPreferenceUtil {

    public static final String DEGREE_SIGN = "°";


    private static final String LOG_TAG = "UpgradePreferenceUtil";
    private static final String UPGRADE_PREFS_NAME = "upgrade_xml";
    private static final String APPUP_ITEM_KEY = "appup_item";
    private static final String WEATHER_PREFS_NAME = "weather_xml";
    private static final String WEATHER_KEY = "weather";
    private static final String CRASH_RECOVERY_PREFS_NAME = "crash_recovery_tab_xml";
    private static final String CRASH_TAB_KEY = "crash_tab";
    /**
     * The hour on the 24-hour clock at which isDaytime turns false.
     */
    private static final int EVENING_HOUR = 18;

    public static void saveObject(Object object, String prefsName, String key) {

        SharedPreferences sharedPreferences = BrowserApplication.getInstance().getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {

            // writeObject throws NotSerializableException, an IOException, when any part of the
            // object graph is not serializable; the catch then logs and nothing is written.
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(object);
            // Base64 turns the binary serial stream into text that a string preference can hold.
            String objectVal = new String(org.apache.commons.codec.binary.Base64.encodeBase64(os.toByteArray()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectVal);
            // commit blocks until the write is done, so a loadObject right afterwards reads the
            // new value.
            editor.commit();

        } catch (IOException e) {
            Logger.info(LOG_TAG, "save "+ prefsName +" error = " + e);
        }

        Logger.info(LOG_TAG, "save "+ prefsName +" success!");
    }

    public static Object loadObject(String prefsName, String key) {
        SharedPreferences sharedPreferences = BrowserApplication.getInstance()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String objectVal = sharedPreferences.getString(key, BrowserPrefs.EMPTY_STRING);
        // Decodes the stored text back to the serialised bytes before reading them as an object.
        byte[] buffer = org.apache.commons.codec.binary.Base64.decodeBase64(objectVal.getBytes());
        final ByteArrayInputStream is = new ByteArrayInputStream(buffer);
        Object object = null;
        try {
            final ObjectInputStream objectInputStream = new ObjectInputStream(is);
            object = objectInputStream.readObject();
        } catch (Exception e) {
            Logger.debug(LOG_TAG, "read "+prefsName +" error = " + e);
        }
        Logger.debug(LOG_TAG, "read "+ prefsName +" success!");

        return object;
    }

    //upgrade data
    public static void saveAppUpItem(AppUpItem appUpItem) {
        saveObject(appUpItem, UPGRADE_PREFS_NAME, APPUP_ITEM_KEY);
    }

    public static AppUpItem getAppUpItem() {
        // The cast is unchecked until runtime, so a different class stored under this key would
        // throw ClassCastException here; null passes through as null.
        return (AppUpItem) loadObject(UPGRADE_PREFS_NAME, APPUP_ITEM_KEY);
    }

    //save weather data
    public static void saveWeatherBean(WeatherBean weatherBean) {
        saveObject(weatherBean, WEATHER_PREFS_NAME, WEATHER_KEY);
    }

    //read weather data
    public static WeatherBean getWeatherBean() {
        return (WeatherBean) loadObject(WEATHER_PREFS_NAME, WEATHER_KEY);
    }

    //check time when today is daytime(before 18)
    public static boolean isDaytime() {
        // Uses the device's default time zone; hours 0 to 17 count as daytime, including those
        // after midnight, and 18 to 23 do not.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < EVENING_HOUR;
    }

    //save crash recovery tab info
    public static void saveCrashRecoveryTabInfo(com.zalnotec.browser.view.CrashRecoveryTabInfo crashRecoveryTabInfo) {
        saveObject(crashRecoveryTabInfo, CRASH_RECOVERY_PREFS_NAME, CRASH_TAB_KEY);
    }

    public static CrashRecoveryTabInfo getCrashRecoveryTabInfo() {
        return (CrashRecoveryTabInfo) loadObject(CRASH_RECOVERY_PREFS_NAME, CRASH_TAB_KEY);
    }


}
