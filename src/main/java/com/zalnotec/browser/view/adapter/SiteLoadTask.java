/*
 * Loads the recommended sites from the site database on a background thread and, back on the main
 * thread, puts them into the adapter's list, redraws it and sends message 301 through the adapter.
 */
package com.zalnotec.browser.view.adapter;

import android.os.AsyncTask;

import com.zalnotec.browser.db.SiteDBProxy;
import com.zalnotec.browser.model.data.AppInfo;

import java.util.List;

/**
 * Reads the recommended sites off the main thread, then replaces the adapter's list and sends
 * message 301.
 */
class SiteLoadTask extends AsyncTask<Void, Void, List<AppInfo>> {
    final SiteListAdapter adapter;

    SiteLoadTask(SiteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<AppInfo> doInBackground(Void... params) {
        // This runs on the AsyncTask worker thread, so it only reads from the database and does
        // not touch the adapter's list.
        return SiteDBProxy.getInstance(adapter.context).queryAll();
    }

    @Override
    protected void onPostExecute(List<AppInfo> result) {
        // This runs on the main thread. The list is cleared even when the query returns null, so a
        // failed read leaves an empty list rather than the old rows.
        adapter.sites.clear();
        if (result != null) {
            adapter.sites.addAll(result);
        }
        // The adapter is told about the change before message 301 goes out, so whatever handles
        // 301 sees the new rows.
        adapter.notifyDataSetChanged();
        adapter.sendMessage(301);
    }
}
