/*
 * Background worker that does the slow part of an insert request: it fetches the given URL through
 * its owner, parses the reply into a DisplayItem and stores it in the online-app table.
 */
package com.zalnotec.browser.netinterface.jshandler;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;

import org.json.JSONException;

class InsertFavoriteThread extends Thread {
    final OnlineappJsHandler owner;
    final String url;

    InsertFavoriteThread(OnlineappJsHandler owner, String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        String response = owner.fetchContent(url);
        DisplayItem item;
        try {
            item = owner.parseItem(response);
            DaoFactory.getInstance(owner.context).getOnlineAppDao().insert(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
