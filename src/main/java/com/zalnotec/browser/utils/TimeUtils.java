/*
 * Both methods return System.currentTimeMillis and differ only in name.
 */
package com.zalnotec.browser.utils;

/**
 * The current time, in milliseconds since the epoch.
 */
public class TimeUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
