/*
 * Action-mode listener for the offline web file list. A menu item id chooses reset, delete or
 * copy, and ending the mode clears the selection and takes the adapter out of edit mode.
 */
package com.zalnotec.browser.activity;

import android.view.MenuItem;

import com.zalnotec.browser.utils.DialogHelper;

class OfflineWebMenuListener implements ActionModeListener
{
    final OfflineWebActivity activity;

    OfflineWebMenuListener(OfflineWebActivity paramOfflineWebActivity)
    {
        this.activity = paramOfflineWebActivity;
    }

    @Override
    public void onActionModeDestroyed()
    {
        this.activity.clearSelection();
        this.activity.adapter.setEditMode(false);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuItemClicked(MenuItem paramMenuItem)
    {
        switch (paramMenuItem.getItemId())
        {
        case 2131624641:
            DialogHelper.showResetDialog(this.activity, this.activity.resetAction);
            break;
        case 2131624643:
            this.activity.fileActions.deleteSelected();
            // The list reload is queued as message 1024 instead of run here, so it happens when
            // OfflineWebHandler handles it.
            this.activity.handler.sendEmptyMessage(1024);
            break;
        case 2131624642:
            this.activity.fileActions.copy();
            this.activity.reloadList();
            this.activity.clearSelection();
            break;
        default:
            break;
        }
    }
}
