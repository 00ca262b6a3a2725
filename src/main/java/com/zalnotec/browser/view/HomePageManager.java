/*
 * Caches display items loaded from the database through DaoFactory's DAO. getItems loads once and
 * then returns that same list. reloadItems swaps in a fresh list. addItem and removeItem edit the
 * cached list in memory only. getItemsWithoutIcon runs a separate query each time and never
 * touches the cache.
 */
package com.zalnotec.browser.view;

import android.content.Context;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class HomePageManager {
    private static HomePageManager instance;
    private List<DisplayItem> items;

    public static HomePageManager getInstance() {
        if (instance == null) {
            instance = new HomePageManager();
        }

        return instance;
    }

    /**
     * Only the first call queries the database. Later calls return the same list object, so
     * callers see edits made by addItem and removeItem.
     */
    public List<DisplayItem> getItems(Context context) {
        if (items == null) {
            items = new ArrayList<DisplayItem>();
            items.addAll(DaoFactory.getInstance(context).getDisplayItemDao().queryAll());
        }

        return items;
    }

    /**
     * Builds the new list fully before assigning it, so the field never points at a half-filled
     * list.
     */
    public List<DisplayItem> reloadItems(Context context) {
        List<DisplayItem> newItems = new ArrayList<DisplayItem>();
        newItems.addAll(DaoFactory.getInstance(context).getDisplayItemDao().queryAll());
        items = newItems;

        return items;
    }

    public void addItem(DisplayItem item) {
        // Ignored until getItems or reloadItems has loaded the list. contains relies on
        // DisplayItem's equals to skip duplicates.
        if ((items != null) && !(items.contains(item))) {
            items.add(item);
        }
    }

    public void removeItem(DisplayItem item) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                DisplayItem oldItem = items.get(i);
                // Items are matched by their order value, not by equality, so any item sharing the
                // order is removed.
                if (item.getOrder() == oldItem.getOrder()) {
                    items.remove(i);
                }
            }
        }
    }

    /**
     * Selects rows whose initial is a lowercase letter or whose icon is null or empty, and whose
     * icon_url is null. The local list shadows the cached field.
     */
    public List<DisplayItem> getItemsWithoutIcon(Context context) {
        List<DisplayItem> items = new ArrayList<DisplayItem>();
        items.addAll(DaoFactory.getInstance(context).getDisplayItemDao()
                .queryWhere(
                        "(initial BETWEEN 'a' AND 'z' OR " +
                        "(icon IS NULL OR icon=''))" +
                        " AND icon_url IS NULL "));

        return items;
    }
}
