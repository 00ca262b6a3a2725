/*
 * Loads one bookmark folder's entries from the database in the background. Back on the main
 * thread, it swaps them into a MultiCheckAdapter's item list, refreshes the list and sends message
 * 301 through the adapter's handler. Folder id 0 selects the root items.
 */
package com.zalnotec.browser.view.adapter;

import android.os.AsyncTask;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.List;

class BookMarkFolderLoadTask extends AsyncTask<Void, Void, List<BookMarkBean>> {
    final MultiCheckAdapter adapter;
    int folderId;

    @Override
    protected List<BookMarkBean> doInBackground(Void... params) {
        return loadBookMarks(params);
    }

    @Override
    protected void onPostExecute(List<BookMarkBean> result) {
        showBookMarks(result);
    }

    public BookMarkFolderLoadTask(MultiCheckAdapter adapter, int folderId) {
        super();
        this.adapter = adapter;
        this.folderId = folderId;
    }

    /**
     * 加载文件夹内的书签，目录id为0时加载根目录
     *
     * @return 书签列表
     */
    protected List<BookMarkBean> loadBookMarks(Void... params) {
        return (folderId == 0) ? DaoFactory
                .getInstance(adapter.context).getBookMarkDao().getRootItems() :
                DaoFactory.getInstance(adapter.context).getBookMarkDao()
                        .getItemsInFolder(folderId);
    }

    /**
     * 显示文件夹
     *
     * @param items 要显示的文件夹
     */
    protected void showBookMarks(List<BookMarkBean> items) {
        super.onPostExecute(items);
        // Clearing and refilling keeps the adapter's existing list object, so any other reference
        // to adapter.items sees the new contents.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        adapter.sendHandlerMessage(301);
    }
}
