/*
 * GET request whose URL comes from the given RequestParams. SplashAdParser turns the response text
 * into UrlInfo entries. A non-empty result replaces what the splash ad provider holds and clears
 * the splash image cache. parseResponse sends the text through parseBody, onParsed sends the list
 * to applyList, and onFinished records the parser's timestamp. The listener it hands out is a
 * ChannelListListener bound to this instance.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response.Listener;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.UrlInfo;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.SplashAdParser;
import com.zalnotec.browser.utils.ImageDiskCache;

import java.util.List;

import org.json.JSONException;

public class ChannelListRequest extends BaseRequest {
    /**
     * One is built per request, with a back reference to this instance, and returned by
     * getListener.
     */
    private Listener<List<UrlInfo>> listListener = new ChannelListListener(this);

    public ChannelListRequest(RequestParams params) {
        super(Method.GET, params.buildUrl(), defaultErrorListener);
    }

    @Override
    protected Listener<List<UrlInfo>> getListener() {
        return listListener;
    }

    @Override
    protected void onFinished() {
        SplashAdParser.getInstance().persistTimestamp();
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
        applyList((List<UrlInfo>) parsedData);
    }

    protected List<UrlInfo> parseBody(String responseData) {
        List<UrlInfo> urlInfos = null;
        try {
            urlInfos = SplashAdParser.getInstance().parse(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return urlInfos;
    }

    protected void applyList(List<UrlInfo> list) {
        // A null or empty list, which includes a parse that threw, leaves the stored rows and
        // cached images untouched.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Clearing runs before the insert loop, so the entries just inserted are never among those
        // cleared.
        clearOldData();
        insertAll(list);
    }

    private void clearOldData() {
        DaoFactory.getInstance(BrowserApplication.getInstance()).getSplashAdProvider().deleteAll();
        ImageDiskCache.clearSplashCache();
    }

    private void insertAll(List<UrlInfo> list) {
        UrlInfo info;
        for (int i = 0; i < list.size(); i++) {
            info = list.get(i);
            DaoFactory.getInstance(BrowserApplication.getInstance()).getSplashAdProvider().insert(info);
        }
    }
}
