/*
 * Holds one shared instance that passes card callbacks on to every registered OnlineAppsPage, and
 * after inserts and refreshes asks the attached FavoritesActivity to redraw its pages. Pages
 * register when built and unregister on release. The activity is set and cleared from outside, and
 * a null activity just skips the redraw.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.activity.FavoritesActivity;
import com.zalnotec.browser.model.data.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class DialogManager implements CardActionCallback {
    private static DialogManager instance;
    /**
     * Pages are kept in registration order; registering the same page twice makes it receive every
     * event twice.
     */
    private List<OnlineAppsPage> listeners = new ArrayList<>();
    private FavoritesActivity activity;

    public static DialogManager getInstance() {
        if (null == instance) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void register(OnlineAppsPage listener) {
        listeners.add(listener);
    }

    public void unregister(OnlineAppsPage listener) {
        listeners.remove(listener);
    }

    public void setActivity(FavoritesActivity activity) {
        this.activity = activity;
    }

    public void clearActivity() {
        this.activity = null;
    }

    public List<DisplayItem> getDesktopItems() {
        return HomePageManager.getInstance().reloadItems(BrowserApplication.getInstance());
    }

    @Override
    public void onItemDeleted(DisplayItem item) {
        // Each page inserts the item through its own addItem, which also ends that page's edit
        // mode.
        for (OnlineAppsPage listener : listeners) {
            listener.addItem(item);
        }
        refreshActivity();
    }

    @Override
    public void onItemAction(DisplayItem item, int eventType) {
        for (OnlineAppsPage listener : listeners) {
            listener.sendDeleteMessage(item, eventType);
        }
    }

    @Override
    public void onRefresh() {
        // Read once per refresh, so all pages receive the same list, and each copies it with its
        // add button.
        List<DisplayItem> items = getDesktopItems();
        for (OnlineAppsPage listener : listeners) {
            listener.updateItems(items);
        }
        refreshActivity();
    }

    private void refreshActivity() {
        if (activity != null) {
            activity.refreshPages();
        }
    }

}
