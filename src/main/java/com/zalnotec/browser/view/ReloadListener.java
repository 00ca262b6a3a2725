/*
 * Callback the error page invokes when its reload button is pressed.
 */
package com.zalnotec.browser.view;

/**
 * Title: ReloadListener.java
 */
interface ReloadListener {
    
    void onReload();

}
