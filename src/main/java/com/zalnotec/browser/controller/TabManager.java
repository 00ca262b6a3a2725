/*
 * Singleton that fans out the current tab's state to the registered toolbars. Most updates go
 * through updateCurrentTab, which derives the status from the tab, has TabController refresh back
 * / forward and the tab count, and then calls notifyStatusChanged. The status field is shared:
 * setStatus, updateCurrentTab and isPending all read or write it. Toolbars are kept one per class,
 * and menu, back and lifecycle calls are forwarded to each of them in registration order.
 */
package com.zalnotec.browser.controller;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotec.browser.model.EOperationStatus;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;
import com.zalnotec.browser.utils.StringUtils;
import com.zalnotec.browser.view.AddressBarView;
import com.zalnotec.browser.view.BrowserToolbar;
import com.zalnotec.browser.view.CrashRecoveryTabInfo;
import com.zalnotec.browser.view.PageState;
import com.zalnotec.browser.view.Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * Hub of the toolbars (the address bar on top, the bar at the bottom). It keeps the operation
 * status of the address bar and the page it shows, and passes each change of the current tab
 * (back / forward state, tab count, security, loading) on to every registered toolbar.
 */
public class TabManager {

    private static TabManager instance;

    /**
     * One toolbar of each kind; a toolbar built again for a new activity replaces the old one.
     */
    private final List<BrowserToolbar> toolbars = new ArrayList<BrowserToolbar>();

    private EOperationStatus status = EOperationStatus.NORMAL;

    private TabManager() {
    }

    public static synchronized TabManager getInstance() {
        if (instance == null) {
            instance = new TabManager();
        }
        return instance;
    }

    public void register(BrowserToolbar toolbar) {
        // Walks backwards so that removing an entry does not skip the next one. The match is on
        // the exact class, not instanceof, so a subclass instance is kept beside its parent class.
        // Example: the list [AddressBarView A, bottom bar B] plus a new AddressBarView A2 becomes
        // [B, A2].
        for (int i = toolbars.size() - 1; i >= 0; i--) {
            if (toolbars.get(i).getClass() == toolbar.getClass()) {
                toolbars.remove(i);
            }
        }
        toolbars.add(toolbar);
    }

    public void unregister(BrowserToolbar toolbar) {
        // Removes by equals; a toolbar that is not in the list is ignored.
        toolbars.remove(toolbar);
    }

    /**
     * The address bar, or null before it is built.
     */
    public BrowserToolbar getTopView() {
        // Uses instanceof, so a subclass of AddressBarView also counts; the first match in
        // registration order wins.
        for (BrowserToolbar toolbar : toolbars) {
            if (toolbar instanceof AddressBarView) {
                return toolbar;
            }
        }
        return null;
    }

    public EOperationStatus getStatus() {
        return status;
    }

    /**
     * The page the toolbars show: the current tab.
     */
    public PageInfo getPageInfo() {
        return BrowserController.getInstance().getCurrentTab();
    }

    public void setStatus(EOperationStatus status) {
        // Stored even when there is no current tab, in which case it is sent with the next
        // successful notify.
        this.status = status;
        notifyStatusChanged();
    }

    /**
     * Sends the status and the current page to every toolbar; nothing is sent while there is no
     * current tab.
     */
    public void notifyStatusChanged() {
        PageInfo pageInfo = getPageInfo();
        if (pageInfo == null) {
            return;
        }
        // A copy is walked so that a toolbar may register or unregister during its callback; the
        // other loops here walk the list directly.
        for (BrowserToolbar toolbar : new ArrayList<BrowserToolbar>(toolbars)) {
            toolbar.onStatusChanged(status, pageInfo);
        }
    }

    public void setBackEnabled(boolean enabled) {
        for (BrowserToolbar toolbar : toolbars) {
            toolbar.setBackEnabled(enabled);
        }
    }

    public void setForwardEnabled(boolean enabled) {
        for (BrowserToolbar toolbar : toolbars) {
            toolbar.setForwardEnabled(enabled);
        }
    }

    public void setTabCount(int count) {
        for (BrowserToolbar toolbar : toolbars) {
            toolbar.setTabCount(count);
        }
    }

    /**
     * The tab list in landscape is rebuilt one tab at a time; the toolbars show its size.
     */
    public void addTabItem(int count, Tab tab) {
        setTabCount(count);
    }

    public void setTabsEnabled(boolean enabled) {
        for (BrowserToolbar toolbar : toolbars) {
            toolbar.setTabsEnabled(enabled);
        }
    }

    public void setSecurityState(PageState.SecurityState securityState) {
        for (BrowserToolbar toolbar : toolbars) {
            toolbar.onSecurityStateChanged(securityState);
        }
    }

    /**
     * An edit in the address bar that has not been committed: the text being typed.
     */
    public boolean isPending() {
        // These three statuses count as pending without asking the toolbars; for any other status,
        // one toolbar with an action pending is enough.
        if (status == EOperationStatus.EDIT || status == EOperationStatus.EDIT_EMPTY
                || status == EOperationStatus.HIGHLIGHTED) {
            return true;
        }
        for (BrowserToolbar toolbar : toolbars) {
            if (toolbar.isActionPending()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the edit: the address bar shows the page again.
     */
    public void commitPendingState() {
        for (BrowserToolbar toolbar : toolbars) {
            // The drop-down is hidden on every toolbar before the status is recomputed from the
            // tab.
            toolbar.hideDropDown();
        }
        updateCurrentTab();
    }

    /**
     * Shows the current tab in the toolbars: its page and loading state, back / forward and the
     * tab count.
     */
    public void updateCurrentTab() {
        BrowserController controller = BrowserController.getInstance();
        Tab tab = controller.getCurrentTab();
        if (tab == null) {
            return;
        }
        // ON_LOAD needs both a loading tab and its web view; otherwise the status is NORMAL. The
        // field is set directly rather than through setStatus, so the toolbars are notified once,
        // after the buttons and the count below are updated.
        status = tab.isLoading() && tab.getWebView() != null ? EOperationStatus.ON_LOAD
                : EOperationStatus.NORMAL;
        // TabController is fetched with the controller on each call, and its updates run before
        // the toolbars receive the new status.
        TabController tabController = TabController.getInstance(controller);
        tabController.updateNavigationButtons();
        tabController.updateTabCount();
        notifyStatusChanged();
    }

    public void notifyTabsChanged() {
        updateCurrentTab();
    }

    public void notifyTabChanged() {
        updateCurrentTab();
    }

    public void onTabRestored() {
        updateCurrentTab();
    }

    public void refresh() {
        updateCurrentTab();
    }

    /**
     * A URL was opened from the drop-down: the typing is over.
     */
    public void onUrlOpened() {
        commitPendingState();
    }

    /**
     * Closes the menu panel (main menu or tab switcher) the toolbars show.
     */
    public void closeMenu() {
        for (BrowserToolbar toolbar : toolbars) {
            // Every toolbar is asked to dismiss ACTION_MENU_MAIN, whatever kind of toolbar it is.
            toolbar.dismissMenu(BrowserToolbar.ACTION_MENU_MAIN);
        }
    }

    /**
     * A main menu item was chosen (its action runs before this, the screenshot's after): the menu
     * closes.
     */
    public void onMenuItemChosen() {
        closeMenu();
    }

    /**
     * The last tab was closed from the tab switcher: the switcher closes.
     */
    public void onLastTabClose() {
        closeMenu();
    }

    /**
     * Back goes first to the toolbars: true when one of them took it (closed its menu panel).
     */
    public boolean onBackPressed() {
        // Toolbars are asked in registration order, and the loop stops at the first one that
        // returns true, so later toolbars are not asked.
        for (BrowserToolbar toolbar : toolbars) {
            if (toolbar.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onMenuOpened() {
        for (BrowserToolbar toolbar : toolbars) {
            toolbar.onMenuOpened();
        }
    }

    public void pause() {
        for (BrowserToolbar toolbar : toolbars) {
            // Pausing calls onStop on each toolbar; resume below calls onResume.
            toolbar.onStop();
        }
    }

    public void resume() {
        for (BrowserToolbar toolbar : toolbars) {
            toolbar.onResume();
        }
    }

    /**
     * The toolbars are brought up to date while the browser is in the foreground.
     */
    public void updateForeground(boolean foreground) {
        // With false nothing is sent, and the toolbars keep what they last showed.
        if (foreground) {
            notifyStatusChanged();
        }
    }

    /**
     * Saves the open web tabs, so that the next start after a crash can offer them again.
     */
    public void persistState() {
        List<Tab> tabs = BrowserController.getInstance().getTabs();
        // A null list saves nothing, so the previous save stays; an empty list saves an empty
        // record.
        if (tabs == null) {
            return;
        }
        List<CrashRecoveryTabInfo.CrashRecoveryTab> saved = new ArrayList<CrashRecoveryTabInfo.CrashRecoveryTab>();
        for (Tab tab : tabs) {
            String url = tab.getUrl();
            // Tabs without an address are skipped; each kept tab records its URL and whether it is
            // hidden.
            if (!TextUtils.isEmpty(url)) {
                saved.add(new CrashRecoveryTabInfo.CrashRecoveryTab(url, tab.isHidden()));
            }
        }
        ObjectPreferenceUtil.saveCrashRecoveryTabInfo(new CrashRecoveryTabInfo(saved));
    }

    /**
     * Opens the address bar for input (the "go_search_page" intent).
     */
    public void reopenLastTab() {
        BrowserToolbar topView = getTopView();
        // Before the address bar is built this does nothing.
        if (topView != null) {
            topView.showKeyboard();
        }
    }

    /**
     * A scanned code came back: it is opened in the current tab as typed text is, an address
     * as it is and other text searched with the chosen engine.
     */
    public void handleResult(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Null or empty text is ignored. Text that needsResolve accepts becomes a search URL;
            // anything else is normalized and loaded as an address.
            BrowserController.getInstance().loadUrl(StringUtils.needsResolve(url)
                    ? StringUtils.buildSearchUrl(url) : StringUtils.normalizeUrl(url));
        }
    }
}
