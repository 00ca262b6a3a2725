/*
 * Keeps listeners in step with a keyed configuration that is cached locally and refreshed from a
 * server response. startSync launches a daemon ConfigSyncThread that replays the cache, requests
 * updates and calls handleResponse. handleResponse merges the response with the previous cache,
 * stores the result Base64-encoded in SharedPreferences and then notifies the listeners. Each
 * listener names its keys and gets onUpdate with a key's content, or onRemove when the key is
 * absent.
 */
package com.ut.mini.core.config.sync;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.ut.mini.base.ContextHolder;
import com.ut.mini.util.EditorCompat;
import com.ut.mini.util.PreferenceUtil;
import com.ut.mini.util.TextUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSyncManager {
    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    private Vector<ConfigListener> listeners = new Vector();

    public synchronized void addListener(ConfigListener confListener) {
        if (confListener != null) {
            this.listeners.add(confListener);
        }
    }

    public void startSync() {
        // The thread uses this null URL only for logging.
        ConfigSyncThread thread = new ConfigSyncThread(this, null);
        // As a daemon thread it does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    synchronized void notifyListeners(JSONObject json) {
        if (!(json == null || this.listeners == null)) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ConfigListener listener = (ConfigListener) it.next();
                if (listener != null) {
                    List<String> keys = listener.getKeys();
                    // Each listed key gets exactly one call, so a key missing from the merged
                    // object is reported as removed.
                    if (keys != null && keys.size() > 0) {
                        for (String key : keys) {
                            if (json.has(key)) {
                                try {
                                    // A value that is not an object, or that lacks content, fails
                                    // here and is only printed; an exception from one listener
                                    // does not stop the rest.
                                    JSONObject value = (JSONObject) json.get(key);
                                    listener.onUpdate(key, value.getString("content"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    listener.onRemove(key);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    void handleResponse(String result, JSONObject locCache) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj != null) {
                JSONObject jsonData = null;
                // A response without data merges as an empty object. The cache is then overwritten
                // with an empty object and every listened key is reported removed.
                if (obj.has("data") && !TextUtil.isEmpty(obj.getString("data"))) {
                    jsonData = obj.getJSONObject("data");
                }
                if (jsonData == null) {
                    jsonData = new JSONObject();
                }
                // The merge runs before saving and notifying, so listeners see exactly the object
                // that was cached.
                jsonData = mergeConfig(jsonData, locCache);
                saveCache(jsonData);
                notifyListeners(jsonData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the new cache from the remote keys only, so a key absent remotely is dropped even if
     * it was cached, and entries without content are skipped. An entry with empty content copies
     * the same two fields from the local entry; otherwise the remote entry's fields are used. Any
     * failure, such as a missing local entry or a null cache, discards the whole merge and returns
     * an empty object.
     */
    private JSONObject mergeConfig(JSONObject remoteJsonObj, JSONObject locJsonObj) {
        JSONObject targetJsonObj;
        try {
            targetJsonObj = new JSONObject();
            Iterator<String> keys = remoteJsonObj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject remoteJsonDetailObj = remoteJsonObj.optJSONObject(key);
                if (remoteJsonDetailObj != null && remoteJsonDetailObj.has("content")) {
                    JSONObject targetJsonDetailObj = new JSONObject();
                    if ("".equals(remoteJsonDetailObj.optString("content"))) {
                        // unchanged on the server side: take the entry from the local cache
                        JSONObject locJsonDetailObj = locJsonObj.optJSONObject(key);
                        targetJsonDetailObj.put("", locJsonDetailObj.getLong(""));
                        targetJsonDetailObj.put("content", locJsonDetailObj.get("content"));
                    } else {
                        targetJsonDetailObj.put("", remoteJsonDetailObj.getLong(""));
                        targetJsonDetailObj.put("content", remoteJsonDetailObj.get("content"));
                    }
                    targetJsonObj.put(key, targetJsonDetailObj);
                }
            }
        } catch (Exception e) {
            targetJsonObj = new JSONObject();
        }
        return targetJsonObj;
    }

    @TargetApi(9)
    private synchronized void saveCache(JSONObject conf) {
        if (conf != null) {
            Context context = ContextHolder.getInstance().getContext();
            SharedPreferences sp = context.getSharedPreferences(PreferenceUtil.getPrefsName(context, ""), 0);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                // The same flag 2 is used by the decode in loadCache, so the stored string
                // round-trips.
                editor.putString("conf_cache", com.ut.mini.util.Base64Util.encodeToString(conf.toString().getBytes(), 2));
                EditorCompat.apply(editor);
            }
        }
    }

    final synchronized JSONObject loadCache() {
        try {
            Context context = ContextHolder.getInstance().getContext();
            SharedPreferences sp = context.getSharedPreferences(PreferenceUtil.getPrefsName(context, ""), 0);
            if (sp == null) {
                return null;
            }
            // Returns null when nothing is stored, when the decoded bytes are empty, or when
            // anything throws, including on malformed JSON.
            String cacheBase64Str = sp.getString("conf_cache", "");
            if (!TextUtil.isEmpty(cacheBase64Str)) {
                byte[] cacheDecodeStr = com.ut.mini.util.Base64Util.decode(cacheBase64Str.getBytes("UTF-8"), 2);
                if (!(cacheDecodeStr == null || cacheDecodeStr.length <= 0)) {
                    return new JSONObject(new String(cacheDecodeStr, "UTF-8"));
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reduces the cache to a JSON object that maps each key to its positive long field alone; the
     * thread sends this summary with its request. It returns an empty string for a null cache or
     * on failure, and "{}" when no entry qualifies.
     */
    final String extractVersions(JSONObject jsonObj) {
        String resultStr = "";
        if (jsonObj == null) {
            return resultStr;
        }
        try {
            JSONObject result = new JSONObject();
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject detail = jsonObj.optJSONObject(key);
                if (detail != null && detail.has("") && detail.optLong("") > 0) {
                    JSONObject jsonV = new JSONObject();
                    jsonV.put("", detail.getLong(""));
                    result.put(key, jsonV);
                }
            }
            return result.toString();
        } catch (Exception e) {
            return resultStr;
        }
    }

    final void notifyRemoved() {
        // This does not take this object's lock, and an exception from a listener ends the pass
        // and propagates to the caller.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ConfigListener listener = (ConfigListener) it.next();
            List<String> keys = listener.getKeys();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    listener.onRemove(key);
                }
            }
        }
    }
}
