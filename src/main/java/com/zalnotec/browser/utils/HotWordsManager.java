/*
 * Keeps one shared list of hot-word suggestions and tells registered listeners when it changes.
 * loadSuggestions fills the list from SuggestRepository and uses the network only when that result
 * is empty, while refreshSuggestions always asks the network. Network results are written by
 * SuggestResponseListener and failures go through SuggestErrorListener, and both clear the loading
 * flag. The list is locked on itself while it is rewritten, and local results reach listeners
 * through a task posted to the handler.
 */
package com.zalnotec.browser.utils;

import android.os.Handler;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.model.data.SuggestBean;
import com.zalnotec.browser.netinterface.NetFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HotWordsManager {

    private AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Set before a request is sent and cleared by the response or error listener; while it is
     * true, further fetch calls send nothing.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Handler() binds to the Looper of the thread that creates the instance, which is the thread
     * of the first getInstance call. That thread must have a Looper, and SuggestNotifyTask runs on
     * it.
     */
    private Handler mainHandler = new Handler();

    /**
     * Package-private so the listener and task classes can read it; every notifier skips null
     * entries.
     */
    List<HotWordsListener> listeners = new ArrayList<HotWordsListener>();

    List<ShareContent> suggestions = new ArrayList<ShareContent>();

    private Listener<List<ShareContent>> responseListener = new SuggestResponseListener(this);

    private ErrorListener errorListener = new SuggestErrorListener(this);

    /**
     * Package-private so SuggestManagerHolder can create the single instance.
     */
    HotWordsManager() {

    }

    public static HotWordsManager getInstance() {
        return SuggestManagerHolder.instance;
    }

    /**
     * Returns the shared list itself, which saveSuggestions and the response listener clear and
     * refill while holding its lock.
     */
    public List<ShareContent> getSuggestions() {
        return suggestions;
    }


    public void refreshSuggestions() {
        fetchSuggestions();
    }

    public void loadSuggestions() {
        loadLocalOrFetch();
    }

    private void loadLocalOrFetch() {
        List<ShareContent> locals = readLocalSuggestions();
        // An empty repository result is the only case that goes to the network.
        if (locals.size() == 0) {
            fetchSuggestions();
        } else {
            saveSuggestions(locals);
        }
    }

    private List<ShareContent> readLocalSuggestions() {
        List<ShareContent> ret = new ArrayList<ShareContent>();
        ShareContent content;
        List<SuggestBean> beans = SuggestRepository.getInstance().getSites();
        int size = beans.size();
        for (int i = 0; i < size; i++) {
            content = new ShareContent();
            // The bean's icon becomes the title and its url becomes the text.
            content.setTitle(beans.get(i).getIcon());
            content.setText(beans.get(i).getUrl());
            ret.add(content);
        }
        return ret;
    }

    private void saveSuggestions(List<ShareContent> shares) {
        synchronized (suggestions) {
            suggestions.clear();
            suggestions.addAll(shares);
            // notifyListeners receives the shared list rather than a copy, so listeners see its
            // contents as they are when the posted task runs.
            notifyListeners(suggestions);
        }
    }

    private void fetchSuggestions() {
        // A request is sent only when none is in flight; a second call while loading returns
        // without effect.
        if (!loading.get()) {
            loading.set(true);
            NetFacade.getInstance().requestHotWords(responseListener, errorListener);
        }
    }

    /**
     * 加入当前回调监听记录
     * @param listener  新增的监听
     */
    public void addListener(HotWordsListener listener) {
        listeners.add(listener);
    }

    /**
     * 删除某回调监听
     */
    public void removeListener(HotWordsListener listener) {
        listeners.remove(listener);
    }

    /**
     * 清楚所有回调监听记录
     */
    public void clearListeners() {
        listeners.clear();
    }

    private void notifyListeners(final List<ShareContent> shares) {
        mainHandler.post(new SuggestNotifyTask(this, shares));
    }
}
