/*
 * Fetches the channel list at high priority and merges it into the ChannelDao table during
 * parsing, on Volley's network thread. The first request, tracked in BrowserPrefs, just caches the
 * sorted list in displayed and remaining rows. Later requests keep stored channels the server
 * still returns, append new ones with an order id from the stored maximum, rewrite the table and
 * post the result to the page through ChannelDisplayTask. onFinished then writes the parser's
 * timestamp, and any listener receives the same list object, already sorted and with new items'
 * order ids set.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.news.yazhidao.database.ChannelDao;
import com.news.yazhidao.entity.ChannelItem;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.netinterface.RequestParams;
import com.zalnotec.browser.netinterface.api.ChannelParser;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class ChannelRequest extends BaseRequest {

    /**
     * Null when built with the one-argument constructor, so nothing is delivered.
     */
    private Response.Listener<List<ChannelItem>> listener;

    @Override
    protected void onPersist(Object response) {
        // Forwards to an empty hook; the database work happens in onParsed.
        onParsedChannels((List<ChannelItem>) response);
    }

    /**
     * Parses the network response.
     */
    @Override
    protected Object parseResponse(final String responseBody) {
        return parseBody(responseBody);
    }

    @Override
    protected void onParsed(Object response) {
        storeChannels((List<ChannelItem>) response);
    }


    public ChannelRequest(final RequestParams params, final Response.Listener<List<ChannelItem>> listener,
                          final Response.ErrorListener errorListener) {
        super(Method.GET, params.buildUrl(), errorListener);
        this.listener = listener;
    }

    public ChannelRequest(final RequestParams params) {
        super(Method.GET, params.buildUrl(), defaultErrorListener);
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }


    protected List<ChannelItem> parseBody(final String responseBody) {
        List<ChannelItem> items = null;
        try {
            items = ChannelParser.getInstance().parse(responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    protected void storeChannels(List<ChannelItem> channels) {
        // A null or empty list changes nothing: the first-request flag stays set and the table is
        // kept.
        if (channels == null || channels.size() == 0) return;
        // Sorts the response in place by ChannelItem's natural order, so both paths store it in
        // that order.
        Collections.sort(channels);
        ChannelDao channelDao = new ChannelDao(BrowserApplication.getInstance());
        final ArrayList<ChannelItem> dbList = channelDao.queryAll();

        // On the first request the stored rows are ignored and replaced, and the page is not
        // updated on this path.
        if (BrowserPrefs.isFirstRequestChannelList()) {
            cacheChannels(channels);
            BrowserPrefs.setFirstRequestChannelList(false);
        } else {
            // Example: stored A (order 3) and B (order 5), response B and C. Matching gives [B], C
            // is new and gets order id 5, and the table becomes B then C. Stored channels missing
            // from the response are dropped.
            final ArrayList<ChannelItem> stored = findMatching(dbList, channels);
            ArrayList<ChannelItem> all = assignOrderIds(stored, channels, findMaxOrderId(dbList));
            if (null != all && all.size() > 0) {
                // The table is cleared and refilled; matched channels keep their stored fields and
                // order ids, not the server's.
                channelDao.deleteAll();
                channelDao.insertAll(all);
                showChannelsOnUi(all);
            }
        }
    }

    private void showChannelsOnUi(List<ChannelItem> all) {
        // Database work runs on the parse thread; the UI update is posted to the activity's main
        // thread. With no activity there is no page yet: it reads the stored channels when built.
        if (BrowserController.getInstance().getActivity() != null) {
            BrowserController.getInstance().getActivity().runOnUiThread(new ChannelDisplayTask(this, all));
        }
    }

    protected void onParsedChannels(List<ChannelItem> items) {
    }

    @Override
    protected void onFinished() {
        ChannelParser.getInstance().persistTimestamp();
    }

    @Override
    protected Response.Listener<List<ChannelItem>> getListener() {
        return listener;
    }

    private void cacheChannels(List<ChannelItem> channels) {
        final ArrayList<ChannelItem> cacheToDisplay = new ArrayList<ChannelItem>();
        final ArrayList<ChannelItem> cacheChannels = new ArrayList<ChannelItem>();
        if (channels == null || channels.size() <= 0) {
            return;
        }
        ChannelDao channelDao = new ChannelDao(BrowserApplication.getInstance());
        // Existing rows are removed first, so the table holds only this response. With 20
        // channels, indexes 0–14 are displayed and 15–19 remaining; with exactly 15, all are
        // displayed.
        channelDao.deleteAll();
        // the first 15 channels are displayed, the rest are stored separately
        if (channels.size() > 15) {
            cacheToDisplay.addAll(channels.subList(0, 15));
            cacheChannels.addAll(channels.subList(15, channels.size()));
            channelDao.insertDisplayed(cacheToDisplay);
            channelDao.insertRemaining(cacheChannels);
        } else {
            cacheToDisplay.addAll(channels);
            channelDao.insertDisplayed(cacheToDisplay);
        }
    }

    private ArrayList<ChannelItem> findMatching(ArrayList<ChannelItem> old, List<ChannelItem> response) {
        // Keeps stored order and stored objects with their order ids, adding a stored item once
        // for each response item with an equal id. Ids must be non-null because getId().equals is
        // called on them.
        ArrayList<ChannelItem> founded = new ArrayList<ChannelItem>();
        for (ChannelItem oldItem : old) {
            for (ChannelItem newItem : response) {
                if (oldItem.getId().equals(newItem.getId())) {
                    founded.add(oldItem);
                }
            }
        }
        return founded;
    }

    //assign order id to new ids
    private ArrayList<ChannelItem> assignOrderIds(ArrayList<ChannelItem> old, List<ChannelItem> response, final int maxOrderId) {
        // If nothing stored matched, the whole response is appended with its own order ids;
        // otherwise only response items whose id is not yet in old are appended, each with the
        // same maxOrderId. The list passed in is modified and returned.
        boolean found;
        final ArrayList<ChannelItem> asked = new ArrayList<ChannelItem>();
        if (old.size() == 0) {
            old.addAll(response);
        } else {
            for (ChannelItem newItem : response) {
                found = false;
                for (ChannelItem oldItem : old) {
                    if (newItem.getId().equals(oldItem.getId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    newItem.setOrderId(maxOrderId);
                    asked.add(newItem);
                }
            }
            old.addAll(asked);
        }
        return old;
    }

    private int findMaxOrderId(ArrayList<ChannelItem> itemList) {
        // Starts at 1, so an empty table, or order ids all at or below 1, gives 1.
        int maxId = 1;
        for (ChannelItem item : itemList) {
            maxId = item.getOrderId() > maxId ? item.getOrderId() : maxId;
        }
        return maxId;
    }
}
