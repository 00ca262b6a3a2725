/*
 * Static helpers for the download-path picker. They build and split path strings, build FileInfo
 * from disk, reject hidden, secure and excluded entries, and format counts, sizes and dates. They
 * also resolve the internal, external and OTG mount points from the volume list of
 * SuggestionProvider and from system properties. The mount-point lookups depend on
 * getSdCardSupportType and isSdSwapEnabled and query the volume list again on every call, so
 * results follow the current mount state but nothing is cached between calls.
 */
package com.zalnotec.browser.downloadtrace;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.sysinfo.SystemProperties;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.SuggestionProvider;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.util.Date;

public class Util {

    private static final String LOG_TAG = "FileManager_Util";

    // Whether opens the debug feature.
    private static final boolean DEBUG = true;

    /**
     * Stands in for a null root in getDisplayPath so that the startsWith checks there never
     * receive null, which would throw.
     */
    private static final String INVALID = "invalid";

    private static final String OTG_MOUNT_POINT = "/storage/usbotg";

    /**
     * Substituted when File.lastModified returns 0, which java.io.File does for a missing file or
     * on an I/O error.
     */
    private static final long DEFAULT_MODIFIED_TIME = 1325347217000L;

    public enum SDCardSupportType {
        BOTH,
        INTERNAL,
        EXTERNAL
    }

    /**
     * Compared by exact string equality in isNotSecureStoragePath, so a variant with a trailing
     * slash or a different prefix does not match.
     */
    private static String secureStoragePath = "/mnt/sdcard/.android_secure";

    private static String secondarySecureStoragePath = "/mnt/sdcard2/.android_secure";

    private static StorageManager storageManager = null;
    /**
     * Entries are relative to the external storage path; isAllowedFile joins them with joinPath
     * and matches by string prefix.
     */
    private static String[] excludedDirNames = new String[] {
            "miren_browser/imagecaches"
    };


    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Avoids a doubled separator. For example, "/a/" and "b" give "/a/b", and "/a" and "b" also
     * give "/a/b". A leading separator on file is kept.
     */
    public static String joinPath(String dir, String file) {
        if (dir.endsWith(File.separator)) {
            return dir + file;
        }
        return dir + File.separator + file;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Keeps only the first path segment. For example, "/storage/emulated/0" splits into "",
     * "storage", "emulated", "0", which gives "/storage". The path needs at least one segment
     * after the leading slash, or index 1 throws.
     */
    public static String getStorageRootPath() {
        return "/" + Environment.getExternalStorageDirectory().getPath().split("/")[1];
    }

    public static boolean isNotSecureStoragePath(String path) {
        return !path.equals(secureStoragePath) && !path.equals(secondarySecureStoragePath);
    }

    /**
     * Returns null for a path that does not exist. The name comes from getFileName, so a path
     * without '/' gets an empty name. filePath is stored as given, not made absolute.
     */
    public static FileInfo getFileInfo(String filePath) {
        FileInfo lFileInfo = null;
        File lFile = new File(filePath);
        if (!lFile.exists()) {
            return lFileInfo;
        }
        lFileInfo = new FileInfo();
        lFileInfo.canRead = lFile.canRead();
        lFileInfo.canWrite = lFile.canWrite();
        lFileInfo.fileName = getFileName(filePath);
        lFileInfo.lastModified = lFile.lastModified();
        lFileInfo.isDirectory = lFile.isDirectory();
        lFileInfo.filePath = filePath;
        lFileInfo.fileSize = lFile.length();

        // A zero timestamp is replaced so that sorting and display never see 0.
        if (0 == lFileInfo.lastModified) {
            lFileInfo.lastModified = DEFAULT_MODIFIED_TIME;
        }

        return lFileInfo;
    }

    /**
     * Returns null for a directory whose listing is null, for example one that cannot be read.
     * Callers such as FileListLoadTask rely on this to skip such entries.
     */
    public static FileInfo getFileInfo(File lFile, FilenameFilter filter, boolean showHidden) {
        FileInfo lFileInfo = new FileInfo();
        String filePath = lFile.getPath();
        File file = new File(filePath);
        lFileInfo.canRead = file.canRead();
        lFileInfo.canWrite = file.canWrite();
        lFileInfo.fileName = lFile.getName();
        lFileInfo.lastModified = file.lastModified();
        lFileInfo.isDirectory = file.isDirectory();
        lFileInfo.filePath = filePath;

        if (lFileInfo.isDirectory) {
            int lCount = 0;
            File[] files = file.listFiles();
            // null means we cannot access this dir.
            if (files == null) {
                return null;
            }

            for (File child : files) {
                // A child counts when it is visible, or showHidden is true, and it is not a
                // secure-storage path. Three visible children plus one hidden one give childCount
                // 3 when showHidden is false.
                if ((!child.isHidden() || showHidden) && isNotSecureStoragePath(child.getAbsolutePath())) {
                    // No need Filter files when count is only required.
                    lCount++;
                }
            }
            lFileInfo.childCount = lCount;
        } else {
            lFileInfo.fileSize = file.length();
        }

        if (0 == lFileInfo.lastModified) {
            lFileInfo.lastModified = DEFAULT_MODIFIED_TIME;
        }

        return lFileInfo;
    }

    /**
     * Returns the text after the last dot. "a.tar.gz" gives "gz", while "name" and "name." both
     * give "".
     */
    public static String getFileExtension(final String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex != -1) {
            return fileName.substring(dotIndex + 1, fileName.length());
        } else {
            return "";
        }
    }

    /**
     * "a.tar.gz" gives "a.tar". A name with no dot gives "", not the name itself, unlike
     * stripExtension.
     */
    public static String getFileNameWithoutExtension(final String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex != -1) {
            return fileName.substring(0, dotIndex);
        } else {
            return "";
        }
    }

    /**
     * "/sdcard/Download" gives "/sdcard" and "/x" gives "". A trailing slash only drops that
     * slash, so "/a/b/" gives "/a/b".
     */
    public static String getParentPath(String filePath) {
        int dotIndex = filePath.lastIndexOf('/');
        if (dotIndex != -1) {
            return filePath.substring(0, dotIndex);
        } else {
            return "";
        }
    }

    /**
     * "/a/b.txt" gives "b.txt". A trailing slash or a path with no '/' gives "".
     */
    public static String getFileName(String filePath) {
        int dotIndex = filePath.lastIndexOf('/');
        if (dotIndex != -1) {
            return filePath.substring(dotIndex + 1);
        } else {
            return "";
        }
    }

    public static boolean isAllowedPath(String s) {
        return isAllowedFile(new File((s)));
    }

    /**
     * Rejects names that start with '.' and any path whose string begins with an excluded
     * directory under the external storage path. The match is a plain prefix, so a sibling whose
     * name extends an excluded name is rejected too.
     */
    public static boolean isAllowedFile(File f) {
        if (f.getName().startsWith("."))
            return false;

        String root = getExternalStoragePath();
        for (String dirname : excludedDirNames) {
            String excludedPath = joinPath(root, dirname);
            // f.getPath is compared as it is, so only absolute paths under the same root can
            // match.
            if (f.getPath().startsWith(excludedPath)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false when the view has no child with this id. A child that is not a TextView makes
     * the cast throw.
     */
    public static boolean setViewText(View view, int id, String text) {
        TextView textView = (TextView) view.findViewById(id);
        if (textView == null)
            return false;
        textView.setText(text);
        return true;
    }

    public static boolean setViewTextRes(View view, int id, int resourceId) {
        TextView textView = (TextView) view.findViewById(id);
        if (textView == null)
            return false;
        textView.setText(resourceId);
        return true;
    }

    /**
     * Inserts the default locale's grouping separator. In an English locale, 1234567 gives
     * "1,234,567".
     */
    public static String formatCount(long count) {
        return String.format("%,d", count);
    }

    /**
     * Uses binary units chosen by threshold. 512 gives "512 B", 1536 gives "1.5 KB" and 3221225472
     * gives "3.0 GB". String.format uses the default locale, so the decimal mark can be a comma.
     */
    public static String formatFileSize(long size) {
        String res = "";
        long KB = 1024l;
        long MB = KB * KB;
        long GB = KB * MB;
        if (size >= GB) {
            float f = (float) size / GB;
            res = String.format("%.1f GB", f);
        } else if (size >= MB) {
            float f = (float) size / MB;
            // Values above 100 drop the decimal. 153600 bytes is 150 KB and prints as "150 KB",
            // while 102400 bytes is exactly 100 and keeps "100.0 KB".
            res = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= KB) {
            float f = (float) size / KB;
            res = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            res = String.format("%d B", size);
        }
        return res;
    }

    /**
     * Joins the user's system date format and time format with a single space.
     */
    public static String formatDateTime(Context context, long dateTime) {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(dateTime);
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    /**
     * null gives null. A relative path is resolved against the process working directory, and ".."
     * segments are not collapsed.
     */
    public static final String resolveAbsolutePath(String path) {
        if (path == null) {
            Logger.error(LOG_TAG, "getAbsolutePath: invalid param");
            return null;
        }

        String sRes = new File(path).getAbsolutePath();
        if (DEBUG) {
            Logger.debug(LOG_TAG, "getAbsolutePath: path = " + path + ", sRes = " + sRes);
        }

        return sRes;
    }

    /**
     * Counts the volumes whose state equals MEDIA_MOUNTED, with a null list giving 0. An OTG
     * volume counts too, which is why the mount-point lookups subtract it.
     */
    public static int getMountedStorageCount() {
        int sRes = 0;

        String[] sVolList = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItems();
        if (sVolList == null) {
            Logger.error(LOG_TAG, "getMountedStorgeCount: storage vol list is invalid null");
            return sRes;
        }

        for (int i = 0; i < sVolList.length; i++) {
            String sVol = sVolList[i];
            String state = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItem(sVol);
            if (DEBUG) {
                Logger.debug(LOG_TAG, "getMountedStorgeCount: sVol = " + sVol + ", state = " + state);
            }
            if (state != null && Environment.MEDIA_MOUNTED.equals(state)) {
                sRes++;
            }
        }

        return sRes;
    }

    /**
     * @return The absolute path of the first mounted storage volume's storage point.
     */
    public static String getFirstMountedStoragePoint() {
        // The list order decides which volume wins. Entries with a null state are skipped, and
        // null is returned when none is mounted.
        String[] volumes = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItems();
        if (volumes == null || volumes.length < 1) {
            Logger.error(LOG_TAG, "getFirstMountedStoragePoint: storage vol list is invalid");
            return null;
        }

        for (int i = 0; i < volumes.length; i++) {
            String sVol = volumes[i];
            String state = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItem(sVol);
            Logger.debug(LOG_TAG, "getFirstMountedStoragePoint: sVol = " + sVol + ", state = " + state);
            if (state == null) {
                continue;
            } else if (Environment.MEDIA_MOUNTED.equals(state)) {
                return resolveAbsolutePath(sVol);
            }
        }

        return null;
    }

    /**
     * The default is "internal", so a missing property gives INTERNAL. BOTH results only from a
     * value other than exactly "internal" or "external".
     */
    public static SDCardSupportType getSdCardSupportType() {
        SDCardSupportType sdType = SDCardSupportType.BOTH;
        String sdProp = SystemProperties.get("ro.gn.sdcard.type", "internal");
        if (sdProp.equals("internal")) {
            sdType = SDCardSupportType.INTERNAL;
        } else if (sdProp.equals("external")) {
            sdType = SDCardSupportType.EXTERNAL;
        }
        Logger.debug(LOG_TAG, "sd support type = " + sdType);
        return sdType;
    }

    /**
     * EXTERNAL support gives null and INTERNAL support uses entry 0. Under BOTH, entry 1 is used
     * only when swapping is on and at least two non-OTG volumes are mounted. For example, swap on
     * with 3 mounted including OTG gives 3 - 1 = 2, so entry 1 is used.
     */
    public static String getInternalSdCardMountPoint() {
        String sRes = null;

        SDCardSupportType sdType = getSdCardSupportType();
        if (SDCardSupportType.EXTERNAL == sdType) {
            Logger.debug(LOG_TAG, "getInternalSDCardMountPoint: only external sd supported!");
            return sRes;
        }

        String[] sVolList = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItems();

        if (sVolList == null || sVolList.length < 1) {
            Logger.error(LOG_TAG, "getInternalSDCardMountPoint: storage vol list is invalid");
            return sRes;
        }

        String vol = null;
        if (SDCardSupportType.INTERNAL == sdType) {
            vol = sVolList[0];
        } else if (SDCardSupportType.BOTH == sdType) {
            // The OTG volume is subtracted so that a USB drive does not count as the second card.
            int mountedStorages = getMountedStorageCount();
            int otgMountedCount = isOtgStorageMounted() ? 1 : 0;
            if (isSdSwapEnabled()) {
                if ((mountedStorages - otgMountedCount) >= 2) {
                    vol = sVolList[1];
                } else {
                    vol = sVolList[0];
                }
            } else {
                vol = sVolList[0];
            }
        } else {
            vol = sVolList[0];
        }

        sRes = resolveAbsolutePath(vol);

        if (DEBUG) {
            Logger.debug(LOG_TAG, "getInternalSDCardMountPoint: sRes = " + sRes);
        }

        return sRes;
    }

    /**
     * Mirrors getInternalSdCardMountPoint with the slots exchanged. INTERNAL support gives null,
     * and BOTH needs at least two list entries. With swapping on and two non-OTG volumes mounted,
     * entry 0 is external while the internal lookup takes entry 1.
     */
    public static String getExternalSdCardMountPoint() {
        String sRes = null;

        SDCardSupportType sdType = getSdCardSupportType();
        if (SDCardSupportType.INTERNAL == sdType) {
            Logger.debug(LOG_TAG, "getExternalSDCardMountPoint: only internal sd supported!");
            return sRes;
        }

        String[] sVolList = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItems();

        if (sVolList == null || sVolList.length < 1 || (SDCardSupportType.BOTH == sdType && sVolList.length < 2)) {
            Logger.error(LOG_TAG,
                    "getExternalSDCardMountPoint: storage vol list is invalid or not support external");
            return sRes;
        }

        String vol = null;
        if (SDCardSupportType.EXTERNAL == sdType) {
            vol = sVolList[0];
        } else if (SDCardSupportType.BOTH == sdType) {
            int mountedStorages = getMountedStorageCount();
            int otgMountedCount = isOtgStorageMounted() ? 1 : 0;
            if (isSdSwapEnabled()) {
                if ((mountedStorages - otgMountedCount) >= 2) {
                    vol = sVolList[0];
                } else {
                    // Index 1 is read when at most one non-OTG volume is mounted; the list length
                    // was checked above.
                    vol = sVolList[1];
                }
            } else {
                vol = sVolList[1];
            }
        } else {
            vol = sVolList[0];
        }

        sRes = resolveAbsolutePath(vol);

        if (DEBUG) {
            Logger.debug(LOG_TAG, "getExternalSDCardMountPoint: sRes = " + sRes);
        }

        return sRes;
    }

    /**
     * Get the OTG storage mount point.
     * 
     * @return the absolute OTG mount point, or null if no OTG volume is listed
     */
    public static String getOtgStorageMountPoint() {
        // The first entry exactly equal to OTG_MOUNT_POINT wins and is returned in absolute form.
        // Any other OTG path is not recognised.
        String sRes = null;
        String[] sVolList = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItems();

        if (sVolList == null || sVolList.length < 1) {
            Logger.error(LOG_TAG, "getOTGStorageMountPoint: storage vol list is invalid or not support OTG");
            return sRes;
        }

        for (int i = 0; i < sVolList.length; i++) {
            String vol = sVolList[i];
            if (null != vol && vol.equals(OTG_MOUNT_POINT)) {
                sRes = vol;
                break;
            }
        }

        if (sRes != null) {
            sRes = resolveAbsolutePath(sRes);
        }

        Logger.debug("devlog", "getOTGStorageMountPoint: sRes = " + sRes);

        return sRes;
    }

    /**
     * The default is "yes", so a missing property means swapping is enabled. Any value other than
     * exactly "yes" disables it.
     */
    public static boolean isSdSwapEnabled() {
        String sSDSwapEnabled = SystemProperties.get("ro.gn.gn2sdcardswap", "yes");
        Logger.debug(LOG_TAG, "sSDSwapEnabled = " + sSDSwapEnabled);
        return sSDSwapEnabled.equals("yes");
    }

    /**
     * The state is looked up by the exact string given. A null mount point or a null state gives
     * false.
     */
    public static boolean isMountPointMounted(String mountPoint) {
        boolean sRes = false;
        if (null == mountPoint) {
            Logger.error(LOG_TAG, "invalid mountPoint: null");
            return sRes;
        }
        String stateStr = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItem(mountPoint);

        if (null == stateStr) {
            Logger.error(LOG_TAG, "get volume state error, mountPoint = " + mountPoint);
            return sRes;
        }

        if (DEBUG) {
            Logger.debug(LOG_TAG, "mountPoint = " + mountPoint + ", state = " + stateStr);
        }

        sRes = stateStr.equals(Environment.MEDIA_MOUNTED);

        return sRes;
    }

    /**
     * Returns false for any of the three known roots, compared by exact equality, and otherwise
     * reports whether this path's state is mounted. sMountPoint must be non-null, and all three
     * roots are resolved again on each call.
     */
    public static boolean isOtherStorageMounted(String sMountPoint) {
        boolean sRes = false;

        String internalMtPoint = getInternalSdCardMountPoint();
        String externalMtPint = getExternalSdCardMountPoint();
        String otgMtPoint = getOtgStorageMountPoint();
        if (internalMtPoint != null && sMountPoint.equals(internalMtPoint)) {
            return sRes;
        }
        if (externalMtPint != null && sMountPoint.equals(externalMtPint)) {
            return sRes;
        }
        if (otgMtPoint != null && sMountPoint.equals(otgMtPoint)) {
            return sRes;
        }

        String sStateStr = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItem(sMountPoint);

        if (null == sStateStr) {
            Logger.error(LOG_TAG, "isInternalSDCardMounted : get volume state error, sMountPoint = "
                    + sMountPoint);
            return sRes;
        }

        if (DEBUG) {
            Logger.debug(LOG_TAG, "isInternalSDCardMounted: sMountPoint = " + sMountPoint + ", state = "
                    + sStateStr);
        }

        sRes = sStateStr.equals(Environment.MEDIA_MOUNTED);

        return sRes;
    }

    /**
     * Needs at least two list entries, so a list whose only entry is the OTG path gives false
     * here, although getOtgStorageMountPoint would still return it.
     */
    public static boolean isOtgSupported() {
        boolean sRes = false;
        String[] sVolList = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItems();

        if (sVolList == null || sVolList.length < 2) {
            Logger.error(LOG_TAG, "storage vol list is invalid: ");
            return sRes;
        }

        for (int i = 0; i < sVolList.length; i++) {
            String vol = sVolList[i];
            if (null != vol && vol.equals(OTG_MOUNT_POINT)) {
                sRes = true;
                break;
            }
        }

        Logger.debug(LOG_TAG, "isOTGSupport = " + sRes);

        return sRes;
    }

    /**
     * Returns false under EXTERNAL-only support. It resolves the mount point first, so the state
     * lookup uses the absolute form of the volume entry.
     */
    public static boolean isInternalSdCardMounted() {
        boolean sRes = false;

        SDCardSupportType sdType = getSdCardSupportType();
        if (SDCardSupportType.EXTERNAL == sdType) {
            Logger.debug(LOG_TAG, "isInternalSDCardMounted: only external sd supported!");
            return sRes;
        }

        String mountPoint = getInternalSdCardMountPoint();
        if (null == mountPoint) {
            Logger.error(LOG_TAG, "isInternalSDCardMounted: get mount point error!");
            return sRes;
        }

        String stateStr = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItem(mountPoint);

        if (null == stateStr) {
            Logger.error(LOG_TAG,
                    "isInternalSDCardMounted : get volume state error, sMountPoint = " + mountPoint);
            return sRes;
        }

        if (DEBUG) {
            Logger.debug(LOG_TAG, "isInternalSDCardMounted: sMountPoint = " + mountPoint + ", state = "
                    + stateStr);
        }

        sRes = stateStr.equals(Environment.MEDIA_MOUNTED);

        return sRes;
    }

    /**
     * Returns false under INTERNAL-only support, and otherwise follows the same steps as
     * isInternalSdCardMounted using the external mount point.
     */
    public static boolean isExternalSdCardMounted() {
        boolean sRes = false;

        SDCardSupportType sdType = getSdCardSupportType();
        if (SDCardSupportType.INTERNAL == sdType) {
            Logger.debug(LOG_TAG, "isExternalSDCardMounted: only internal sd supported!");
            return sRes;
        }

        String mountPoint = getExternalSdCardMountPoint();
        if (null == mountPoint) {
            Logger.error(LOG_TAG, "isExternalSDCardMounted: get mount point error!");
            return sRes;
        }
        String stateStr = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItem(mountPoint);

        if (null == stateStr) {
            Logger.error(LOG_TAG,
                    "isExternalSDCardMounted : get volume state error, sMountPoint = " + mountPoint);
            return sRes;
        }

        if (DEBUG) {
            Logger.debug(LOG_TAG, "isExternalSDCardMounted: sMountPoint = " + mountPoint + ", state = "
                    + stateStr);
        }

        sRes = stateStr.equals(Environment.MEDIA_MOUNTED);

        return sRes;
    }

    /**
     * Returns false when no OTG entry is listed, whatever the SD card support type.
     */
    public static boolean isOtgStorageMounted() {
        boolean sRes = false;

        String mountPoint = getOtgStorageMountPoint();
        if (null == mountPoint) {
            Logger.error(LOG_TAG, "isOTGStorageMounted: get mount point error!");
            return sRes;
        }
        String stateStr = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getItem(mountPoint);

        if (null == stateStr) {
            Logger.error(LOG_TAG, "isOTGStorageMounted : get volume state error, sMountPoint = "
                    + mountPoint);
            return sRes;
        }

        if (DEBUG) {
            Logger.debug(LOG_TAG, "isOTGStorageMounted: sMountPoint = " + mountPoint + ", state = "
                    + stateStr);
        }

        sRes = stateStr.equals(Environment.MEDIA_MOUNTED);

        return sRes;
    }

    /**
     * Null or empty input gives false.
     */
    public static boolean isMountPoint(String path) {
        boolean sRes = false;

        if (null == path || "".equals(path)) {
            Logger.error(LOG_TAG, "isMountPoint: invalid param!");
            return sRes;
        }

        // Uses getKeys rather than getItems. A path matches a key in its raw form or in its
        // absolute form.
        String[] sVolPathList = SuggestionProvider.getInstance(BrowserApplication.getInstance().getApplicationContext()).getKeys();
        if (null == sVolPathList) {
            Logger.error(LOG_TAG, "isMountPoint: get volume paths error!");
            return sRes;
        }

        for (int i = 0; i < sVolPathList.length; i++) {
            String sVolPath = sVolPathList[i];
            String sVolAbPath = resolveAbsolutePath(sVolPath);
            if (path.equals(sVolPath) || (null != sVolAbPath && path.equals(sVolAbPath))) {
                sRes = true;
                break;
            }
        }

        return sRes;
    }

    /**
     * "photo.JPG" gives "jpg". No dot, or a dot as the last character as in "file.", gives null.
     * toLowerCase uses the default locale.
     */
    public static String getLowerCaseExtension(String name) {
        int dotPos = name.lastIndexOf('.');
        if (dotPos < 0 || dotPos >= name.length() - 1) {
            return null;
        }

        return name.substring(dotPos + 1).toLowerCase();
    }

    /**
     * "a.b.c" gives "a.b" and "name" stays "name". A dot only at index 0, as in ".hidden", gives
     * null.
     */
    public static String stripExtension(String fileName) {
        int dotPos = fileName.lastIndexOf('.');
        if (dotPos > 0) {
            fileName = fileName.substring(0, dotPos);
        } else {
            fileName = (-1 == dotPos ? fileName : null);
        }
        return fileName;
    }

    /**
     * Null or empty input gives "". The internal root is tested first. For example, with root
     * "/storage/emulated/0", "/storage/emulated/0/Download" becomes the storage label, "/", the
     * internal-storage label, then "/Download". Paths under neither root are returned unchanged.
     */
    public static String getDisplayPath(Context context, String column) {
        if (TextUtils.isEmpty(column)) {
            return "";
        }
        String strRootInternal = Util.getInternalSdCardMountPoint();
        String strRootExternal = Util.getExternalSdCardMountPoint();

        strRootInternal = strRootInternal == null ? INVALID : strRootInternal;
        strRootExternal = strRootExternal == null ? INVALID : strRootExternal;
        if (column.startsWith(strRootInternal)) {
            column = context.getString(R.string.storage) + "/" + context.getString(R.string.internal_storage)
                    + column.substring(strRootInternal.length());
        } else if (column.startsWith(strRootExternal)) {
            column = context.getString(R.string.storage) + "/" + context.getString(R.string.external_storage)
                    + column.substring(strRootExternal.length());
        }

        return column;
    
    }
}
