/*
 * Fetches all bookmark folders in the background. In onPostExecute on the main thread, it rebuilds
 * a BookMarkListAdapter's list as the home entry followed by those folders, then notifies the
 * adapter.
 */
package com.zalnotec.browser.view.adapter;

import android.os.AsyncTask;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.List;

public class BookMarkLoadTask2 extends AsyncTask<Void, Void, List<BookMarkBean>> {

    final BookMarkListAdapter adapter;

    protected BookMarkLoadTask2(BookMarkListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected List<BookMarkBean> doInBackground(Void... params) {
        return loadBookMarks(params);
    }

    @Override
    protected void onPostExecute(List<BookMarkBean> result) {
        showBookMarks(result);
    }

    /**
     * 加载书签列表
     *
     * @return 书签列表
     */
    protected List<BookMarkBean> loadBookMarks(Void... params) {
        return DaoFactory.getInstance(adapter.context).getBookMarkDao().getFolders();
    }

    /**
     * 显示书签
     *
     * @param items 要显示的书签
     */
    protected void showBookMarks(List<BookMarkBean> items) {
        super.onPostExecute(items);
        adapter.bookMarks.clear();
        // The home entry is added first so it always sits at index 0, the position getView draws
        // as the root.
        adapter.bookMarks.add(adapter.createHomeBean());
        adapter.bookMarks.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
