/*
 * Shared holder of the navigation page: getInstance creates it once from the application context,
 * and refresh starts a banner reload when one is due. Banners load on a new thread through
 * BannerLoadTask and come back through handler to onBannersLoaded, which hands them to the page.
 * destroy releases the page and clears the instance, so the next getInstance builds a new one.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.os.Handler;
import android.text.format.Time;

import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.widget.MainViewPager;

import java.util.List;

public class NavigationPageManager {
    private static NavigationPageManager instance;
    /**
     * Created on the thread that builds the manager, so posted banner results run on that thread,
     * which needs a Looper.
     */
    Handler handler;
    Context appContext;
    private NavigationPageView navigationPage;

    private NavigationPageManager(Context context) {
        handler = new Handler();
        if (context == null) {
            throw new IllegalArgumentException("The parameter of NavigationPageManager construct cannot be null!");
        } else {
            appContext = context.getApplicationContext();
            navigationPage = new NavigationPageView(appContext);
            refresh();
            return;
        }
    }

    public static NavigationPageManager getInstance(Context context) {
        // The context matters only on the first call; later calls return the existing instance.
        if (instance == null)
            instance = new NavigationPageManager(context);
        return instance;
    }

    public void refresh() {
        loadBanners();
    }

    private void loadBanners() {
        if (isBannerDue())
            (new Thread(new BannerLoadTask(this))).start();
    }

    // true when at least a day lies between the stored time and now
    private boolean isBannerDue() {
        long l = BrowserPrefs.getLong2("banner_delete_time");
        Time time = new Time();
        time.setToNow();
        boolean flag;
        // Math.abs makes a stored time ahead of now count as due too, and a due check resets the
        // stored value through resetBannerTime.
        if (Math.abs(l - time.toMillis(false)) >= 0x5265c00L) {
            flag = true;
            resetBannerTime();
        } else {
            flag = false;
        }
        return flag;
    }

    private void resetBannerTime() {
        BrowserPrefs.setLongObject("banner_delete_time", Long.valueOf(0L));
    }

    public void setHotSites(List<SortableItem> list) {
        navigationPage.setHotSites(list);
    }

    public void onBannersLoaded(List<HistoryItem> list) {
        navigationPage.setBanners(list);
    }

    public void refreshContent() {
        navigationPage.refresh();
    }

    public NavigationPageView getNavigationPage() {
        return navigationPage;
    }

    public void destroy() {
        navigationPage.release();
        navigationPage = null;
        instance = null;
    }

    public void setPager(MainViewPager mainviewpager) {
        navigationPage.setPager(mainviewpager);
    }
}
