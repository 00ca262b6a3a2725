package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Stand-in for Handmark PullToRefresh (no usable jar is served): its refresh listener under the
 * obfuscated name the app calls it by; a is the pull from the start (down), b from the end (up).
 */
public interface n<V extends View> {
    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);
}
