/*
 * Holds the single HotWordsManager, which is created when getInstance first touches this class.
 */
package com.zalnotec.browser.utils;

class SuggestManagerHolder {
    static HotWordsManager instance = new HotWordsManager();

    private SuggestManagerHolder() {
    }
}
