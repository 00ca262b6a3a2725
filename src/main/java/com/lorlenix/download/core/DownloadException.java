/*
 * Checked exception that carries a numeric code and, optionally, the DownloadInfo it concerns.
 * Codes 100 to 104 mirror task states, and codes 1000 to 1006 describe network and storage
 * conditions. SystemStateHolder sends several of the latter to its listener. The message is built
 * from the code at construction.
 */
package com.lorlenix.download.core;

import com.lorlenix.download.core.base.DownloadItem;

/**
 * 下载异常
 */
public class DownloadException extends Exception implements DownloadItem{

	private static final long serialVersionUID = 4509935684739611377L;
	
	
	public static final int CODE_UNKNOWN = -1;
	public static final int CODE_PENDING = 100;
	public static final int CODE_RUNNING = 101;
	public static final int CODE_PAUSED = 102;
	public static final int CODE_FAILED = 103;
	public static final int CODE_SUCCESSFUL  = 104;

	public static final int CODE_NO_NETWORK = 1000;
	public static final int CODE_MOBILE_DISALLOWED = 1001;
	public static final int CODE_WIFI_REQUIRED = 1002;
	public static final int CODE_NO_CONNECTION = 1003;
	public static final int CODE_MEDIA_EJECTED = 1004;
	public static final int CODE_MEDIA_MOUNTED =  1005;
	public static final int CODE_OTHER = 1006;


	private DownloadInfo info;

	private int code = CODE_UNKNOWN;

	public DownloadException(int code) {
		super(buildMessage(code));
		this.code = code;
	}
	public DownloadException(int code,Throwable cause) {
		super(buildMessage(code), cause);
		this.code = code;
	}

	/**
	 * This constructor leaves code at CODE_UNKNOWN and takes its message from the cause.
	 */
	public DownloadException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Because describeCode returns an empty string, code 1004 gives the message "code=1004"
	 * followed by four spaces.
	 */
	private static String buildMessage(int code) {
		StringBuilder sb = new StringBuilder();
		sb.append("code=").append(code).append("  ")
		.append(describeCode(code)).append("  ");
		return sb.toString();
	}

	/** 错误码的说明，目前总是为空 */
	private static String describeCode(int code) {
		return "";
	}

	public int getCode() {
		return code;
	}

	public DownloadInfo getInfo() {
		return info;
	}

	/**
	 * No constructor sets info, so it stays null until this is called.
	 */
	public void setInfo(DownloadInfo info) {
		this.info = info;
	}
}
