/*
 * String constants for preference keys, a tab key, the path separator and a fixed sdcard path.
 */
package com.zalnotec.browser.downloadtrace;

/**
 * 
 * @desc 管理类常量
 * 
 */
public abstract class FileManagerConstants {

	public static final String KEY_BASE_SD = "key_base_sd";

	public static final String KEY_SHOW_CATEGORY = "key_show_category";

	public static final String TAB_KEY = "TAB";

	public static final String PATH_SEPARATOR = "/";

	public static final String SDCARD_PATH = "/sdcard";

}
