/*
 * NavigationPage implementation for the home page: the constructor builds a NavPagerController and
 * keeps the view it creates as contentView. Hot sites and refreshes go to the controller's
 * hot-site panel, banners go to the BannerLayout inside contentView, and news settings are
 * forwarded to the controller while it exists. After release navPager is null and the guarded
 * forwards do nothing, while contentView stays set.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.news.yazhidao.entity.ChannelItem;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.widget.MainViewPager;

import java.util.List;

public class NavigationPageView implements NavigationPage {
    private final String TAG = "NavigationPage";
    private Context context;
    private NavPagerController navPager;
    private View contentView;

    public NavigationPageView(Context context1) {
        context = context1;
        createContainer();
    }

    protected void createContainer() {
        // Runs from the constructor; the browser controller's activity must be a FragmentActivity,
        // or the cast throws ClassCastException.
        navPager = new NavPagerController();
        contentView = navPager.createView(context,
                (FragmentActivity) BrowserController.getInstance().getActivity());
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public void setHotSites(List<SortableItem> list) {
        navPager.getHotSitePanel().setHotSites(list);
    }

    public void setBanners(List<HistoryItem> list) {
        // The BannerLayout is looked up in contentView on every call rather than kept.
        if (contentView != null)
            ((BannerLayout) contentView.findViewById(R.id.banner_layout)).setBanners(list);
    }

    public void refresh() {
        // Reaches HotSiteLayout.refreshAdapter through the hot-site panel.
        navPager.getHotSitePanel().refreshHotSites();
    }

    public void refreshNavPager() {
        navPager.refreshNews();
    }

    @Override
    public void release() {
        // The controller's observers are removed and the reference dropped. Later guarded calls
        // become no-ops.
        navPager.unregisterObservers();
        navPager = null;
    }

    @Override
    public boolean handleBack() {
        // Always false, so this interface method never consumes back.
        return false;
    }

    /**
     * Back on the navigation page closes the news stream.
     */
    public void goBack() {
        if (navPager != null && navPager.isNewsShown()) {
            navPager.closeNews();
        }
    }

    /**
     * A released page has nothing to show.
     */
    public boolean isEmpty() {
        return navPager == null;
    }

    @Override
    public boolean isShown() {
        // View.isShown also requires every ancestor to be visible, so a visible page inside a
        // hidden parent reports false.
        return contentView != null && contentView.isShown();
    }

    @Override
    public void reload() {
        // Reloads only while the controller exists, and then refreshes the hot sites.
        if (navPager != null) {
            refresh();
        }
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public WebView getWebView() {
        // No WebView backs this page, so isWebPage is false as well.
        return null;
    }

    @Override
    public boolean isWebPage() {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onResume() {
    }

    public void setChannels(List<ChannelItem> list) {
        if (navPager != null)
            navPager.setChannels(list);
    }

    public void onActivityResult(int i, int j, Intent intent) {
        if (navPager != null)
            navPager.onActivityResult(i, j, intent);
    }

    public void setNoImageMode(boolean flag) {
        if (navPager != null)
            navPager.setNoImageMode(flag);
    }

    public void setFontSize(MainView.FONTSIZE fontsize) {
        if (navPager != null)
            navPager.setFontSize(fontsize);
    }

    public boolean isNewsShown() {
        return navPager != null ? navPager.isNewsShown() : false;
    }

    public void setKeepScreenOn(boolean flag) {
        if (navPager != null)
            navPager.setKeepScreenOn(flag);
    }

    /**
     * Before release this hands the pager to the controller, which installs its stream toggle
     * listener on it.
     */
    public void setPager(MainViewPager mainviewpager) {
        if (navPager != null)
            navPager.setPager(mainviewpager);
    }
}
