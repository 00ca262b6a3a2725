/*
 * Response listener tied to a ChannelListRequest: it casts the delivered object to a list of
 * UrlInfo and, when that list has entries, starts a new ParamsThread with it.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response.Listener;
import com.zalnotec.browser.model.data.UrlInfo;
import com.zalnotec.browser.netinterface.ParamsThread;

import java.util.List;

class ChannelListListener implements Listener {
    final ChannelListRequest owner;

    ChannelListListener(ChannelListRequest request) {
        owner = request;
    }

    @Override
    public void onResponse(Object response) {
        startSync((List<UrlInfo>) response);
    }

    public void startSync(List<UrlInfo> response) {
        if (response == null || response.isEmpty())
            return;
        new ParamsThread(response).start();
    }
}
