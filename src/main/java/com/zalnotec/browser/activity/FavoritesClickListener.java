/*
 * Routes clicks from the favorites toolbar to the activity and its current page, using the page's
 * selected items. The first selected entry, or null when nothing is selected, is the one acted on.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

import java.util.List;

class FavoritesClickListener
        implements View.OnClickListener {
    final FavoritesActivity activity;

    FavoritesClickListener(FavoritesActivity paramFavoritesActivity) {
        this.activity = paramFavoritesActivity;
    }

    public void onClick(View paramView) {
        List<CacheEntry> localList = this.activity.currentPage.getSelectedItems();
        CacheEntry localObject = null;
        // A null or empty selection leaves localObject null, and the open, move and modify cases
        // pass that null on.
        if ((localList != null) && (localList.size() > 0))
            localObject = localList.get(0);
        // Ids not listed fall to default and do nothing; the last case needs no break.
        switch (paramView.getId()) {
            default:
                break;
            case R.id.share_btn:
            case R.id.open_btn:
                this.activity.openEntry(localObject);
                // Message 300 leaves edit mode and reloads the current tab.
                this.activity.handler.sendEmptyMessage(300);
                break;
            case R.id.edit_file_paste_btn:
                this.activity.openFolderPicker(localList, localObject);
                this.activity.closeEditMode();
                break;
            case R.id.delete_local_btn:
            case R.id.delete_item_btn:
                this.activity.currentPage.onDataChanged();
                break;
            case R.id.import_btn:
                this.activity.dialogManager.showConfirmDialog();
                break;
            case R.id.edit_file_cut_btn:
                this.activity.currentPage.onItemSelected(localObject);
                this.activity.closeEditMode();
                break;
            case R.id.open_in_view_btn:
                this.activity.currentPage.confirmClearHistory();
                break;
            case R.id.edit_file_copy_btn:
            case R.id.newfolder_btn:
                // Both ids turn on editing for the current page.
                this.activity.currentPage.setEditEnabled(true);
                break;
            case R.id.cancel_button:
                this.activity.closeEditMode();
                break;
            case R.id.select_count:
                // Inverts the activity's selectAll flag, so a second click clears what the first
                // one selected.
                this.activity.currentPage.setSelectAll(!this.activity.selectAll);
                break;
            case R.id.selected_cancel_btn:
                this.activity.finish();
        }
    }
}
