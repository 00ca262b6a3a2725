/*
 * Volley listener that HotSiteRequest creates for itself; on delivery it passes the parsed banner
 * list to NavigationPageManager's onBannersLoaded.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.view.NavigationPageManager;

import java.util.List;

class HotSiteResponseListener implements Response.Listener {
    final HotSiteRequest request;

    HotSiteResponseListener(HotSiteRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener interface gives Object. The value is HotSiteRequest's parsed list,
        // which is never null because BaseRequest turns null into an error, but it may be empty.
        deliverToView((List<HistoryItem>) response);
    }

    /**
     * Passes the list on unchanged, only while an activity exists (the page is built on it).
     */
    public void deliverToView(List<HistoryItem> items) {
        if (BrowserController.getInstance().getActivity() != null) {
            NavigationPageManager.getInstance(BrowserApplication.getInstance()).onBannersLoaded(items);
        }
    }
}
