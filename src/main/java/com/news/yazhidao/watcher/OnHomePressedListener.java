/*
 * Callback for a short press and a long press of the home key.
 */
package com.news.yazhidao.watcher;

public interface OnHomePressedListener {
    void onHomeLongPressed();
    void onHomePressed();
}
