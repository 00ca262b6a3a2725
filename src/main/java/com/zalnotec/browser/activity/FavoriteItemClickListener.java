/*
 * Dialog button action that adds the display item captured at construction to the online-app list
 * held by OnlineAppItemManager. It fetches the manager for the favorites activity on each click.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.OnlineAppItemManager;

class FavoriteItemClickListener extends ButtonAction
{
    final FavoritesActivity activity;
    final DisplayItem item;

    FavoriteItemClickListener( FavoritesActivity paramFavoritesActivity, DisplayItem paramDisplayItem)
    {
        this.activity = paramFavoritesActivity;
        this.item = paramDisplayItem;
    }

    @Override
    public void onAction( View paramView)
    {
        OnlineAppItemManager.getInstance(this.activity).insertItem(this.item);
    }
}
