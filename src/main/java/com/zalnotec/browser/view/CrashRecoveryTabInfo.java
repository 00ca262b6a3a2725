/*
 * A Serializable snapshot of open tabs, each saved by its URL and incognito flag. It is made from
 * a list of CrashRecoveryTab values, and the list is copied so that it can be written out and read
 * back later.
 */
package com.zalnotec.browser.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tabs that were open, saved so that the next start after a crash can reopen them.
 */
public class CrashRecoveryTabInfo implements Serializable {

    /**
     * A fixed value, so saved data stays readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final List<CrashRecoveryTab> tabs;

    public CrashRecoveryTabInfo(List<CrashRecoveryTab> tabs) {
        // The copy means later changes to the caller's list are not saved. A null list throws a
        // NullPointerException. The field is declared as List but holds an ArrayList, which is
        // Serializable.
        this.tabs = new ArrayList<CrashRecoveryTab>(tabs);
    }

    public List<CrashRecoveryTab> getTabs() {
        // Returns the stored list itself, not a copy.
        return tabs;
    }

    /**
     * One saved tab: its address and whether it was incognito.
     */
    public static class CrashRecoveryTab implements Serializable {

        /**
         * The nested class must be Serializable too, because the tabs are written out with the
         * list.
         */
        private static final long serialVersionUID = 1L;

        private final String url;
        private final boolean incognito;

        public CrashRecoveryTab(String url, boolean incognito) {
            this.url = url;
            this.incognito = incognito;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIncognito() {
            return incognito;
        }
    }
}
