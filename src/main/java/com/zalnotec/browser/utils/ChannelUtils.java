/*
 * Finds the channel name in the app's manifest meta-data. When the key is absent, or the package
 * lookup fails, it falls back to BuildConfig.FLAVOR.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalnotec.browser.BuildConfig;

/**
 * The distribution channel the app was published through: the manifest's UMENG_CHANNEL
 * meta-data, else the build flavor.
 */
public class ChannelUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String getChannel(Context context) {
        String channel = null;
        try {
            // GET_META_DATA is required; without it the system leaves info.metaData null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(CHANNEL_KEY);
                if (value != null) {
                    // toString is used because Android stores a numeric meta-data value as a
                    // number, not a String.
                    channel = value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app asks about its own package, so the lookup should not fail. If it does, the
            // result falls back to the flavor.
            e.printStackTrace();
        }
        return channel == null ? BuildConfig.FLAVOR : channel;
    }
}
