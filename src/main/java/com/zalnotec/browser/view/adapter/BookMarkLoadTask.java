package com.zalnotec.browser.view.adapter;

import android.os.AsyncTask;

import com.zalnotec.browser.db.BookMarkDao;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bookmarks off the main thread and writes them into the owner's fields on the main
 * thread.
 */
class BookMarkLoadTask extends
		AsyncTask<Void, Void, List<List<BookMarkBean>>> {
	
	final BookMarkGroupAdapter owner;

	private List<BookMarkBean> loadedBookmarks;
	
	BookMarkLoadTask(BookMarkGroupAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected List<List<BookMarkBean>> doInBackground(Void... params) {
		BookMarkDao dao = DaoFactory.getInstance(owner.context).getBookMarkDao();
		loadedBookmarks = dao.queryBookMarks();
		List<List<BookMarkBean>> children = new ArrayList<List<BookMarkBean>>();
		// Adds exactly one child list for each bookmark, empty unless its type is 1, so the group
		// indices stay aligned with bookmarks. Entries are later appended to childBookmarks without
		// clearing it first.
		for (BookMarkBean bean : loadedBookmarks) {
			if (bean.getType() == 1) {
				List<BookMarkBean> childBeans = dao.queryChildren(bean.getId());
				children.add(childBeans);
			} else {
				children.add(new ArrayList<BookMarkBean>());
			}
		}
		return children;
	}

	@Override
	protected void onPostExecute(List<List<BookMarkBean>> result) {
		super.onPostExecute(result);
		owner.bookmarks = loadedBookmarks;
		owner.childBookmarks.addAll(result);
		owner.notifyDataSetChanged();
		// Notifies the owner once the lists have been filled; this runs on the main thread.
		owner.sendMessage(301);
	}
}
