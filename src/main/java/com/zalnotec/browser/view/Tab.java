/*
 * Base class for browser tabs, holding state shared by every tab kind: the owning controller,
 * secure, pinned, hidden, desktop-mode and active flags, and links to a parent and a child tab.
 * Most lifecycle and view methods are empty defaults for subclasses to override, while the tab
 * type, URL override rules and active-state changes must be supplied. Configuration changes travel
 * along the parent and child links, with a guard flag that stops a tab from handling the same
 * change twice.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.zalnotec.browser.controller.PageInfo;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.c.BrowserTabView;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.TabConfig;
import com.zalnotec.browser.utils.BrowserPrefs;

public abstract class Tab implements BrowserTabView, PageInfo {

	/**
	 * Read by isActive; this class has no setter, so subclasses update it.
	 */
	protected       boolean        active;
	protected Context        appContext;
	/**
	 * The constructor overwrites this initial value with the incognito preference.
	 */
	private   boolean        hidden         = false;
	protected TabController controller;
	private Tab      parentTab;
	private Tab      childTab;
	private TabWebFromType webFromType;

	public boolean isSecure() {
		return secure;
	}

	private boolean secure;

	private boolean pinned;

	/**
	 * controller must not be null, since its context is read at once.
	 */
	public Tab(TabController controller, TabConfig config) {

		this.controller = controller;
		this.appContext = controller.getContext();
		// A tab opened while incognito mode is on (the tab switcher's switch) is an incognito tab.
		this.hidden = BrowserPrefs.getFlag(BrowserPrefs.KEY_INCOGNITO);
	}

	public Tab getParentTab() {
		return parentTab;
	}

	public void setParentTab(Tab parentTab) {
		this.parentTab = parentTab;
	}

	public Tab getChildTab() {
		return childTab;
	}

	public void setChildTab(Tab childTab) {
		this.childTab = childTab;
	}

	public TabWebFromType getWebFromType() {
		return webFromType;
	}

	public void setWebFromType(TabWebFromType webFromType) {
		this.webFromType = webFromType;
	}

	@Override
	public void destroy() {

	}

	public abstract ETabType getTabType();



	@Override
	public void onHide() {}

	public void onShow2() {
	}

	public abstract boolean shouldOverrideUrl(WebView webView, String url);

	public void onPause() {}

	@Override
	public void onShow() {}

	@Override
	public void pauseView() {}

	@Override
	public void resumeView() {

	}

	@Override
	public void stopLoading() {

	}

	@Override
	public View getContentView() {
		return null;
	};

	public void dispose() {}

	/**
	 * Back has nothing to leave in this tab: a pinned tab keeps its page.
	 */
	public boolean isAtStart() {
		return isPinned();
	}

	/**
	 * A tab that was not opened over another one.
	 */
	public boolean isRootTab() {
		return parentTab == null;
	}

	public void dismissPopups() {}

	public void clearState() {}

	@Override
	public Bitmap getIcon() {
		// Delegates to getFavicon, so subclasses provide the icon only once.
		return getFavicon();
	}

	protected abstract void onActiveChanged(boolean active);

	@Override
	public boolean hasHistory() {

		// Default for tabs that keep no navigation history.
		return false;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public boolean isPinned() {

		return pinned;
	}

	public void setPinned(boolean pinned) {

		this.pinned = pinned;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setDesktopMode(boolean desktopMode) {
		this.desktopMode = desktopMode;
	}

	private boolean desktopMode;

	/**
	 * Passes the change both up and down the chain. A tab that is already passing the change on
	 * ignores calls that come back to it.
	 */
	public void onConfigurationChanged(Configuration config) {

		// Example with A as parent of B: A sets its flag and calls B; B sets its flag and calls A,
		// which returns at once; B has no child, so both flags clear. Only the neighbours are
		// notified; this tab does nothing else with the change.
		if (passingConfig) {
			return;
		}
		passingConfig = true;
		try {
			if (parentTab != null) {
				parentTab.onConfigurationChanged(config);
			}
			if (childTab != null) {
				childTab.onConfigurationChanged(config);
			}
		} finally {
			// Clearing in finally means a neighbour that throws cannot leave this tab ignoring
			// every later change.
			passingConfig = false;
		}
	}

	private boolean passingConfig;

	/**
	 * How a tab's page was opened, kept in webFromType through its setter.
	 */
	public enum TabWebFromType {
		/** 从浏览栏点击进入 */
		FROM_NAVIGATION,
		/** 外部进入 */
		FROM_OUT,
		/**
		 * 当前webview中创建新的webview
		 */
		FROM_CREATE_TAB
	}
}
