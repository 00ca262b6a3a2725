/*
 * Wraps two private SharedPreferences files, a general one and a recovery one, behind static typed
 * getters and setters keyed by the string constants declared here. Each accessor fetches the
 * preferences afresh from the application singleton, so the class keeps no state beyond its
 * constants and the storage paths computed at class load. Most setters write with commit(), which
 * blocks until the value is on disk. The switch, timestamp, last-recovered and last-paused setters
 * use apply(), which returns at once and writes in the background. Getters return a default when a
 * key is absent, and these defaults differ per key, so a key must be read through the accessor
 * that carries its intended default.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.sysinfo.DeviceInfo;

import java.io.File;

/**
 * Every key below is a plain string; which file a key lands in, general or recovery, is decided by
 * the accessor that uses it, not by the constant.
 */
public final class BrowserPrefs {

    public final static String KEY_UPDATE_EVERY_ONE_HOUR = "key_update_every_one_hour"; // 每隔1小时更新一次

    /**
     * The auto key is kept in the recovery file and the manual key in the general file;
     * getAutoCardinal and getManualCardinal each apply an offset on read.
     */
    public final static String DISPLAY_PRIORITY_AUTO = "DisplayPriority_auto_cardinal";
    public final static String DISPLAY_PRIORITY_MANUAL = "DisplayPriority_manual_cardinal";

    /**
     * No method of this class reads any of the public TIMESTAMP_ keys, so their stored type and
     * file depend on which generic accessor a caller uses with them.
     */
    public final static String TIMESTAMP_ONLINE_APP = "timestamp_onlineapp";
    public final static String TIMESTAMP_APP_UP = "timestamp_appup";
    public final static String TIMESTAMP_RECOMMEND_URL_SET = "timestamp_recommond_url_set";
    public final static String TIMESTAMP_SEARCH_ENGINE = "timestamp_search_engine";
    public final static String TIMESTAMP_SEARCH_HOT_WORDS = "timestamp_search_hot_words"; //搜索热门词
    public final static String TIMESTAMP_ASSOCIATE_WORD = "timestamp_associate_word"; //联想词
    public final static String TIMESTAMP_BANNER = "timestamp_banner";
    public final static String KEY_TIMESTAMP_HOTSITE_DUPLICATE = "key_timestamp_hotsite_duplicate";
    public final static String TIMESTAMP_HOT_SITE = "timestamp_hotSite";
    public final static String TIMESTAMP_SPLASH_AD = "timestamp_splash_ad";
    public final static String LOCK_SCREEN = "lock_screen";
    public final static String FULL_SCREEN = "full_screen";
    public final static String TITLE_BAR_SHOW = "title_bar_show";
    public final static String NIGHT_MODE = "night_mode";
    public final static String LAST_QUIT_TIME = "key_last_quite_time";
    public final static String DOWNLOAD_PATH = "download_path";
    public final static String BANNER_DELETE_TIME = "banner_delete_time";
    public final static String KEY_AGREE_LOCATION = "key_agree_location";
    public final static String OFFLINE_WEB = "offlin_web";
    public final static String LAST_WEATHER_REQUEST_TIME = "last_weather_request_time";

    /**
     * File name of the general preferences; each accessor not marked as recovery reads and writes
     * here.
     */
    private final static String APP_PREFS_NAME = "LorlenixBrowser";
    private static final String EXITED_KEY = "exited";
    private static final String TIMESTAMP_SWITCH = "timestamp_switch";
    /**
     * This is a compile-time constant, so javac drops any if-branch guarded by it while it stays
     * false.
     */
    public static final boolean DEBUG_ENABLED = false;


    /**
     * These private timestamp keys have dedicated accessors further down, which default to 1
     * rather than 0.
     */
    private static final String TIMESTAMP_CHANNEL_LIST = "timestamp_channel_list";
    private static final String TIMESTAMP_WEATHER = "timestamp_weather";

    private static final String KEY_DOWNLOAD_NETWORK_CHANGE = "key_download_network_change";
    private static final String KEY_NETWORK_CHANGE = "key_network_change";
    private static final String KEY_SHOW_OPEN_FILE_DIALOG = "key_show_open_file_dialog";
    private static final String KEY_CREATE_BOOKMARK_FOLDER = "key_create_bookmark_folder";
    private static final String MAIN_SWITCH = "main_switch";
    private static final String MELNERA_SWITCH = "melnera_switch";
    private static final String MELNERA_INIT = "melnera_init";
    private static final String FIRST_REQUEST_CHANNEL_LIST = "first_request_channellist";

    /**
     * Despite the recovery-like names, these two keys are stored in the general file, not the
     * recovery one.
     */
    private static final String LAST_RECOVERED = "last_recovered";
    private static final String LAST_PAUSED = "last_paused";

    /**
     * The default for getInt2 and getRecoveryInt, so an unset int key reads as 0.
     */
    public static final int DEFAULT_ZERO = 0;
    public static final String EMPTY_STRING = "";
    /**
     * Name of the second preferences file; because it is a separate file, clearDefaultPrefs leaves
     * its keys intact.
     */
    public static final String RECOVERY_PREFS_NAME = "NoRecovery";
    public static final String EXIT_OUTER_CALL = "exit_outer_call";
    public static final String KEY_LOAD_IMAGE_ABLE = "key_load_image_able";
    public static final String KEY_LONG_SCREEN_BRIGHTNESS = "key_long_screem_brightness";
    public static final String KEY_INCOGNITO = "key_incognito";
    public static final String NO_IMAGE_MODE = "no_image_mode";
    public static final String KEY_QUIT_PROMPT = "key_quit_prompt";
    public static final String KEY_CLEAR_DATA_INPUT = "key_clear_data_input";
    public static final String KEY_CLEAR_DATA_HISTORY = "key_clear_data_history";
    public static final String KEY_CLEAR_DATA_CACHE = "key_clear_data_cache";
    public static final String KEY_CLEAR_DATA_COOKIES = "key_clear_data_cookies";
    public static final String KEY_CLEAR_DATA_FORM = "key_clear_data_form";
    public static final String KEY_WLAN_AUTO_DOWNLOAD = "key_wlan_auto_download";

    public static final int DEFAULT_VALUE_100 = 100;
    public static final String KEY_SETTING_MELNERA = "key_setting_melnera";
    public static final String SETTING_SEARCH_ENGINE = "setting_search_engine";
    public static final String SETTING_FONT_SIZE = "setting_font_size";
    public static final String KEY_SETTING_CRASH_RECOVERY_FIRST_USE = "key_setting_crash_recovery_is_first_use";
    public static final String KEY_SETTING_CRASH_RECOVERY_VALUE = "key_setting_crash_recovery_value";
    public static final String SETTING_DOWNLOAD_PATH = "setting_download_path";
    public static final String KEY_VOLUME_TURN_PAGE = "key_volume_turn_page";

    public final static String KEY_VERSION_CODE = "key_versioncode";


    public final static String KEY_UPDATE_EVERY_DAY = "key_update_every_day";

    /**
     * Computed once, when the class is loaded: the external storage root, a folder named by a
     * resource, and a trailing separator, so the names below are appended directly. Loading this
     * class therefore needs the application instance, because getStringResource reads resources
     * through it.
     */
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + CommonUtils.getStringResource(R.string.zalnotec_path) + File.separator;
    /**
     * With a root of /sdcard/A/ and a resource value of B this becomes /sdcard/A/B, which has no
     * trailing separator, unlike ROOT_DIR.
     */
    private static final String PRIMARY_DIR = ROOT_DIR + CommonUtils.getStringResource(R.string.default_download_directory);
    private static final String SECONDARY_DIR = ROOT_DIR + CommonUtils.getStringResource(R.string.default_picture_directory);
    private static final String TERTIARY_DIR = ROOT_DIR + CommonUtils.getStringResource(R.string.default_novel_directory);
    private static final String OFFLINE_WEB_DEFAULT_DIR = ROOT_DIR + CommonUtils.getStringResource(R.string.default_offlinweb_directory);


    /********************* Save, reads and clear file ******************/
    private static SharedPreferences.Editor editDefaultPrefs() {
        // Each call opens a new editor; a change made on it is lost unless the caller ends with
        // commit or apply.
        return getPrefs().edit();
    }

    private static SharedPreferences.Editor editRecoveryPrefs() {
        return getRecoveryPrefs().edit();
    }

    /**
     * Looked up on every call rather than cached here; Android keeps one instance per file name
     * within a process, so repeated lookups are cheap.
     */
    public static SharedPreferences getPrefs() {
        return BrowserApplication.getInstance().getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getRecoveryPrefs() {
        return BrowserApplication.getInstance().getSharedPreferences(RECOVERY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void clearDefaultPrefs() {
        // Removes every key in the general file only; the recovery file and the files used by
        // ObjectPreferenceUtil have other names and are not touched.
        editDefaultPrefs().clear().commit();
    }

    /************ Below setters and getters method are setting for browser recovery *****************/
    public static void setRecoveryBoolean(String key, boolean value) {
        // The recovery setters all commit synchronously, so a value is on disk before the call
        // returns.
        editRecoveryPrefs().putBoolean(key, value).commit();
    }

    public static boolean getRecoveryBoolean(String key, boolean defValue) {
        return getRecoveryPrefs().getBoolean(key, defValue);
    }

    public static void setRecoveryInt(String key, int value) {
        editRecoveryPrefs().putInt(key, value).commit();
    }

    /**
     * A key that was never written reads as 0 (DEFAULT_ZERO).
     */
    public static int getRecoveryInt(String key) {
        return getRecoveryPrefs().getInt(key, DEFAULT_ZERO);
    }

    public static void setRecoveryLong(String key, long value) {
        editRecoveryPrefs().putLong(key, value).commit();
    }

    public static long getRecoveryLong(String key) {
        return getRecoveryPrefs().getLong(key, 0);
    }

    /************  Below setters and getters method are general setting ******************/
    public static void setBoolean(String key, boolean value) {
        editDefaultPrefs().putBoolean(key, value).commit();
    }

    /**
     * Same result as getFlag: a missing key reads as false.
     */
    public static boolean getBoolean2(String key) {
        return getBooleanOrDefault(key, false);
    }

    public static void setString(String key, String value) {
        editDefaultPrefs().putString(key, value).commit();
    }

    public static String getString2(String key) {
        // A missing key reads as EMPTY_STRING, not null.
        return getStringOrDefault(key, EMPTY_STRING);
    }

    public static String getStringOrDefault(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void setInt(String key, int value) {
        editDefaultPrefs().putInt(key, value).commit();
    }

    public static int getInt2(String key) {
        return getIntOrDefault(key, DEFAULT_ZERO);
    }

    public static int getIntOrDefault(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void setLongObject(String key, Long value) {
        // The Long is auto-unboxed for putLong, so a null argument throws NullPointerException
        // before anything is written.
        editDefaultPrefs().putLong(key, value).commit();
    }

    public static long getLong2(String key) {
        return getLongOrDefault(key, 0l);
    }

    public static long getLongOrDefault(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    /**
     * Writes exactly as setBoolean does; the two names are interchangeable.
     */
    public static void setFlag(String key, boolean value) {
        editDefaultPrefs().putBoolean(key, value).commit();
    }

    public static boolean getFlag(String key) {
        return getBooleanOrDefault(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void setLoadImageAble(boolean enable) {
        setFlag(KEY_LOAD_IMAGE_ABLE, enable);
    }

    /**
     * KEY_LOAD_IMAGE_ABLE and NO_IMAGE_MODE are separate keys read independently, and both default
     * to true.
     */
    public static boolean isLoadImageAble() {
        return getBooleanOrDefault(KEY_LOAD_IMAGE_ABLE, true);
    }

    public static boolean isNoImageMode() {
        return getBooleanOrDefault(NO_IMAGE_MODE, true);
    }


    /**
     * 长屏的亮度模式
     */
    public static boolean isLongScreenBrightness() {
        return getBooleanOrDefault(KEY_LONG_SCREEN_BRIGHTNESS, false);
    }

    public static int getLockScreen() {
        // Returns -1 when the key has never been written.
        return getIntOrDefault(LOCK_SCREEN, -1);
    }

    public static void setNightMode(boolean nightMode) {
        editDefaultPrefs().putBoolean(NIGHT_MODE, nightMode).commit();
    }

    public static boolean isNightMode() {
        return getBooleanOrDefault(NIGHT_MODE, false);
    }


    //SETTING_DOWNLOAD_PATH
    public static void setDownloadPath(String path) {
        editDefaultPrefs().putString(SETTING_DOWNLOAD_PATH, path).commit();
    }

    public static String getDownloadPath() {
        // The default is PRIMARY_DIR, so a path that was never chosen resolves to it. The
        // directory is created only when the result equals PRIMARY_DIR and external storage is
        // mounted. A custom path is returned unchanged, without a check that it exists. A failed
        // mkdirs is ignored, so the returned path may not exist on disk.
        String path = getStringOrDefault(SETTING_DOWNLOAD_PATH, BrowserPrefs.PRIMARY_DIR);
        if (PRIMARY_DIR.equals(path)) {
            if (DeviceInfo.isExternalStorageMounted()) {
                File dir = new File(PRIMARY_DIR);
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        // a failed mkdirs is ignored
                    }
                }
            }
        }
        return path;
    }


    public static String getSecondaryDirectory() {
        // Creates the directory whenever it is missing, without checking whether storage is
        // mounted; the constant path is returned either way.
        File dir = new File(SECONDARY_DIR);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                // a failed mkdirs is ignored
            }
        }
        return SECONDARY_DIR;
    }

    public static String getTertiaryDirectory() {
        // Same pattern as getSecondaryDirectory: an attempted mkdirs whose result is ignored, then
        // the constant path.
        File dir = new File(TERTIARY_DIR);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                // a failed mkdirs is ignored
            }
        }
        return TERTIARY_DIR;
    }


    public static void setOfflineWeb(String path) {
        editDefaultPrefs().putString(OFFLINE_WEB, path).commit();
    }

    public static String getOfflineWeb() {
        // Unlike getDownloadPath, this does not create the default directory.
        return getStringOrDefault(OFFLINE_WEB, OFFLINE_WEB_DEFAULT_DIR);
    }

    public static boolean isFullScreen() {
        return getBooleanOrDefault(FULL_SCREEN, false);
    }

    public static void setFullScreen(boolean fullScreen) {
        editDefaultPrefs().putBoolean(FULL_SCREEN, fullScreen).commit();
    }

    public static boolean isTitleBarShown() {
        return getBooleanOrDefault(TITLE_BAR_SHOW, true);
    }

    public static void setTitleBarShown(boolean shown) {
        editDefaultPrefs().putBoolean(TITLE_BAR_SHOW, shown).commit();
    }

    public static int getAutoCardinal() {
        // Returns the stored index minus one, so a stored 3 reads as 2 and an unset key reads as
        // -1. setAutoCardinal stores its argument unchanged, so set(n) followed by get() yields n
        // - 1.
        return getRecoveryInt(DISPLAY_PRIORITY_AUTO) - 1;
    }

    public static void setAutoCardinal(int index) {
        setRecoveryInt(DISPLAY_PRIORITY_AUTO, index);
    }

    public static int getManualCardinal() {
        // Returns the stored value plus one, read from the general file, so a stored 3 reads as 4
        // and an unset key as 1. The setter stores n unchanged, so set(n) then get() gives n + 1,
        // the opposite offset to getAutoCardinal.
        return getInt2(DISPLAY_PRIORITY_MANUAL) + 1;
    }

    public static void setManualCardinal(int index) {
        setInt(DISPLAY_PRIORITY_MANUAL, index);
    }

    public static void saveLastQuitTime() {
        // Takes the time from TimeUtils and commits it synchronously; getLastQuitTime returns 0
        // until this has run once.
        long currentTime = TimeUtils.getCurrentTime();
        editDefaultPrefs().putLong(LAST_QUIT_TIME, currentTime).commit();
    }

    public static long getLastQuitTime() {
        return getLongOrDefault(LAST_QUIT_TIME, 0L);
    }

    public static boolean setExited(boolean exited) {
        // Returns commit's result, which is true when the value reached disk; isExited defaults to
        // true, so an install that never called this reads as exited.
        return editDefaultPrefs().putBoolean(EXITED_KEY, exited).commit();
    }

    public static boolean isExited() {
        return getBooleanOrDefault(EXITED_KEY, true);
    }

    public static void acceptLocationAgreement() {
        // The check skips the disk write when the flag is already true; this class offers no
        // method that clears it short of clearDefaultPrefs or a generic setter.
        if (!isLocationAgreed()) {
            editDefaultPrefs().putBoolean(KEY_AGREE_LOCATION, true).commit();
        }
    }

    public static boolean isLocationAgreed() {
        return getBooleanOrDefault(KEY_AGREE_LOCATION, false);
    }


    public static int getDownloadNetworkChange() {
        // An unset key reads as 1 here, not 0.
        return getIntOrDefault(KEY_DOWNLOAD_NETWORK_CHANGE, 1);
    }

    public static void setDownloadNetworkChange(int value) {
        editDefaultPrefs().putInt(KEY_DOWNLOAD_NETWORK_CHANGE, value).commit();
    }

    public static int getNetworkChange() {
        // Unlike getDownloadNetworkChange, this key lives in the recovery file and defaults to 0.
        return getRecoveryInt(KEY_NETWORK_CHANGE);
    }

    public static void setNetworkChange(int isChange) {
        editRecoveryPrefs().putInt(KEY_NETWORK_CHANGE, isChange).commit();
    }


    public static boolean isCreateBookmarkFolder() {
        return getBooleanOrDefault(KEY_CREATE_BOOKMARK_FOLDER, true);
    }

    public static void setCreateBookmarkFolder(boolean b) {
        editDefaultPrefs().putBoolean(KEY_CREATE_BOOKMARK_FOLDER, b).commit();
    }

    /**
     * The "open file?" prompt after a download shows unless it was disabled.
     */
    public static boolean isShowOpenFileDialog() {
        return getBooleanOrDefault(KEY_SHOW_OPEN_FILE_DIALOG, true);
    }

    public static void enableOpenFileDialog() {
        editDefaultPrefs().putBoolean(KEY_SHOW_OPEN_FILE_DIALOG, true).commit();
    }

    public static void disableOpenFileDialog() {
        editDefaultPrefs().putBoolean(KEY_SHOW_OPEN_FILE_DIALOG, false).commit();
    }

    public static boolean isQuitPrompt() {
        return getBooleanOrDefault(KEY_QUIT_PROMPT, true);
    }

    public static boolean isVolumeTurnPage() {
        // Goes through getFlag, so an unset key reads as false.
        return getFlag(KEY_VOLUME_TURN_PAGE);
    }

    public static void setMainSwitch(int type) {
        // apply() updates the in-memory value at once, so a read right afterwards in the same
        // process already sees it, even while the disk write is still pending.
        editDefaultPrefs().putInt(MAIN_SWITCH, type).apply();
    }

    public static int getMainSwitch() {
        return getPrefs().getInt(MAIN_SWITCH, 0);
    }

    public static void setMelneraSwitch(int status) {
        editDefaultPrefs().putInt(MELNERA_SWITCH, status).apply();
    }

    public static int getMelneraSwitch() {
        return getPrefs().getInt(MELNERA_SWITCH, 0);
    }

    public static void setSwitchTimestamp(long timestamp) {
        editDefaultPrefs().putLong(TIMESTAMP_SWITCH, timestamp).apply();
    }

    public static long getSwitchTimestamp() {
        // An unset key reads as 1, not 0; the channel-list and weather timestamps below use the
        // same default.
        return getPrefs().getLong(TIMESTAMP_SWITCH, 1);
    }

    public static void setChannelListTimestamp(long timestamp) {
        editDefaultPrefs().putLong(TIMESTAMP_CHANNEL_LIST, timestamp).apply();
    }

    public static long getChannelListTimestamp() {
        return getPrefs().getLong(TIMESTAMP_CHANNEL_LIST, 1);
    }

    public static void setWeatherTimestamp(long timestamp) {
        editDefaultPrefs().putLong(TIMESTAMP_WEATHER, timestamp).apply();
    }

    public static long getWeatherTimestamp() {
        return getPrefs().getLong(TIMESTAMP_WEATHER, 1);
    }

    public static boolean isFirstRequestChannelList() {
        // Defaults to true, so the first read after install, or after clearDefaultPrefs, reports a
        // first request.
        return getBooleanOrDefault(FIRST_REQUEST_CHANNEL_LIST, true);
    }

    public static void setFirstRequestChannelList(boolean firstRequest) {
        editDefaultPrefs().putBoolean(FIRST_REQUEST_CHANNEL_LIST, firstRequest).commit();
    }

    public static boolean isMelneraInit() {
        // Defaults to false until setMelneraInit(true) is committed.
        return getBooleanOrDefault(MELNERA_INIT, false);
    }

    public static void setMelneraInit(boolean isInit) {
        editDefaultPrefs().putBoolean(MELNERA_INIT, isInit).commit();
    }

    public static long getLastRecovered() {
        // Stored in the general file and written with apply, unlike the recovery-file accessors
        // above.
        return getPrefs().getLong(LAST_RECOVERED, 0L);
    }

    public static void setLastRecovered(long recoveryTime) {
        editDefaultPrefs().putLong(LAST_RECOVERED, recoveryTime).apply();
    }

    public static boolean isLastPaused() {
        return getPrefs().getBoolean(LAST_PAUSED, false);
    }

    public static void setLastPaused(boolean isPause) {
        editDefaultPrefs().putBoolean(LAST_PAUSED, isPause).apply();
    }

    public static boolean isCrashRecoveryValue() {
        // Defaults to true when the key is absent.
        return getPrefs().getBoolean(KEY_SETTING_CRASH_RECOVERY_VALUE, true);
    }

}
