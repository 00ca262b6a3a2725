package com.lorlenix.download.api;

import android.app.Notification;

import com.lorlenix.download.core.DownloadInfo;

/**
 * 用户可以自定义通知栏样式
 */
public interface NotificationFactory {

	/**
	 * 创建一个通知栏消息
	 * @param task 下载任务
	 * @param progress 当前下载进度
	 */
	Notification createNotification(DownloadInfo task, int progress);
}
