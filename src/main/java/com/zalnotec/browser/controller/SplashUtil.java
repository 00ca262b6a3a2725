/*
 * Lazily created singleton with splash-related checks. Two methods compare the version code saved
 * under key_versioncode in BrowserPrefs with the installed package's versionCode. isVersionChanged
 * only reads, while isFirstRunAfterUpgrade also stores the new code, so afterwards both return
 * false until the version changes again. hasMatchingEntry checks whether the cached splash image
 * matches the first stored UrlInfo by comparing the file digest with its source.
 */
package com.zalnotec.browser.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.UrlInfo;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.util.List;

public class SplashUtil {

    private static final String TAG = "splashUtil";
    private static SplashUtil instance = null;

    private SplashUtil() {
    }

    public static SplashUtil getInstance() {
        if (instance == null) {
            instance = new SplashUtil();
        }
        return instance;
    }

    /**
     * Compare the version code stored in SharedPreference with the current one,
     * store the current one if they differ and report whether they differed.
     */
    public boolean isFirstRunAfterUpgrade() {
        boolean resutl = false;
        try {
            Context context = BrowserApplication.getInstance();
            int oldCode = BrowserPrefs.getRecoveryInt("key_versioncode");
            int newCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
            Logger.debug(TAG, "splash old:" + oldCode + "|new:" + newCode);

            if (oldCode != newCode) {
                BrowserPrefs.setRecoveryInt("key_versioncode", newCode);
                // A stored 0 means no earlier version, so the event is skipped. For example,
                // stored 0 and new 120 returns true silently, while stored 110 and new 120 also
                // reports the update.
                if (oldCode != 0) {// an earlier version was installed
                    StatisticsHelper.onEventApp("update_install_succeed");
                }
                resutl = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resutl;
    }

    /**
     * Report whether the version code stored in SharedPreference differs from the current one.
     */
    public boolean isVersionChanged() {
        boolean result = false;
        try {
            Context context = BrowserApplication.getInstance();
            int oldCode = BrowserPrefs.getRecoveryInt("key_versioncode");
            int newCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
            Logger.debug(TAG, "application old:" + oldCode + "|new:" + newCode);

            // Any difference counts, including a lower installed code, so a downgrade also reads
            // as changed.
            if (oldCode != newCode) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasMatchingEntry() {
        List<UrlInfo> list = DaoFactory.getInstance(
                BrowserController.getInstance().getContext()).getUrlInfoDao().loadAll();
        // With no stored UrlInfo there is no splash entry to match.
        if (list.size() <= 0) {
            return false;
        }

        UrlInfo info = list.get(0);
        String digest = null;
        // Any failure while building the path or digest leaves digest null, so the comparison
        // below yields false.
        try {
            String path = ImageDiskCache.getSplashFilePath(info.getUrl());
            digest = ImageDiskCache.getFileDigest(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first row is checked, and its source is upper-cased first, so the digest must
        // be an upper-case string to match.
        return info.getSource().toUpperCase().equals(digest);
    }

}
