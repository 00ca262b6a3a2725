/*
 * Mutable record of one download, mirrored in a row of download_info. Its fields are
 * package-visible and are written directly: by DownloadDao when loading and inserting, and by
 * DownloadTaskManager when status, progress or the mobile-network setting change. Other code reads
 * them through the getters. One constructor copies a DownloadTask's request fields, and the other
 * builds an empty record for the database reader.
 */
package com.lorlenix.download.core;

import org.json.JSONObject;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.api.DownloadTask;
import com.lorlenix.download.core.base.DownloadItem;

/**
 * 下载信息
 * 
 */
public final class DownloadInfo implements DownloadItem {
	public static final int INVALID_ID = -1;

	/** 下载ID */
	protected int downloadId = -1;
	/** 下载的大小 */
	protected int totalSize = -1;
	/** 下载的进度 */
	protected int bytesSoFar = 0;
	/** 状态 */
	protected int status = DownloadManager.STATUS_WAITING;
	/** 原因 */
	protected int reason = -1;
	/** 是否支持移动网络下载 */
	protected boolean allowMobileNet = false;
	/** 本地路径 */
	protected String localPath = "";
	/** 标题 */
	protected String title = "";
	/** 地址 */
	protected String url = "";
	/** 成功时间 */
	protected long succeedTime = 0;
	/** 附加存储 */
	protected JSONObject extraInfo;
	protected int flags;

	/** 临时文件后缀名 */
	private static final String TEMP_SUFFIX = ".TEMP";

	/**
	 * Used by DownloadDao.readInfo, which fills every field from a cursor row.
	 */
	DownloadInfo() {
	}

	public DownloadInfo(DownloadTask task) {
		this.url = task.getUrl();
		this.title = task.getName();
		this.allowMobileNet = task.isChecked();
		// The save path is trimmed. Id, status and sizes keep their defaults until the insert and
		// the download set them.
		this.localPath = task.getSavePath().trim();
		this.extraInfo = task.getExtras();
	}

	/**
	 * @return 下载ID
	 */
	public int getDownloadId() {
		return downloadId;
	}

	/**
	 * @return 下载的文件大小
	 */
	public int getTotalSize() {
		return totalSize;
	}

	/**
	 * @return 已经下载的大小
	 */
	public int getBytesSoFar() {
		// Progress is capped only when the total is positive. Total 100 with 120 read gives 100,
		// and total 80 with 50 read gives 50. With total -1, the raw count is returned.
		if (this.totalSize > 0) {
			if (this.totalSize > this.bytesSoFar) {
				return this.bytesSoFar;
			} else {
				return this.totalSize;
			}
		}
		return bytesSoFar;
	}

	/**
	 * @return 下载状态
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return 下载失败原因
	 */
	public int getReason() {
		return reason;
	}

	/**
	 * @return 是否支持移动网络下载
	 */
	public boolean isAllowMobileNet() {
		return allowMobileNet;
	}

	/**
	 * @return 下载后文件的存储地址
	 */
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * @return 下载时临时存放的地址
	 */
	public String getTempPath() {
		// The partial file sits beside the target, so "/data/a.zip" gives "/data/a.zip.TEMP".
		return this.localPath + TEMP_SUFFIX;
	}

	/**
	 * @return 下载的文件标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return 下载服务器地址
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return 下载完成的时间
	 */
	public long getSucceedTime() {
		return succeedTime;
	}

	public String getExtra(String key) {
		// org.json's optString returns an empty string for a missing key; null comes back only
		// when there are no extras at all.
		return this.extraInfo == null ? null : this.extraInfo.optString(key);
	}
	
	public int getFlags() {
		return flags;
	}

	/**
	 * 输出下载信息
	 */
	@Override
	public String toString() {
		return "DownloadInfo [mDownId=" + downloadId + ", mTotal=" + totalSize + ", mProgress="
				+ bytesSoFar + ", mStatus=" + status + ", mReason=" + reason
				+ ", mIsAllowMobileNet=" + allowMobileNet + ", mLocalPath=" + localPath
				+ ", mTitle=" + title + ", mUrl=" + url + ", mSucceedTime=" + succeedTime + "]";
	}
}
