/*
 * Names the three states a set of checkable items can be in: all checked, some checked, or none.
 */
package com.zalnotec.browser.view.adapter;

public class MultiCheckedRecord {

    public enum MultiCheckedState {
        CHECKED_ALL,
        CHECKED_PART,
        CHECKED_NONE;
    }
}
