package com.lorlenix.download.api;

import com.lorlenix.download.core.DownloadInfo;

/**
 * 下载任务完成回调
 */
public interface TaskCallback {

	/**
	 * 下载完成回调
	 * @param success true表示执行成功，false表示下载失败
	 * @param task 下载任务
	 */
	void onResult(boolean success, DownloadInfo task);
}
