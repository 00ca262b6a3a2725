/*
 * Static helpers that find, verify and install a downloaded upgrade APK under DOWNLOAD_PATH on
 * external storage. getDownloadedVersionCode scans that folder and stores in pendingApkPath the
 * first APK whose package name matches this application. It must run before installUpgrade, which
 * installs that stored file only if it still parses as this package and passes checksumMatches.
 * Otherwise installUpgrade shows a toast and deletes the file on the downloader's executor.
 * installApk repeats the existence and checksum checks before it starts the install intent.
 */
package com.zalnotec.browser.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.data.AppUpItem;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.FileIntentUtils;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpgradeHelper {
    public static final String APK_NAME = "weiwangbrowser.apk";
    /**
     * Both folder names come from string resources and are read once, when the class is
     * initialised.
     */
    public static final String FILE_NAME = CommonUtils.getStringResource(R.string.application_name);
    public static final String DIR_NAME = CommonUtils.getStringResource(R.string.brand_title);
    /**
     * downloadFile receives this as its path, so the download lands at DOWNLOAD_PATH followed by
     * APK_NAME, inside the folder that listDownloadedApks scans.
     */
    public static final String RELATIVE_PATH = DIR_NAME + File.separator + FILE_NAME;
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + RELATIVE_PATH;
    private static final String APK_SUFFIX = ".apk";
    private static final String PERCENT_SIGN = "%";
    private static final int MAX_PROGRESS = 100;
    /**
     * Set by findVersionCode to the matching APK and read by installUpgrade.
     */
    private static String pendingApkPath = "";

    private static final String TAG = "GN_UPGRADE";

    public static int getDownloadedVersionCode() {
        List<File> downloadedApks = listDownloadedApks();
        return findVersionCode(downloadedApks);
    }

    private static List<File> listDownloadedApks() {
        List<File> results = new ArrayList<File>();
        File[] files = new File(DOWNLOAD_PATH).listFiles();
        // listFiles returns null for a missing or unreadable folder; that case and an empty folder
        // both yield an empty list.
        if (files == null || files.length <= 0) {
            return results;
        }

        for (File file : files) {
            String path = file.getAbsolutePath();
            // Matches .apk and .APK only; mixed case such as .Apk is skipped.
            if (path.endsWith(APK_SUFFIX) || path.endsWith(APK_SUFFIX.toUpperCase())) {
                results.add(file);
            }
        }
        return results;
    }

    private static int findVersionCode(List<File> files) {
        // Returns 0 when no file parses as this application's package; the first match, in
        // listFiles order, wins and stops the scan.
        int versionCode = 0;
        for (File file : files) {
            String apkPath = file.getAbsolutePath();
            PackageInfo info = getArchiveInfo(apkPath);
            if (info == null) {
                continue;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            String pkgName = appInfo.packageName;
            Logger.debug(TAG, "<searchAPK: pkgName = " + pkgName + "; versionCode = " + versionCode);
            if (!BrowserApplication.getInstance().getPackageName().equals(pkgName)) {
                continue;
            }
            versionCode = info.versionCode;
            pendingApkPath = apkPath;
            break;
        }
        return versionCode;
    }

    private static boolean isInstalledVersion(String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return false;
        }
        PackageInfo info = getArchiveInfo(apkPath);
        if (info == null) {
            return false;
        }
        String pkgName = info.applicationInfo.packageName;
        return pkgName.equals(BrowserApplication.getInstance().getPackageName());
    }

    private static PackageInfo getArchiveInfo(String apkPath) {
        PackageManager packageManager = BrowserApplication.getInstance().getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and
        // callers then skip or reject that file.
        return packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }

    public static void installUpgrade(AppUpItem item) {
        // Both checks use the stored path; if either fails, the file is deleted in the background
        // after the toast.
        if (isInstalledVersion(pendingApkPath) && checksumMatches(pendingApkPath, item)) {
            installApk(pendingApkPath, item);
        } else {
            Context context = BrowserApplication.getInstance();
            CommonUtils.showShortToast(context, context.getResources().getString(R.string.check_apk_label));
            deleteApkAsync(pendingApkPath);
        }
    }

    private static void deleteApkAsync(String path) {
        UpgradeDownloader.getInstance().getExecutor().submit(new DeleteApkTask(path));
    }

    private static boolean checksumMatches(String apkPath, AppUpItem item) {
        // Compares the digest from ImageDiskCache with the item's version name in upper case;
        // since equals is case-sensitive, the match succeeds only when the digest text is exactly
        // that upper-case string.
        String localMd5Value = ImageDiskCache.getFileDigest(apkPath);
        String remoteMd5Value = item.getVersionName();
        return localMd5Value.equals(remoteMd5Value.toUpperCase());
    }

    public static void installApk(String path, AppUpItem item) {
        try {
            File file = new File(path);
            // A missing file or a checksum mismatch returns silently; any exception, such as from
            // a null path or a null current activity, is logged and not thrown.
            if (file.exists() && checksumMatches(path, item)) {
                Intent intent = FileIntentUtils.getInstallIntent(path);
                Activity activity = BrowserController.getInstance().getActivity();
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "installUpgradeApk Error = " + e);
        }
    }

    public static String formatProgress(int progress, int maxProgress) {
        // Example: progress 37 of 200 gives 0.185 × 100 = 18.5, truncated to 18%; a zero maximum
        // avoids the division and gives 0%.
        if (maxProgress == 0) {
            return "0" + PERCENT_SIGN;
        } else {
            return (int) (((double) progress / (double) maxProgress) * MAX_PROGRESS) + PERCENT_SIGN;
        }
    }
}
