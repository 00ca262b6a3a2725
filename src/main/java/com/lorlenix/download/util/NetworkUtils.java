/*
 * Checks two things before a download: whether external storage has room for a file plus a 5 MB
 * reserve, and what kind of network is active. Both hasEnoughSpace variants return -1 when storage
 * is unmounted. Otherwise they return 1 or 0, based on the free bytes that StatFs reports. The
 * string variant first converts a size such as "12.5MB" to megabytes through parseSize. The
 * network checks all read the active NetworkInfo from ConnectivityManager, where null means no
 * connection.
 */
package com.lorlenix.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络工具类
 */
public class NetworkUtils {

	/** 1KB = 1024Byte */
	public static final int KILOBYTE = 1024;
	/** 1MB = 1024KB */
	public static final int MEGABYTE = KILOBYTE * KILOBYTE;
	
	public static final int TYPE_UNKNOWN = -1;
	public static final int TYPE_ERROR = -1;
	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	
	private static final String TAG = "Utils";
	private static final int MIN_FREE_SPACE = 5 * MEGABYTE;

	/**
	 * 判断是否有足够的空间
	 * @param fileSize 文件大小，单位：MB
	 * @return 有足够大小返回1，否则返回0，SD卡未装载时返回-1
	 */
	public static int hasEnoughSpace(String fileSize) {
		if (!StorageUtils.isMounted())
			return TYPE_ERROR;
		
		// For "12.5MB", parseSize gives 12.5, but the (long) cast below truncates it to 12 before
		// it is multiplied by MEGABYTE.
		float size = parseSize(fileSize);
		StatFs stat = new StatFs(StorageUtils.getParentDir());
		double sdFreeMB = ((double)stat.getAvailableBlocks()
				* (double)stat.getBlockSize());
		// 预计至少会有5MB空间剩余
		return sdFreeMB > MIN_FREE_SPACE + (long) size * MEGABYTE ? 1 : 0;
	}

	/**
	 * 判断是否有足够的空间
	 * @param byteSize 文件字节
	 * @return 有足够大小返回1，否则返回0，SD卡未装载时返回-1
	 */
	public static int hasEnoughSpace(long byteSize) {
		if (!StorageUtils.isMounted())
			return TYPE_ERROR;

		StatFs stat = new StatFs(StorageUtils.getParentDir());
		// Free bytes are available blocks times block size, multiplied as doubles so that the int
		// block values cannot overflow on large storage.
		double sdFreeMB = ((double)stat.getAvailableBlocks() * (double)stat.getBlockSize());
		// 预计至少会有5MB空间剩余
		return sdFreeMB > MIN_FREE_SPACE + byteSize ? 1 : 0;
	}
	
	/**
	 * 解析以MB为单位的文件大小，解析失败时返回0
	 */
	public static float parseSize(String size) {
		float fileSize = 0f;
		// The character class matches a single 'M', '*' or 'B', so the text is cut at the first
		// such character. "3.2MB" becomes "3.2", and input without any of them is parsed whole.
		Pattern pattern = Pattern.compile("[M*B*]");
		Matcher matcher = pattern.matcher(size);
		String value = size;
		if (matcher.find()) 
			value = size.substring(0, matcher.start());
		
		try {
			fileSize = Float.parseFloat(value);
		} catch (NumberFormatException e) {
			LogUtils.log(TAG, LogUtils.getPrefix() + e.getMessage());
		}
		return fileSize;
	}
	
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		return ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}
	
	public static boolean isNetworkAvailable(Context context) {
		return getActiveNetworkInfo(context) != null;
	}
	
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Returns the ConnectivityManager type constant, or -1 when no network is active, so
		// isWifi and isMobileNetwork both return false when offline.
		return info == null ? TYPE_UNKNOWN : info.getType();
	}
	
	public static boolean isWifi(Context context) {
		return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
	}
	
	public static boolean isMobileNetwork(Context context) {
		switch (getNetworkType(context)) {
		case ConnectivityManager.TYPE_MOBILE:
		case ConnectivityManager.TYPE_MOBILE_DUN:
		case ConnectivityManager.TYPE_MOBILE_HIPRI:
		case ConnectivityManager.TYPE_MOBILE_MMS:
		case ConnectivityManager.TYPE_MOBILE_SUPL:
			return true;
		default:
			return false;
		}
	}
}
