/*
 * Loads every stored offline page on a background thread. Then, on the main thread, it replaces
 * the owner's items with unselected TaskState wrappers, redraws, and sends message code 1023 to
 * the owner's handler.
 */
package com.zalnotec.browser.view.adapter;

import android.os.AsyncTask;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.TaskState;
import com.zalnotec.browser.model.data.DownloadItem;
import com.zalnotec.browser.utils.Logger;

import java.util.List;

class LoadHistoryTask extends AsyncTask<Void, Void, List<DownloadItem>> {
	final HistoryAdapter owner;

	LoadHistoryTask(HistoryAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected List<DownloadItem> doInBackground(Void... params) {
		List<DownloadItem> result = DaoFactory.getInstance(owner.context).getOfflineWebProvider().queryAll();
		return result;
	}

	@Override
	protected void onPostExecute(List<DownloadItem> result) {
		super.onPostExecute(result);
		// Clearing first means a rerun replaces the list rather than appending duplicates.
		owner.items.clear();
		Logger.verbose("fan", result.size()+"=result");
		for(int i = 0; i< result.size(); i++) {
			TaskState state = new TaskState();
			state.selected = false;
			state.item = result.get(i);
			owner.items.add(state);
		}
		owner.notifyDataSetChanged();
		owner.notifyHandler(1023);
	}
}
