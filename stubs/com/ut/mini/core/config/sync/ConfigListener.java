// Stand-in for the Alibaba UT analytics SDK's ConfigListener (not served by any registry):
// the members that ConfigSyncManager calls.
package com.ut.mini.core.config.sync;

import java.util.List;

public interface ConfigListener {

    /** The config keys the listener follows. */
    List<String> getKeys();

    void onUpdate(String key, String content);

    void onRemove(String key);
}
