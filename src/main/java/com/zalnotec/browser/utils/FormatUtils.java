/*
 * Static helpers that format byte counts and clock times for display, compare years, detect
 * space-only strings, and choose a mask value from a count.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

public class FormatUtils {

	public static final int MASK_SMALL = 63;
	public static final int MASK_MEDIUM = 127;
	
	public final static int THRESHOLD_10K = 10240;
	public final static int KILO = 1024;
	public final static int MEGA = 1048576;

	public final static String MEGA_SUFFIX = "M";

	// Formats a file size
	public static String formatSize(int size) {
		// The ".0" pattern keeps one decimal and uses the default locale's decimal separator. For
		// example, 1536 bytes gives 1.5, shown as "1.5K".
		DecimalFormat decimal = new DecimalFormat(".0");
		String value = "";
		if (size < KILO) {
			if (size == 0) {
				value = "0.0B";
			} else if (size >= 1000) {
				value = "1K";
			} else {
				value = size + "B";
			}
		} else if (size < MEGA) {
			double kSize = size / 1024.0;
			// Under 100 K keeps one decimal. From 100 to 1000 K the value is truncated, so 150000
			// bytes is 146.48, shown as "146K". Above 1000 K it shows "1.0M".
			if (kSize < 100) {
				value = decimal.format(kSize) + "K";
			} else if (kSize > 1000) {
				value = "1.0M";
			} else {
				value = (int) kSize + "K";
			}
		} else {
			double mSize = size / (1024.0 * 1024.0);
			value = decimal.format(mSize) + "M";
		}
		return value;
	}
	
	/*
	 * 24-hour format: k:mm; otherwise Chinese locales use "aa h:mm" and all other languages use "h:mm aa".
	 */
	public static String formatTime(Context context, long time) {
		if (DateFormat.is24HourFormat(context)) {
			return DateFormat.format("k:mm", time).toString();
        } else {
        	if (getLocaleTag().startsWith("zh")) {
            	return DateFormat.format("aa h:mm", time).toString();
        	} else {
            	return DateFormat.format("h:mm aa", time).toString();
            }
		}
	}
	
	/* 
	 * @return the default locale as "language-country".
	 */       
    private static String getLocaleTag() {
    	Locale locale = Locale.getDefault();
    	return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }
	
    /**
     * A mask of 1 is returned unchanged. Otherwise a count of -1 or less gives 63, 0 to 10239
     * gives 127, and larger counts keep the mask: chooseMask(5, 255) gives 127 and
     * chooseMask(20000, 255) gives 255.
     */
    public static int chooseMask(int count, int mask) {
    	int ret = mask;
		if (ret != 1) {
			if (count <= -1) {
				ret = MASK_SMALL;
			} else if (count < THRESHOLD_10K) {
				ret = MASK_MEDIUM;
			}
		}
		return ret;
    }
    
    public static boolean isSameYear(long time) {
    	Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);

		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(System.currentTimeMillis());

		return day.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }
    
    public static boolean isBlank(String str) {
    	// True only for a non-empty string made solely of spaces. null or "" gives false, and "\t"
    	// gives false because only spaces are removed.
    	if (!TextUtils.isEmpty(str) && TextUtils.isEmpty(str.replace(" ", ""))) {
    		return  true;
    	}
    	return false;
    }
}
