/*
 * Kinds of page the navigation tab's pager can hold.
 */
package com.zalnotec.browser.model;

/**
 * Pages of the navigation tab's pager.
 */
public enum ETabCellType {
    TABPAGE_TYPE_NEWS,
    TABPAGE_TYPE_NAV,
    TABPAGE_TYPE_ONLINEAPPS
}
