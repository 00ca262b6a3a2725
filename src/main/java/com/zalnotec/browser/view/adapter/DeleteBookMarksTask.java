/*
 * Deletes the given checked bookmarks one by one, then triggers the shared refresh dispatcher and
 * sends message 300 through the adapter's handler.
 */
package com.zalnotec.browser.view.adapter;

import com.zalnotec.browser.activity.RefreshDispatcher;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.List;

class DeleteBookMarksTask implements Runnable {

    final MultiCheckAdapter adapter;
    final List list;

    DeleteBookMarksTask(MultiCheckAdapter adapter, List checkedItemsList) {
        this.adapter = adapter;
        this.list = checkedItemsList;
    }

    @Override
    public void run() {
        for(int i=0; i < list.size(); i++){
            BookMarkBean bookmark = (BookMarkBean) list.get(i);
            // Type 1 marks a folder: its contained items are deleted by folder id first, then the
            // folder entry itself is removed like any other bookmark.
            if(bookmark.getType() == 1) {
                DaoFactory.getInstance(adapter.context).getBookMarkDao()
                        .deleteFolderItems(bookmark.getId());
                adapter.deleteBookMark(bookmark);
            }else {
                adapter.deleteBookMark(bookmark);
            }

        }
        RefreshDispatcher.getInstance().onRefresh();
        adapter.sendHandlerMessage(300);
    }
}
