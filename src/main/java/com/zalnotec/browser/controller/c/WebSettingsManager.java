/*
 * Keeps one app-wide manager that configures WebView settings and clears browser data. WebSettings
 * passed to trackSettings get the full defaults and are kept as weak references. When any shared
 * preference changes, the registered listener calls applyPreferenceChange, which re-applies text
 * zoom, geolocation and image loading to every tracked settings object still alive. setupWebView
 * configures a WebView once without tracking it. The clear methods wipe WebView-wide stores and
 * the app's history and search records.
 */
package com.zalnotec.browser.controller.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.db.DbContract;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.BrowserSettings;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.SuggestRepository;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class WebSettingsManager {
    private static final String TAG = "BrowserSettings";

    /**
     * Built eagerly when the class loads, so the preference listener is registered before any
     * caller obtains the instance.
     */
    private static WebSettingsManager INSTANCE = new WebSettingsManager();
    private static final String DATABASES_DIR_NAME = "databases";
    private static final String GEOLOCATION_DIR_NAME = "geolocation";
    private static final String APPCACHE_DIR_NAME = "appcache";

    private String appCachePath;
    /**
     * Cached user-agent string; null or empty means it is fetched again on the next getUserAgent
     * call.
     */
    private String userAgent;

    /**
     * Held in a field because SharedPreferences keeps only a weak reference to registered
     * listeners; without this strong reference the listener could be collected and preference
     * changes would stop arriving.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(this);
    /**
     * Weak references let the settings of discarded WebViews be garbage-collected. The list itself
     * is the lock for every access.
     */
    private LinkedList<WeakReference<WebSettings>> trackedSettings = new LinkedList<WeakReference<WebSettings>>();

    public static WebSettingsManager getInstance() {
        return INSTANCE;
    }

    private WebSettingsManager() {
        BrowserPrefs.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = BrowserSettings.getUserAgent();
        }
        Logger.debug(TAG, "ua = " + userAgent);
        return userAgent;
    }

    /**
     * Walks the tracked list under its lock, removing references whose WebSettings were collected
     * and re-applying preference values to the rest; removal goes through the iterator so the list
     * can shrink mid-walk.
     */
    void applyPreferenceChange(String pref) {
        synchronized (trackedSettings) {
            Iterator<WeakReference<WebSettings>> it = trackedSettings.iterator();
            while (it.hasNext()) {
                WeakReference<WebSettings> settingsRef = it.next();
                WebSettings settings = settingsRef.get();
                if (settings == null) {
                    it.remove();
                } else {
                    onSettingChanged(settings, pref);
                }
            }
        }
    }

    /**
     * Applies full defaults, then preference values, then registers for future changes; holding
     * the lock keeps registration from interleaving with an applyPreferenceChange walk.
     */
    public void trackSettings(WebSettings settings) {
        synchronized (trackedSettings) {
            applyDefaultSettings(settings);
            applyFontAndGeolocation(settings);
            trackedSettings.add(new WeakReference<WebSettings>(settings));
        }
    }

    private void applyFontAndGeolocation(WebSettings settings) {
        // Text zoom is a percentage, 100 when setting_font_size is unset; a stored 120 renders
        // text at 120%.
        settings.setTextZoom(BrowserPrefs.getIntOrDefault("setting_font_size", 100));
        settings.setGeolocationEnabled(isGeolocationEnabled());
        applyImageLoading(settings);
    }


    /**
     * Always true, so every settings object configured here has geolocation enabled.
     */
    public boolean isGeolocationEnabled() {
        return true;
    }

    /**
     * The changed key is ignored: any preference change refreshes zoom, geolocation and image
     * loading together.
     */
    private void onSettingChanged(WebSettings settings, String pref) {
        applyFontAndGeolocation(settings);
    }

    private void applyUserAgent(WebSettings settings) {
        settings.setUserAgentString(getUserAgent());
    }

    /**
     * Settings configured here are not tracked, so later preference changes never reach this
     * WebView. With createdForWeb true, text zoom is fixed at 100; otherwise a stored
     * setting_font_size of 130 gives 130.
     */
    private void configureWebView(WebView webView, boolean createdForWeb) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(13);
        settings.setNeedInitialFocus(false);
        settings.setSupportMultipleWindows(true);
        settings.setEnableSmoothTransition(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // The file-URL access setters exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setUserAgentString(getUserAgent());
        settings.setTextZoom(createdForWeb ? 100 : BrowserPrefs.getIntOrDefault("setting_font_size", 100));
        applyStorageSettings(settings);
        applyImageLoading(settings);
    }

    public void setupWebView(WebView webView) {
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Passes true, so WebViews set up here always get 100% text zoom.
        configureWebView(webView, true);
    }

    /**
     * Full defaults used by trackSettings; unlike setupWebView, text zoom here follows
     * setting_font_size. The annotation silences the lint warning about enabling JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void applyDefaultSettings(WebSettings settings) {
        settings.setGeolocationEnabled(isGeolocationEnabled());
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(13);
        settings.setTextZoom(BrowserPrefs.getIntOrDefault("setting_font_size", 100));
        settings.setLoadWithOverviewMode(true);
        settings.setNeedInitialFocus(false);
        settings.setSupportMultipleWindows(true);
        settings.setEnableSmoothTransition(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setUserAgentString(getUserAgent());
        applyStorageSettings(settings);
        applyImageLoading(settings);
    }

    private void applyImageLoading(WebSettings settings) {
        // The preference is read on every call, so re-application picks up a toggled value.
        settings.setLoadsImagesAutomatically(BrowserPrefs.isLoadImageAble());
    }

    private void applyStorageSettings(WebSettings settings) {
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCachePath(getAppCachePath());
        // Context.getDir creates the app-private directory when missing, so these paths exist
        // before WebView uses them.
        settings.setDatabasePath(BrowserApplication.getInstance().getDir(DATABASES_DIR_NAME, Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(BrowserApplication.getInstance().getDir(GEOLOCATION_DIR_NAME, Context.MODE_PRIVATE).getPath());
    }

    private String getAppCachePath() {
        if (appCachePath == null)
            appCachePath = BrowserApplication.getInstance().getDir(APPCACHE_DIR_NAME, Context.MODE_PRIVATE).getPath();
        return appCachePath;
    }

    public void clearIconDatabase() {
        WebIconDatabase.getInstance().removeAllIcons();
    }

    public void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    public void clearCookies() {
        // Removes every cookie from the process-wide CookieManager, affecting all WebViews.
        CookieManager.getInstance().removeAllCookie();
    }

    public void clearFormData2() {
        WebViewDatabase.getInstance(BrowserApplication.getInstance()).clearFormData();
    }

    /**
     * Clears both saved form passwords and HTTP auth credentials.
     */
    public void clearPasswords() {
        WebViewDatabase instance = WebViewDatabase.getInstance(BrowserApplication.getInstance());
        instance.clearUsernamePassword();
        instance.clearHttpAuthUsernamePassword();
    }

    public void clearCache() {
        SuggestRepository.getInstance().clearHistory();
        DaoFactory.getInstance(BrowserApplication.getInstance()).getSearchHistoryDao().clearHistory();
    }

    /**
     * Clears all search-history rows first, then empties and reloads the suggestion repository.
     */
    public void clearAllData() {
        DaoFactory.getInstance(BrowserApplication.getInstance()).getSearchHistoryDao().clearAll();
        SuggestRepository.getInstance().clearHistory();
        SuggestRepository.getInstance().reloadHistory();
    }

    public void clearBookmarks() {
        DaoFactory.getInstance(BrowserApplication.getInstance()).getHistoryDao().clear(DbContract.URI_HISTORY);
    }

    public void clearLocalRecords() {
        DaoFactory.getInstance(BrowserApplication.getInstance()).getHistoryDao().clearLocalRecords();
    }
}
