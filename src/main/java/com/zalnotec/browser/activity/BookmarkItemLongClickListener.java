/*
 * Consumes every long press on a FavoritesPage row by returning true on all paths. A press from
 * the online app or from web JS does nothing else.
 */
package com.zalnotec.browser.activity;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {

        final FavoritesPage activity;


        BookmarkItemLongClickListener(FavoritesPage activity) {
            this.activity = activity;
        }



        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (activity.isFromOnlineApp() || activity.isFromWebJs()) {
                return true;
            }

            if (!activity.editMode) {
                // Outside edit mode a long press is handed to onToolbarClick.
                activity.onToolbarClick(view);
            }

            return true;
        }

    }
