/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into "null". debug and
 * log both write at debug level, and e writes at error level.
 */
package com.news.yazhidao.utils;

import android.util.Log;

/**
 * Log helper of the news module.
 */
public class AppLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
