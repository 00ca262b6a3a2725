/*
 * Keeps one process-wide list of folder rules. Callers read and change that list directly through
 * getRules.
 */
package com.zalnotec.browser.utils;

import java.util.ArrayList;

/**
 * Rules that file a new bookmark into a folder by a keyword of its URL (see FolderRule). The
 * first rule whose keyword the URL contains wins.
 */
public class UrlFolderRegistry {
    private static UrlFolderRegistry instance;

    private final ArrayList<FolderRule> rules = new ArrayList<FolderRule>();

    public static synchronized UrlFolderRegistry getInstance() {
        if (instance == null) {
            instance = new UrlFolderRegistry();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so additions show up for every caller. The list is not
     * synchronized.
     */
    public ArrayList<FolderRule> getRules() {
        return rules;
    }
}
