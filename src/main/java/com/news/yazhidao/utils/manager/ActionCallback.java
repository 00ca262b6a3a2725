/*
 * LoginResponseListener calls onLoadRequested only after a login returned a non-empty token.
 */
package com.news.yazhidao.utils.manager;

/**
 * A step to run once a login has finished.
 */
public interface ActionCallback {
    void onLoadRequested();
}
