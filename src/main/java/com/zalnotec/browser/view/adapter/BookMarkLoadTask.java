package com.zalnotec.browser.view.adapter;

import android.os.AsyncTask;

import com.zalnotec.browser.db.BookMarkDao;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bookmarks off the main thread and writes them straight into the owner's fields.
 */
class BookMarkLoadTask extends
		AsyncTask<Void, Void, List<List<BookMarkBean>>> {
	
	final BookMarkGroupAdapter owner;
	
	BookMarkLoadTask(BookMarkGroupAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected List<List<BookMarkBean>> doInBackground(Void... params) {
		BookMarkDao dao = DaoFactory.getInstance(owner.context).getBookMarkDao();
		owner.bookmarks = dao.queryBookMarks();
		// Adds exactly one child list for each bookmark, empty unless its type is 1, so the group
		// indices stay aligned with bookmarks. Entries are appended to childBookmarks without clearing it
		// first.
		for (BookMarkBean bean : owner.bookmarks) {
			if (bean.getType() == 1) {
				List<BookMarkBean> childBeans = dao.queryChildren(bean.getId());
				owner.childBookmarks.add(childBeans);
			} else {
				owner.childBookmarks.add(new ArrayList<BookMarkBean>());
			}
		}
		return owner.childBookmarks;
	}

	@Override
	protected void onPostExecute(List<List<BookMarkBean>> result) {
		super.onPostExecute(result);
		owner.notifyDataSetChanged();
		// Notifies the owner once the lists have been filled; this runs on the main thread.
		owner.sendMessage(301);
	}
}
