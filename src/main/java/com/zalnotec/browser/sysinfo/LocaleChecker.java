package com.zalnotec.browser.sysinfo;

import android.content.res.Configuration;

/**
 * Eagerly created singleton holding no state; locale checks work only on the given Configuration.
 */
public class LocaleChecker {

    private static LocaleChecker instance = new LocaleChecker();

    private LocaleChecker() {
    }

    public static LocaleChecker getInstance() {
        return instance;
    }

    private static final String LANGUAGE_ZH = "zh";

    // Result when no locale is available.
    private static final boolean defaultLocaleEnabled = true;

    /**
     * Check whether it is chinese language.
     * 
     * @param config
     *            Configuration.
     * @return True or False.
     */
    public boolean isChineseLocale(Configuration config) {
        // A missing config or locale counts as Chinese, via defaultLocaleEnabled.
        if (config != null && config.locale != null) {
            // Compares only the language, so "zh" with any country or script variant matches.
            return LANGUAGE_ZH.equals(config.locale.getLanguage());
        }

        return defaultLocaleEnabled;
    }

    /**
     * Check whether the locale is same.
     * 
     * @param newConfig
     *            new config.
     * @param oldConfig
     *            old config
     * @return the whether the locale is same
     */
    public boolean isLocaleSame(Configuration newConfig, Configuration oldConfig) {
        // Missing data on either side is reported as different, never as the same.
        if (newConfig == null || oldConfig == null) {
            return false;
        }

        if (newConfig.locale == null || oldConfig.locale == null) {
            return false;
        }
        return newConfig.locale.equals(oldConfig.locale);
    }
}
