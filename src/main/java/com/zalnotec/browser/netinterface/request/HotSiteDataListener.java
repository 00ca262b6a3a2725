/*
 * Delivers HotSiteDataRequest's parsed sites to the navigation page, sorting the list in place by
 * SortableItem's natural order and passing it on only when it has items and an activity exists.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response;
import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.view.NavigationPageManager;

import java.util.Collections;
import java.util.List;

class HotSiteDataListener implements Response.Listener {

    final HotSiteDataRequest request;

    HotSiteDataListener(HotSiteDataRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        showSortedItems((List<SortableItem>) response);
    }

    public void showSortedItems(List<SortableItem> response) {
        // Null or empty lists stop here; the sort runs on delivery, after the request's storeItems
        // has already used the list.
        if (response != null && response.size() > 0) {
            Collections.sort(response);
            if (BrowserController.getInstance().getActivity() != null) {
                NavigationPageManager.getInstance(BrowserApplication.getInstance()).setHotSites(response);
            }
        }
    }
}
