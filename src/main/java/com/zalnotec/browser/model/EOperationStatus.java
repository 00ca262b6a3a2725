/*
 * The five address-bar states the browser switches between.
 */
package com.zalnotec.browser.model;

/**
 * State of the address bar: showing a page, highlighted, being edited (empty or not) or loading.
 */
public enum EOperationStatus {
    NORMAL,
    HIGHLIGHTED,
    EDIT_EMPTY,
    EDIT,
    ON_LOAD
}
