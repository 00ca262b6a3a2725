/*
 * Writes debug log lines and builds a caller prefix from the current stack.
 */
package com.lorlenix.download.util;

import android.util.Log;

/**
 * Log helper of the download engine.
 */
public class LogUtils {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * The calling class, method and line, as "NetworkUtils.parseSize(85): ", put before a message.
	 */
	public static String getPrefix() {
		// Index 0 is getPrefix itself, so index 1 is the method that called it.
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		String className = caller.getClassName();
		return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
				+ "(" + caller.getLineNumber() + "): ";
	}
}
