package com.handmark.pulltorefresh.library;

/**
 * Stand-in for Handmark PullToRefresh: the pull-state listener under the obfuscated name the app
 * calls it by; told each new state of the pull.
 */
public interface q {
    void a(PullToRefreshBase.State state);
}
