package com.zalnotec.browser.view.adapter;

/**
 * Check state of a group: all, some or none of its children.
 */
public enum MultiCheckedState {
    CHECKED_ALL,
    CHECKED_PART,
    CHECKED_NONE;
}
