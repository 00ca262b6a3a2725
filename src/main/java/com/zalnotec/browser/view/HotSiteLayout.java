/*
 * Shows the hot-site grid: it inflates a HotSiteGridView, gives it a HotSiteAdapter tied to the
 * grid's popup menu helper, and starts a thread that loads the sites. Loading runs in
 * LoadHotSitesTask and display in ShowHotSitesTask, both holding this layout. updateHotSitesOnUi
 * posts the display task to handler, and getHotSiteFromDB reads every hot site through the DAO.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.view.adapter.HotSiteAdapter;
import com.zalnotec.browser.widget.HotSiteGridView;
import com.zalnotec.browser.widget.PopupMenuController;

import java.util.List;

public class HotSiteLayout extends LYFrameLayout {

    private Context layoutContext;
    private HotSiteGridView hotSiteGrid;
    HotSiteAdapter hotSiteAdapter;
    List<SortableItem> hotSites;
    /**
     * Created with the view, so posted tasks run on the looper of the constructing thread,
     * normally the UI thread.
     */
    private Handler handler = new Handler();

    public HotSiteLayout(Context context) {
        super(context);
        init(context);
    }

    public HotSiteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.layoutContext = context;
        initGrid();
        loadHotSitesAsync();

        // The theme refresh runs at construction only in night mode.
        if (isNightMode()) {
            refresh();
        }
    }

    private void initGrid() {
        LayoutInflater inflater = LayoutInflater.from(layoutContext);
        // Inflated with no parent, then added at full width and wrapped height.
        hotSiteGrid = (HotSiteGridView) inflater.inflate(R.layout.hot_site_grid, null);
        PopupMenuController popupMenuHelper = hotSiteGrid.getPopupMenuHepler();
        hotSiteAdapter = new HotSiteAdapter(layoutContext, popupMenuHelper);
        hotSiteGrid.setAdapter(hotSiteAdapter);
        addView(hotSiteGrid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void loadHotSitesAsync() {
        Runnable loadHotSitesTask = new LoadHotSitesTask(this);
        Thread t = new Thread(loadHotSitesTask);
        t.start();
    }

    final void updateHotSitesOnUi() {
        ShowHotSitesTask showHotSitesTask = new ShowHotSitesTask(this);
        handler.post(showHotSitesTask);
    }

    final List<SortableItem> getHotSiteFromDB() {
        return DaoFactory.getInstance(layoutContext).getHotSiteDao().queryAll();
    }

    /**
     * Replaces the list's contents in place, then schedules a UI update; hotSites must already
     * hold a list when this is called.
     */
    public void setHotSites(List<SortableItem> list) {
        hotSites.clear();
        hotSites.addAll(list);
        updateHotSitesOnUi();
    }

    public void refreshAdapter() {
        // The adapter decides whether anything changed before it redraws.
        hotSiteAdapter.refreshIfChanged();
    }

    @Override
    public void refresh() {
    }

    private void applyPadding() {
        int paddingLeft = hotSiteGrid.getPaddingLeft();
        int paddingTop = hotSiteGrid.getPaddingTop();
        int paddingRight = hotSiteGrid.getPaddingRight();
        int paddingBottom = hotSiteGrid.getPaddingBottom();

        hotSiteGrid.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void notifyAdapter() {
        hotSiteAdapter.notifyDataSetChanged();
    }

}
