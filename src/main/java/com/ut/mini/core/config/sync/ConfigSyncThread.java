/*
 * Runs the configuration sync for ConfigSyncManager on its own thread within a ten-second window
 * on the elapsed-realtime clock. Each pass replays the cached configuration to the listeners, then
 * sends the cache's version summary in a request, retrying with the waits in retryDelays until a
 * response passes ResponseUtil's check. A non-empty result is merged and cached through
 * handleResponse and ends the run. Otherwise listeners are told their keys were removed and the
 * pass repeats while time remains. SyncState is marked finished on either exit.
 */
package com.ut.mini.core.config.sync;

import android.os.SystemClock;

import com.ut.mini.core.SyncState;
import com.ut.mini.core.request.UrlBuilder;
import com.ut.mini.log.Logger;
import com.ut.mini.util.HttpUtil;
import com.ut.mini.util.ResponseUtil;
import com.ut.mini.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ConfigSyncThread extends Thread {
    private String url = null;
    final ConfigSyncManager owner;
    /**
     * Entry i is the wait in seconds after attempt i fails. The loop gives up once the attempt
     * count reaches the array length, so an empty array means no waits at all.
     */
    private int[] retryDelays = new int[0];

    public ConfigSyncThread(ConfigSyncManager configSyncManager, String url) {
        this.owner = configSyncManager;
        this.url = url;
    }

    @Override
    public void run() {
        long startTime = SystemClock.elapsedRealtime();
        // The window is checked only between passes, so a pass that blocks in the request can run
        // past ten seconds.
        while (SystemClock.elapsedRealtime() - startTime <= 10000L) {
            try {
                JSONObject defCache = this.owner.loadCache();
                if (defCache != null) {
                    this.owner.notifyListeners(defCache);
                }
                Logger.log(1, "url", this.url);
                // Loaded again as the base that handleResponse merges against; the first load only
                // replayed the cache to the listeners.
                JSONObject prevCache = this.owner.loadCache();
                String comparison = this.owner.extractVersions(prevCache);
                Map<String, Object> params = new HashMap();
                params.put("", comparison);
                String result = null;
                int tried = 0;
                // request until a valid response arrives, waiting the configured delays between attempts
                while (true) {
                    if (!TextUtil.isEmpty("")) {
                        result = "";
                        break;
                    }
                    String fetchUrl = UrlBuilder.buildUrl("", null, params);
                    byte[] content = HttpUtil.sendRequest(3, fetchUrl, params, true);
                    if (content != null) {
                        if (content.length > 0) {
                            try {
                                result = new String(content, 0, content.length, "UTF-8");
                                Logger.log(1, "result", result);
                                if (ResponseUtil.isValid(result)) {
                                    break;
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!TextUtil.isEmpty("")) {
                        continue;
                    }
                    // Waits retryDelays[tried] seconds; for example, 3 becomes a 3000 ms sleep. An
                    // interrupt is only printed, and the loop goes on.
                    if (tried < this.retryDelays.length) {
                        try {
                            Logger.log(2, "SyncConfThread", "sleep " + (this.retryDelays[tried] * 1000) + "");
                            Thread.sleep((long) (this.retryDelays[tried] * 1000));
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                    tried++;
                    // Running out of delays leaves the result empty, which skips handleResponse
                    // below and leads to notifyRemoved.
                    if (tried >= this.retryDelays.length) {
                        Logger.log(2, "SyncConfThread", "");
                        result = "";
                        break;
                    }
                }
                // A non-empty result finishes the sync at once. An empty one reports removal and,
                // while time remains, repeats the whole pass, including the cache replay.
                if (!TextUtil.isEmpty(result)) {
                    this.owner.handleResponse(result, prevCache);
                    SyncState.getInstance().setFinished(true);
                    return;
                }
                this.owner.notifyRemoved();
            } catch (Throwable ex) {
                // Any error, including one thrown by a listener, is printed, and the loop retries
                // while the window lasts.
                ex.printStackTrace();
            }
        }
        SyncState.getInstance().setFinished(true);
    }
}
