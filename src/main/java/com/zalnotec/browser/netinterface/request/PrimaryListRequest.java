/*
 * GET request for a recommended URL set. RecommendUrlSetParser turns the body into AppInfo items,
 * and a non-empty list replaces the rows of the recommend URL set provider. In onPersist the same
 * non-empty list goes to SuggestRepository as bookmarks, and only then does the base class's
 * onPersist run. onFinished records the parser's timestamp. getListener returns null, so this
 * class supplies no response listener of its own.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response.Listener;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.RecommendUrlSetParser;
import com.zalnotec.browser.utils.SuggestRepository;

import java.util.List;

import org.json.JSONException;

public class PrimaryListRequest extends BaseRequest {

    public PrimaryListRequest(RequestParams params) {
        super(Method.GET, params.buildUrl(), defaultErrorListener);
    }

    @Override
    protected void onFinished() {
        RecommendUrlSetParser.getInstance().persistTimestamp();
    }

    @Override
    protected Listener<List<AppInfo>> getListener() {
        return null;
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    protected Object parseResponse(String responseData) {
        return parseBody(responseData);
    }

    @Override
    protected void onParsed(Object parsedData) {
        replaceDbList((List<AppInfo>) parsedData);
    }

    @Override
    protected void onPersist(Object persistedData) {
        notifyListeners((List<AppInfo>) persistedData);
    }

    protected List<AppInfo> parseBody(String responseData) {
        List<AppInfo> appInfos = null;

        try {
            appInfos = RecommendUrlSetParser.getInstance().parse(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return appInfos;
    }

    protected void replaceDbList(List<AppInfo> appInfos) {
        // A null or empty list, which includes a failed parse, returns before deleteAll, so the
        // stored rows stay as they were.
        if (appInfos == null || appInfos.size() <= 0) {
            return;
        }

        DaoFactory.getInstance(BrowserApplication.getInstance()).getRecommendUrlSetProvider().deleteAll();
        DaoFactory.getInstance(BrowserApplication.getInstance()).getRecommendUrlSetProvider().insertList(appInfos);
    }

    protected void notifyListeners(List<AppInfo> appInfos) {
        // The same guard means an empty result neither changes the bookmarks nor reaches the base
        // class's onPersist.
        if (appInfos == null || appInfos.size() <= 0) {
            return;
        }

        SuggestRepository.getInstance().setBookmarks(appInfos);
        super.onPersist(appInfos);
    }
}
