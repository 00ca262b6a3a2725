package com.zalnotec.browser.widget;

/**
 * Marker interface.
 */
public interface ViewMarker {
}
