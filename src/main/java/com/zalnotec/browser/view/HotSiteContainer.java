/*
 * Wraps the hot-site header of the navigation page: it finds the header and its HotSiteLayout,
 * forwards site lists and refreshes to that layout, and registers two observers that move the
 * header as the main pager and the news stream change. A pre-draw listener writes the header's
 * measured height into the static topHeight, which both observers and the top container's pre-draw
 * listener read, so every instance shares that one value.
 */
package com.zalnotec.browser.view;

import android.view.View;
import android.view.ViewGroup;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.viewobserver.MainViewPagerChangedObservable;
import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;
import com.zalnotec.browser.viewobserver.StreamViewChangedObservable;
import com.zalnotec.browser.viewobserver.ViewChangedObservableManager;

import java.util.List;

public class HotSiteContainer {
    /**
     * Written by each instance's TopHeightPreDrawListener, so the header measured last sets it; it
     * stays 0 until a positive height is seen.
     */
    public static int topHeight;
    private ProcessViewChangedObserver mainPagerObserver;
    private ProcessViewChangedObserver streamObserver;
    ViewGroup container;
    private HotSiteLayout hotSiteLayout;

    public HotSiteContainer(ViewGroup viewgroup) {
        mainPagerObserver = new HotSiteMainPagerObserver(this);
        streamObserver = new HotSiteStreamObserver(this);
        container = (ViewGroup) viewgroup.findViewById(R.id.list_header_id);
        registerObservers();
        container.getViewTreeObserver().addOnPreDrawListener(new TopHeightPreDrawListener(this));
        container.addOnLayoutChangeListener(new HeaderHeightListener());
        hotSiteLayout = (HotSiteLayout) container.findViewById(R.id.hot_site_container_id);
    }

    public void registerObservers() {
        ViewChangedObservableManager.getInstance(MainViewPagerChangedObservable.class).addObserver(mainPagerObserver);
        ViewChangedObservableManager.getInstance(StreamViewChangedObservable.class).addObserver(streamObserver);
    }

    public View getContainer() {
        return container;
    }

    public void refreshHotSites() {
        hotSiteLayout.refreshAdapter();
    }

    public void setHotSites(List<SortableItem> list) {
        hotSiteLayout.setHotSites(list);
    }

}
