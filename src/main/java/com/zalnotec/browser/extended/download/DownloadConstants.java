/*
 * Shared constants for the download package: the intent action and extra keys for notification
 * clicks, pause reasons, icon map keys, separators for building image file names, and storage path
 * prefixes for choosing error messages.
 */
package com.zalnotec.browser.extended.download;

public class DownloadConstants {
    /**
     * These values are the download manager's own codes: REASON_PAUSE goes to pauseTask, and
     * INVALID_ID is the default for intent extras that are missing.
     */
    public static final int DEFAULT_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final String EMPTY_STRING = "";
    public static final int DEFAULT_FLAG = 0x00;
    public static final boolean FLAG_DISABLED = false;


    public static final String DATE_FORMAT_SHORT = "MM.dd";
    public static final String DATE_FORMAT_LONG = "yyyy.MM.dd";

    /**
     * DownloadNotifiClickReveiver acts only on intents whose action equals this string.
     */
    public static final String ACTION_DOWNLOAD_CLICK = "com.zalnotec.browser.download.DownloadNotifiClickReveiver";
    public static final String EXTRA_DOWNLOAD_ID = "download_id";
    public static final String EXTRA_DOWNLOAD_STATUS = "download_status";
    public static final String EXTRA_DOWNLOAD_REASON = "download_reason";
    public static final int INVALID_ID = -1;
    public static final int REASON_PAUSE = 20001;// 用户手动暂停的reason
    /**
     * isPausedTask counts a task only when it is paused and carries this reason.
     */
    public static final int REASON_WAITING_NETWORK = 20002;

    public static final String KEY_IMAGE_START = "image_start";
    public static final String KEY_IMAGE_PAUSE = "image_pause";
    public static final String KEY_IMAGE_RETRY = "image_retry";

    /**
     * resolveIconId returns this for completed tasks in place of a drawable id.
     */
    public static final int CODE_NOT_APPLICABLE = -2;
    public static final int MAX_PERCENT = 100;

    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Holds the string form of a boolean, "true" or "false", built by enqueueDownload.
     */
    public static final String EXTRA_IS_IMAGE = "isImage";

    /**
     * guessImageFileName uses the query and path separators to cut the last path segment out of a
     * URL.
     */
    public static final String QUERY_SEPARATOR = "?";
    public static final String PATH_SEPARATOR = "/";
    public static final String JPG_EXTENSION = ".jpg";

    /**
     * getStorageErrorMessage matches these as prefixes of the download path label.
     */
    public static final String STORAGE_PATH_PRIMARY = "/storage/sdcard0";
    public static final String STORAGE_PATH_SECONDARY = "/storage/sdcard1";
    public static final String DOT_SEPARATOR = ".";
    public static final String DOT_REGEX = "\\.+.*";
}
