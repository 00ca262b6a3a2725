/*
 * Keeps every value in one private SharedPreferences file, opened through the application context
 * so the singleton holds no activity. Feed caches are stored per channel under "news_list_" plus
 * the channel id, as Gson JSON arrays. saveNewsList reads each channel it touches once, merges the
 * new items in, sorts them with FeedTimeComparator and writes every channel through one editor.
 * The search history is a JSON array string with the latest keyword at index 0. All writes use
 * apply, so later reads see them at once while the disk write happens in the background.
 */
package com.news.yazhidao.utils.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.news.yazhidao.entity.HistoryEntity;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.entity.User;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The news module's stored data: the feed cache of each channel, the user, the search history and
 * plain values such as the reading log.
 */
public class DataManager {

    private static final String PREFS_NAME = "news_yazhidao_data";
    private static final String KEY_NEWS_LIST = "news_list_";
    private static final String KEY_USER = "user";
    private static final String KEY_SEARCH_HISTORY = "search_history";

    /**
     * Created by the first getInstance call; the Context of later calls is ignored.
     */
    private static DataManager instance;

    /**
     * Set by init; calling init again reopens the same file.
     */
    private SharedPreferences preferences;
    private final Gson gson = new Gson();

    private DataManager(Context context) {
        init(context);
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context);
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cached items of a channel, newest first; empty when none were saved.
     */
    public synchronized ArrayList<NewsFeed> loadNewsList(String channelId) {
        // For channel "3" the key is "news_list_3".
        String json = preferences.getString(KEY_NEWS_LIST + channelId, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The parameterized type makes Gson build NewsFeed objects rather than generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, NewsFeed.class).getType());
    }

    /**
     * Adds items to the cache of the channel each one belongs to; marker rows are not stored.
     */
    public synchronized void saveNewsList(ArrayList<NewsFeed> list) {
        // Each channel's cache is loaded only once per call, however many of its items the list
        // holds; the map keeps channels in the order they first appear.
        LinkedHashMap<Integer, ArrayList<NewsFeed>> byChannel = new LinkedHashMap<>();
        for (NewsFeed feed : list) {
            // Style 900 rows are skipped and never reach the cache.
            if (feed.getStyle() == 900) {
                continue;
            }
            if (!byChannel.containsKey(feed.getChannel())) {
                // loadNewsList also locks this object; the lock is reentrant, so calling it from
                // here does not block.
                byChannel.put(feed.getChannel(), loadNewsList(String.valueOf(feed.getChannel())));
            }
            ArrayList<NewsFeed> cached = byChannel.get(feed.getChannel());
            // Walks backwards so removing an entry does not shift the ones still to be checked.
            // Every cached copy with the same nid goes, so the new item replaces it; an item with
            // a null nid removes nothing and is always appended.
            for (int i = cached.size() - 1; i >= 0; i--) {
                if (feed.getNid() != null && feed.getNid().equals(cached.get(i).getNid())) {
                    cached.remove(i);
                }
            }
            // Appended at the end; the sort below sets the final order.
            cached.add(feed);
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Integer channel : byChannel.keySet()) {
            ArrayList<NewsFeed> cached = byChannel.get(channel);
            // Sorting after the merge keeps newest first, wherever the new items were appended.
            Collections.sort(cached, new FeedTimeComparator());
            editor.putString(KEY_NEWS_LIST + channel, gson.toJson(cached));
        }
        // One apply writes the caches of every channel touched.
        editor.apply();
    }

    /**
     * The stored user, or null before the first login.
     */
    public User getUser(Context context) {
        String json = preferences.getString(KEY_USER, null);
        // Null when nothing was saved under "user".
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUser(User user) {
        preferences.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    /**
     * The searched keywords, the latest first.
     */
    public ArrayList<HistoryEntity> getSearchHistory() throws JSONException {
        // A missing key reads as "[]", giving an empty list; a stored value that is not a JSON
        // array throws JSONException to the caller.
        JSONArray array = new JSONArray(preferences.getString(KEY_SEARCH_HISTORY, "[]"));
        ArrayList<HistoryEntity> history = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // The index becomes the entry's id, so the latest keyword has id 0.
            history.add(new HistoryEntity(i, array.getString(i)));
        }
        return history;
    }

    /**
     * Puts a keyword at the head of the history; a word searched before moves there.
     */
    public void addSearchHistory(String keyword) {
        // Null and empty keywords are ignored.
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        try {
            JSONArray array = new JSONArray(preferences.getString(KEY_SEARCH_HISTORY, "[]"));
            // The new array starts with the keyword, then copies the old entries except equal
            // ones: ["a","b","c"] plus "b" gives ["b","a","c"].
            JSONArray updated = new JSONArray().put(keyword);
            for (int i = 0; i < array.length(); i++) {
                if (!keyword.equals(array.getString(i))) {
                    updated.put(array.getString(i));
                }
            }
            preferences.edit().putString(KEY_SEARCH_HISTORY, updated.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveSearchKeyword(String keyword) {
        // Same as addSearchHistory.
        addSearchHistory(keyword);
    }

    public void clearSearchHistory() {
        // Once the key is removed, the next read falls back to "[]".
        removeValue(KEY_SEARCH_HISTORY);
    }

    /**
     * Writes into the same file, so the key "user" or a key starting with "news_list_" overwrites
     * those entries.
     */
    public void saveValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public void removeValue(String key) {
        preferences.edit().remove(key).apply();
    }
}
