/*
 * Forwards every shared-preference change, by key, to its WebSettingsManager, which re-applies
 * settings to each WebSettings it tracks.
 */
package com.zalnotec.browser.controller.c;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final WebSettingsManager settings;

    PreferenceChangeListener(WebSettingsManager settings) {
        this.settings = settings;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        settings.applyPreferenceChange(key);
    }
}
