/*
 * Tab for the home navigation page: it has no URL, WebView, screenshot or history, and opens links
 * by loading them in the current tab. Its state queries and lifecycle calls are delegated to a
 * NavPagerView set through setContent; every method using it except dispose dereferences it
 * unchecked, so setContent must come first. onHide and onShow also pass through to a parent tab,
 * and onShow then clears that link.
 */
package com.zalnotec.browser.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.TabConfig;
import com.zalnotec.browser.utils.Logger;

public class NavigationTab extends Tab {
    public static final String TAG = "NavigationTab";
    /**
     * Null until setContent is called.
     */
    private NavPagerView contentView;

    public NavigationTab(TabController tabcontroller, TabConfig tabconfig) {
        super(tabcontroller, tabconfig);
    }

    @Override
    public View getContentView() {
        return contentView.getRootView();
    }

    @Override
    public boolean isPrivate() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return contentView.canHandleBack();
    }

    @Override
    public void loadUrl(String s) {
    }

    /**
     * Back goes to the home pages first: the open news stream closes, the online apps leave
     * their edit; back is taken when one of them did.
     */
    @Override
    public boolean isAtStart() {
        return contentView.handleBack();
    }

    @Override
    public boolean hasHistory() {
        return contentView.isOnlineAppsShowing();
    }

    @Override
    public String getTitle() {
        return controller.getContext().getResources().getString(R.string.navigationpage);
    }

    @Override
    public String getUrl() {
        // No URL, so callers get null.
        return null;
    }

    @Override
    public Bitmap getFavicon() {
        // A new bitmap is decoded from the drawable on every call.
        return BitmapFactory.decodeResource(controller.getContext().getResources(), R.drawable.logo_defaltfavicon);
    }

    @Override
    public ETabType getTabType() {
        return ETabType.TYPE_NAVIGATION;
    }

    @Override
    public Bitmap getScreenshot() {
        return null;
    }

    @Override
    public void reload() {
    }

    @Override
    public void onHide() {
        contentView.onResume();
        // The parent tab hears about hiding too, but stays linked.
        Tab tab = getParentTab();
        if (tab != null)
            tab.onHide();
    }

    @Override
    public void onShow2() {
        contentView.onPause();
    }

    @Override
    public void onShow() {
        contentView.onDestroyView();
        Tab tab = getParentTab();
        if (tab != null) {
            tab.onShow();
            // Clearing the link after the parent's onShow means the parent is notified once per
            // link.
            setParentTab((Tab) null);
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView webview, String s) {
        Logger.debug("NavigationTab", (new StringBuilder())
                .append("shouldOverrideUrlLoading url = ").append(s).toString());
        // Returning true tells the WebView not to load the URL itself, since the controller
        // already loads it in the current tab.
        controller.loadUrlInCurrentTab(s);
        return true;
    }

    @Override
    public WebView getWebView() {
        return null;
    }

    public void setContent(NavPagerView navpagerview) {
        contentView = navpagerview;
    }

    public void onRefresh() {
        contentView.selectNextPage();
    }

    public boolean isContentShown() {
        return contentView.isViewPagerInteractive();
    }

    public boolean isContentLoading() {
        return contentView.canPageRight();
    }

    @Override
    protected void onActiveChanged(boolean flag) {
        active = true;
    }

    @Override
    public void dispose() {
        // The only delegating method that tolerates a missing NavPagerView.
        if (contentView != null) {
            contentView.reloadPages();
        }
    }

    @Override
    public AddressBarView getAddressBarView() {
        // The address bar comes from the shared control panel, not from this tab.
        return BrowserController.getInstance().getControlPanel().getAddressBarView();
    }

    /**
     * The pages of the home tab take the new theme.
     */
    @Override
    public void refreshTheme() {
        contentView.reloadPages();
    }

    public void onResumeContent() {
        contentView.hideIndicator();
    }

    public void onPauseContent() {
        contentView.showIndicator();
    }

}
