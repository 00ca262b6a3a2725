/*
 * Static logging front end over android.util.Log, with one compile-time switch for each level. A
 * method writes only when its level's flag is true. All methods except error(tag, msg) also
 * require a non-empty tag. Since every flag is false as shown, no call writes anything.
 */
package com.zalnotec.browser.utils;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

	/**
	 * Because these flags are static final constants, a false flag lets javac drop the guarded Log
	 * calls. Callers still build their message strings before each call, though.
	 */
	private static final boolean VERBOSE_ENABLED = false;
	private static final boolean DEBUG_ENABLED = false;
	private static final boolean INFO_ENABLED = false;
	private static final boolean WARN_ENABLED = false;
	private static final boolean ERROR_ENABLED = false;

	private static final boolean FILE_ENABLED = false;

	private Logger() {
	}

	public static void verbose(String tag, String msg) {
		if (VERBOSE_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.v(tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable e) {
		if (VERBOSE_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.v(tag, msg, e);
		}
	}

	public static void debug(String tag, String msg) {
		if (DEBUG_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg, Throwable e) {
		if (DEBUG_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.d(tag, msg, e);
		}
	}

	public static void info(String tag, String msg) {
		if (INFO_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.i(tag, msg);
		}
	}

	public static void info(String tag, String msg, Throwable e) {
		if (INFO_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.i(tag, msg, e);
		}
	}

	public static void warn(String tag, String msg) {
		if (WARN_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.w(tag, msg);
		}
	}

	public static void warn(String tag, String msg, Throwable e) {
		if (WARN_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.w(tag, msg, e);
		}
	}

	/**
	 * Passes a fixed message, so only the throwable's stack trace carries detail.
	 */
	public static void verbose(String tag, Throwable e) {
		if (VERBOSE_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.v(tag, "verbose with Exception", e);
		}
	}

	public static void error(String tag, String msg) {
		if (ERROR_ENABLED) {
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable e) {
		if (ERROR_ENABLED && !TextUtils.isEmpty(tag)) {
			Log.e(tag, msg, e);
		}
	}
}
