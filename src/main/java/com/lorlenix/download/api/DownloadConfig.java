/*
 * Holds process-wide download settings as static fields, and the setters clamp their input so the
 * task limit never drops below 1 and the timeout never drops below 100 ms.
 */
package com.lorlenix.download.api;

/**
 * 下载配置项
 */
public final class DownloadConfig {

	/** 通知栏显示 */
	public static NotificationFactory notificationFactory;
	/** 校验下载完成的文件 */
	public static FileVerifier fileVerifier;
	/** 最大同时下载任务数，默认2个，最少1个 */
	private static int maxTasks = 2;
	/** 超时时间，单位ms，默认为1000，最少100 */
	private static int timeout = 1000;
	/** 默认为5M */
	public static long cacheSize = 5 * 1024 * 1024;
	
	public static int getMaxTasks() {
		return maxTasks;
	}

	public static void setMaxTasks(int maxTasks) {
		DownloadConfig.maxTasks = Math.max(1, maxTasks);
	}
	
	public static int getTimeout() {
		return timeout;
	}

	public static void setTimeout(int timeout) {
		// A requested 50 ms becomes 100; anything at or above 100 is stored unchanged.
		if (timeout < 100) timeout = 100;
		DownloadConfig.timeout = timeout;
	}
}
