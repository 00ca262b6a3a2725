/*
 * Static helpers that read device, package and storage facts: telephony device id, app version
 * name and code, operator and no-wallpaper system properties, OS release and model, display
 * metrics, external storage path and free space, plus a media scan request. The telephony, version
 * and operator readers catch exceptions and return a fallback instead. getDeviceId2 still throws
 * on a null context, and the storage and property helpers without try blocks let exceptions
 * through.
 */
package com.zalnotec.browser.sysinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zalnotec.browser.BrowserApplication;

import java.io.File;

public class DeviceInfo {

    /**
     * The only property value that turns wallpaper off; any other value, or none, allows it.
     */
    private static final String VALUE_YES = "yes";
    // System Property
    private static final String PROP_NO_WALLPAPER = "ro.gn.nowallpaper";


    /**
     * Property holding the operator code. The two constants below are codes callers can compare
     * against the result of getOperator.
     */
    private static final String PROP_OPERATOR = "ro.operator.optr";
    public static final String OPERATOR_CODE_OP01 = "OP01";
    public static final String OPERATOR_CODE_OP02 = "OP02";

    /**
     * getDeviceId.
     * 
     * @param context
     *            the context
     * @return the String
     */
    public static String getDeviceId2(Context context) {
        String id = null;
        if (context != null) {
            // Any exception from the telephony service yields a null id instead of propagating.
            try {
                final TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                id = tm.getDeviceId();
            } catch (Exception e) {
                id = null;
            }
        } else {
            // A null context is the one case that throws, so the caller gets an exception rather
            // than a null id.
            throw new NullPointerException("context must mot be null !");

        }
        return id;
    }

    /**
     * Returned by getAppVersionName when the package info cannot be read.
     */
    private static final String DEFAULT_VERSION_NAME = "1.0.0";

    /**
     * Get application's version name from the AndroidManifest.xml.
     * 
     * @return Application's version name.
     */
    public static String getAppVersionName() {
        String name;

        try {
            PackageManager pm = BrowserApplication.getInstance().getPackageManager();
            PackageInfo pi = pm
                    .getPackageInfo(BrowserApplication.getInstance().getPackageName(), 0);
            name = pi.versionName;
        } catch (Exception e) {
            name = DEFAULT_VERSION_NAME;
        }

        return name;
    }

    /**
     * Returned by getAppVersionCode when the package info cannot be read.
     */
    private static final int DEFAULT_VERSION_CODE = 100;

    /**
     * Get application's version code from the AndroidManifest.xml.
     * 
     * @return Application's version code.
     */
    public static int getAppVersionCode() {
        int versionCode;

        try {
            PackageManager pm = BrowserApplication.getInstance().getPackageManager();
            PackageInfo pi = pm
                    .getPackageInfo(BrowserApplication.getInstance().getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            versionCode = DEFAULT_VERSION_CODE;
        }

        return versionCode;
    }

    /**
     * Get operator code method.
     * 
     * @return Operator code.
     */
    public static String getOperator() {
        // Starts as the empty string, so a failed property read returns that instead of null.
        String tmp = "";
        try {
            tmp = SystemProperties.get(PROP_OPERATOR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmp;

    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Get IMEI code.
     * 
     * @return IMEI number
     */
    public static String getImei() {
        // Unlike getDeviceId2, a failure here logs the trace and leaves the empty string; a null
        // from getDeviceId is still returned as is.
        String tmp = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) BrowserApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            tmp = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;

    }

    /**
     * Scan a file.
     * 
     * @param path
     *            the path of the scanned file.
     */
    public static void scanMediaFile(String path) {
        File file = new File(path);
        // A path with no existing file sends no scan broadcast.
        if (file == null || !file.exists()) {
            return;
        }

        // Asks the system media scanner to index this one file so media apps can see it.
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(file));
        BrowserApplication.getInstance().sendBroadcast(scanFileIntent);
    }

    public static String getExternalStoragePath() {
        // Returns null when external storage is not mounted, so callers must check before using
        // the path.
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getPath();
        }

        return null;
    }

    // Minimum space left.
    private static final int MIN_FREE_SPACE_BYTES = 20 * 1024 * 1024;

    /**
     * Check whether there is enough free space at the given path.
     * 
     * @param externalStoragePath
     *            Path to check.
     * @param limit
     *            Bytes needed beyond the minimum space left.
     * @return Is there has enough space.
     */
    public static boolean hasEnoughSpace(String externalStoragePath, long limit) {
        // Requires limit bytes on top of the reserve. With 50 MiB available and limit 25 MiB, 50 -
        // 20 = 30 >= 25 gives true; with limit 35 MiB it gives false. Zero available space always
        // gives false, even for limit 0.
        long availableBytes = getAvailableBytes(externalStoragePath);
        if (availableBytes > 0L) {
            return availableBytes - MIN_FREE_SPACE_BYTES >= limit;
        }

        return false;
    }

    private static long getAvailableBytes(String path) {
        StatFs statFs = new StatFs(path);
        // Both values are held as longs, so the product does not overflow int on large volumes.
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; read-only, removed or unmounted media report false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Get current display metrics.
     * 
     * @return display metrics.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        Resources res = BrowserApplication.getInstance().getResources();
        return res.getDisplayMetrics();
    }

    /**
     * Return is wallpaper allowed.
     * 
     * @return boolean
     */
    public static boolean isWallpaperAllowed() {
        String allowWallpaper = SystemProperties.get(PROP_NO_WALLPAPER);
        // A missing property allows wallpaper; only the exact value yes disables it.
        if (allowWallpaper == null) {
            return true;
        } else {
            return !VALUE_YES.equals(allowWallpaper);
        }
    }

    public static String getPackageName2() {
        return BrowserApplication.getInstance().getPackageName();
    }
}
