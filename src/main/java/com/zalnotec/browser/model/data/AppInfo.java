/*
 * Plain mutable bean describing one downloadable app: version code, display name, icon and
 * download URLs, an MD5 string, a byte size, an integer status and a local storage path. Each
 * field is read and written only through its getter and setter, with no validation, so nulls, zero
 * sizes and any status number pass through unchanged, and callers must agree among themselves on
 * what status values mean.
 */
package com.zalnotec.browser.model.data;

public class AppInfo {
	/** 版本号 **/
	private int versionCode;
	/** 名字 **/
	private String name;
	/** 图标 **/
	private String iconUrl;
	/** 下载链接 **/
	private String downloadUrl;
	/** md5 **/
	private String md5;
	/** 大小 **/
	private long size;
	/** 状态 **/
	private int status;

	/** 本地存储路径 **/
	private String localPath;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
