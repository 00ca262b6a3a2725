/*
 * Holds one shared instance for the whole process, made on the first getInstance call; getInstance
 * never uses its context argument, and init returns at once.
 */
package com.zalnotec.browser.utils;

import android.content.Context;

/**
 * Start-up hook for the app's configuration. The app keeps no configuration beyond its
 * preferences (BrowserPrefs), so init has nothing to load.
 */
public class AppConfigManager {
    private static AppConfigManager instance;

    private AppConfigManager() {
    }

    /**
     * Synchronized so that two threads asking at once still get the same single instance.
     */
    public static synchronized AppConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public void init() {
    }
}
