/*
 * Notified by the praise click handler each time the praise toggle switches on.
 */
package com.news.yazhidao.pages;

public interface PraiseCallback {
    void onPraised();
}
