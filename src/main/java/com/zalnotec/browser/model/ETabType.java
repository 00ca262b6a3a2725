/*
 * The two kinds of tab the browser creates.
 */
package com.zalnotec.browser.model;

/**
 * Kind of a browser tab: the navigation (home) page or a web page.
 */
public enum ETabType {
    TYPE_NAVIGATION,
    TYPE_WEBVIEW
}
