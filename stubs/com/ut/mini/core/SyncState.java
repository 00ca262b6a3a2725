// Stand-in for the Alibaba UT analytics SDK's config-sync state (not served by any registry).
package com.ut.mini.core;

public class SyncState {

    private static final SyncState INSTANCE = new SyncState();

    private volatile boolean finished;

    public static SyncState getInstance() {
        return INSTANCE;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
