/*
 * Routes a tap on a FavoritesPage row to the first matching action. When the page was opened from
 * web JS, it hands the item to handleItemAction. In edit mode, it toggles the row's check and
 * tells the controller the selection changed. Otherwise it opens the bookmark's URL or opens the
 * folder's contents.
 */
package com.zalnotec.browser.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnotec.browser.model.data.BookMarkBean;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

        final FavoritesPage activity;

        BookmarkItemClickListener(FavoritesPage activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            BookMarkBean item = (BookMarkBean) activity.adapter.getItem(position);
            // Level 1 marks a folder; a row at any other level is opened as a URL.
            boolean isFolder = item.getLevel() == 1;
            if (activity.isFromWebJs()) {
                activity.handleItemAction(item, isFolder);
                return;
            }
            if (activity.editMode) {
                activity.adapter.toggleCheck(v);
                activity.controller.onSelectionChanged();
                return;
            }

            if (!isFolder) {
                String url = item.getUrl();
                activity.controller.openUrl(url);
            } else {
                activity.openChildFolder(item, null);
            }
        }
    }
