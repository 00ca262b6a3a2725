/*
 * Process-wide browser controller. The activity registers itself through setActivity and its UI
 * strategy through setUi, then calls start, which builds the TabController. From then on,
 * lifecycle, key and navigation calls are forwarded to the tabs, the UI and TabManager. start
 * needs setUi to have run, and the methods that use tabController without a null check need start
 * to have run. The flags started and resumed mirror the activity lifecycle and back
 * isActivityVisible and canShowDialog. Most navigation steps end with TabManager.updateCurrentTab,
 * so the toolbars follow the current tab.
 */
package com.zalnotec.browser.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.activity.AddBookmarkActivity;
import com.zalnotec.browser.activity.FavoritesActivity;
import com.zalnotec.browser.controller.ui.PhoneUi;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;
import com.zalnotec.browser.view.CrashRecoveryTabInfo;
import com.zalnotec.browser.view.NavigationTab;
import com.zalnotec.browser.view.ScreenShotView;
import com.zalnotec.browser.view.Tab;

import java.util.List;

/**
 * The browser's controller, one for the process. The activity hands it every lifecycle, key, menu
 * and result hook; it works on the tabs through TabController and on the screen through the UI
 * strategy (the control panel) the activity sets.
 */
public class BrowserController implements BrowserCallbacks {

    /**
     * Created on first use and never cleared, so it outlives each activity; onDestroy drops only
     * the activity reference.
     */
    private static BrowserController instance;

    /**
     * Null before setActivity and after onDestroy; the state checks below then report not
     * foreground and not visible.
     */
    private Activity activity;
    private com.zalnotec.browser.controller.ui.BrowserCallbacks controlPanel;
    private TabController tabController;

    /** Between onStart and onStop. */
    private boolean started;
    /** Between onResume and onPause. */
    private boolean resumed;
    /** Whether the address bar is shown above the page. */
    private boolean titleBarVisible = true;

    private BrowserController() {
    }

    /**
     * The method is synchronized, so two threads that ask first still share one instance.
     */
    public static synchronized BrowserController getInstance() {
        if (instance == null) {
            instance = new BrowserController();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    /**
     * The activity, or the application context before any activity exists.
     */
    public Context getContext() {
        // Before any activity is set, or after onDestroy, callers get the application instead of
        // null.
        if (activity != null) {
            return activity;
        }
        return BrowserApplication.getInstance();
    }

    /**
     * The context the upgrade check runs from.
     */
    public Context getCurrentPage() {
        return getContext();
    }

    public void setUi(com.zalnotec.browser.controller.ui.BrowserCallbacks ui) {
        this.controlPanel = ui;
    }

    public com.zalnotec.browser.controller.ui.BrowserCallbacks getControlPanel() {
        return controlPanel;
    }

    public View getMainView() {
        return controlPanel.getFullScreenTouchView();
    }

    /**
     * Builds the tabs from the launch intent (null when the activity is recreated) and starts the
     * UI. The saved tabs are offered when the last run ended while the browser was resumed, that
     * is when it crashed.
     */
    public void start(Intent intent) {
        // The flag is cleared first, so this run counts as not exited while the tabs are built.
        BrowserPrefs.setExited(false);
        // read before attach, which saves the tabs of this run in its place
        CrashRecoveryTabInfo info = ObjectPreferenceUtil.getCrashRecoveryTabInfo();
        tabController = TabController.getInstance(this);
        tabController.attach(this, intent);
        // controlPanel is used without a null check, so setUi has to come before start.
        controlPanel.start();
        // The screen stays on as the main menu last set it.
        if (BrowserPrefs.isLongScreenBrightness()) {
            enableLongScreenBrightness();
        }
        // For example, a run killed while resumed never reached onPause and left lastPaused false,
        // so its saved tabs are offered. A run that paused first left lastPaused true, so nothing
        // is offered. The time of the offer is stored before the panel is shown.
        if (BrowserPrefs.isCrashRecoveryValue() && !BrowserPrefs.isLastPaused() && info != null
                && info.getTabs() != null && !info.getTabs().isEmpty()) {
            BrowserPrefs.setLastRecovered(System.currentTimeMillis());
            controlPanel.showCrashRecovery(info);
        }
    }

    // ------------------------ activity hooks

    public void onStart() {
        started = true;
        if (tabController != null) {
            // Null before start, so a start-up without tabs skips this step.
            tabController.restoreIfExitedExternally();
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        // Cleared here and set in onPause; start reads it on the next launch to tell a crash from
        // a normal end.
        BrowserPrefs.setLastPaused(false);
        controlPanel.refreshTheme();
        if (tabController != null) {
            // A tab has to exist before the current one is restored and resumed, so the two later
            // calls have a tab to work on.
            tabController.ensureTabOnResume();
            tabController.restoreCurrentTab();
            tabController.resumeCurrentTab();
            tabController.resumeNavigationView();
        }
        TabManager.getInstance().updateCurrentTab();
    }

    @Override
    public void onPause() {
        resumed = false;
        // Written in every onPause, so if the process dies later, the next start finds true and
        // offers no recovery.
        BrowserPrefs.setLastPaused(true);
        controlPanel.onPause();
        if (tabController != null) {
            tabController.onPauseTabs();
            tabController.suspendCurrentTab();
        }
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onDestroy() {
        // The UI is torn down first, then the tabs and the factory; the activity reference is
        // dropped last, so the process-wide instance no longer holds it.
        controlPanel.onDestroy();
        if (tabController != null) {
            tabController.destroyAll();
        }
        TabFactory.getInstance().release();
        activity = null;
    }

    public void onLowMemory() {
        if (tabController != null) {
            tabController.releaseAllTabs();
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        // outState is not used; the tabs are persisted through TabManager instead.
        TabManager.getInstance().persistState();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        if (tabController != null) {
            tabController.ensureTabOnResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (tabController != null) {
            tabController.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (tabController != null) {
            tabController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An intent that arrives before start has run starts the browser with it; once the tabs
        // exist, the intent is only loaded into them.
        if (tabController == null) {
            start(intent);
        } else {
            tabController.loadFromIntent(intent);
        }
    }

    @Override
    public void onIntentReceived(Intent intent) {
        onNewIntent(intent);
    }

    // ------------------------ menus and keys

    /**
     * The menu key opens the toolbar's own menu instead of an options menu.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        TabManager.getInstance().onMenuOpened();
        return false;
    }

    @Override
    public boolean onMenuClosed(Menu menu) {
        return false;
    }

    public void onContextMenuClosed(Menu menu) {
    }

    @Override
    public void onPageChanged(WebView webview, String url, boolean canGoBack) {
        TabManager.getInstance().updateCurrentTab();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
    }

    /**
     * Back closes an open menu panel first, then goes back in the page's history, then out of the
     * tab to where it came from;
     * when nothing takes it, the browser goes to the background.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. TabManager gets the first try, then consumeBackPress. When
        // neither takes it, moveTaskToBack sends the task behind others without finishing, so the
        // activity and its tabs stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TabManager.getInstance().onBackPressed()) {
                return true;
            }
            if (!consumeBackPress() && activity != null) {
                activity.moveTaskToBack(true);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key-down is always consumed and only opens the toolbar menu.
            TabManager.getInstance().onMenuOpened();
            return true;
        }
        return false;
    }

    @Override
    public boolean consumeBackPress() {
        if (tabController == null) {
            return false;
        }
        Tab tab = tabController.getCurrentTab();
        // While the UI shows a custom view, page history is skipped and the tab controller decides
        // how back is handled.
        if (!controlPanel.isCustomViewShowing() && tab != null) {
            WebView webView = tab.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // goBack changes canGoBack and canGoForward, so the buttons are refreshed right
                // away.
                tabController.updateNavigationButtons();
                return true;
            }
        }
        return tabController.handleBackNavigation();
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        return onKeyUp(event.getKeyCode(), event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-ups for back and menu are reported as handled, matching onKeyDown, which consumes
        // their key-downs.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onGenericMotion(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(KeyEvent event) {
        return false;
    }

    // ------------------------ state

    public boolean isForeground() {
        // Stays true while the activity is paused or stopped, as long as it exists and is not
        // finishing.
        return activity != null && !activity.isFinishing();
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isActivityVisible() {
        return started && activity != null;
    }

    public boolean canShowDialog() {
        // resumed is also required, so no dialog is built for a paused activity; isForeground
        // alone would allow that.
        return activity != null && !activity.isFinishing() && resumed;
    }

    public Tab getCurrentTab() {
        // Null before start has built the tab controller.
        return tabController != null ? tabController.getCurrentTab() : null;
    }

    public List<Tab> getTabs() {
        return tabController != null ? tabController.getTabs() : null;
    }

    public View getTabMenuView() {
        // Unlike the getters above, this one needs start to have run.
        return tabController.createMultiWindowView();
    }

    public Bitmap getScreenshot() {
        // Only the PhoneUi strategy can capture the screen; any other UI gives null.
        if (controlPanel instanceof PhoneUi) {
            return ((PhoneUi) controlPanel).captureScreen();
        }
        return null;
    }

    /**
     * The screenshot of the page in a screen of its own, to save or share.
     */
    public void showScreenShot() {
        // The dialog takes the activity's context and a full-screen theme with no title bar, so it
        // needs a live activity.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(new ScreenShotView(activity, dialog));
        dialog.show();
    }

    public boolean isWebPageShown() {
        Tab tab = getCurrentTab();
        return tab != null && tab.getTabType() == ETabType.TYPE_WEBVIEW;
    }

    /**
     * The home tab shows the online apps page.
     */
    public boolean isOnlineApp() {
        Tab tab = getCurrentTab();
        // True only for a NavigationTab whose hasHistory is true; a web tab or no tab gives false.
        return tab instanceof NavigationTab && tab.hasHistory();
    }

    public boolean isFullScreen() {
        return BrowserPrefs.isFullScreen();
    }

    public boolean canOpenNewTab() {
        return tabController != null && tabController.canAddTab();
    }

    // ------------------------ pages and tabs

    public void loadUrl(String url) {
        loadUrl(url, false);
    }

    /**
     * Loads the URL in the current tab, or in a new tab when inNewTab is set and one may be
     * opened.
     */
    public void loadUrl(String url, boolean inNewTab) {
        // When no tab can be added, the URL replaces the current page instead, without the limit
        // toast that openInNewTab shows.
        if (inNewTab && canOpenNewTab()) {
            tabController.newTabAndShow(url);
        } else {
            tabController.loadUrlInCurrentTab(url);
        }
        TabManager.getInstance().updateCurrentTab();
    }

    public void openUrl(String url) {
        loadUrl(url, false);
    }

    public void openUrl(String url, boolean inNewTab) {
        loadUrl(url, inNewTab);
    }

    public void openInNewTab(String url) {
        openInNewTab(url, true);
    }

    /**
     * A new tab for the URL, shown at once or left in the background; at the tab limit only the
     * limit toast is shown.
     */
    public void openInNewTab(String url, boolean show) {
        if (!canOpenNewTab()) {
            tabController.showTabLimitToast();
            return;
        }
        if (show) {
            tabController.newTabAndShow(url);
        } else {
            tabController.newTabForUrl(url);
        }
        TabManager.getInstance().updateCurrentTab();
    }

    public void openInBackgroundTab(String url) {
        openInNewTab(url, false);
    }

    /**
     * Reopens a saved tab in the background; onTabsRestored shows the last one.
     */
    public Tab openTab(String url) {
        if (!canOpenNewTab()) {
            return null;
        }
        // The tab is only created, not brought to the front, and null is returned when no tab can
        // be added.
        return tabController.newTabForUrl(url);
    }

    public Tab openIncognitoTab(String url) {
        Tab tab = openTab(url);
        if (tab != null) {
            // The tab is opened in the same way as any other and then flagged hidden.
            tab.setHidden(true);
        }
        return tab;
    }

    public void onTabsRestored() {
        tabController.restoreLastTab();
    }

    public void reload() {
        tabController.reloadCurrentTab();
    }

    public void stopLoading() {
        tabController.stopCurrentTab();
        TabManager.getInstance().updateCurrentTab();
    }

    public void goBack() {
        // Unlike the back key, this never sends the browser to the background, even when nothing
        // consumed the press.
        consumeBackPress();
        TabManager.getInstance().updateCurrentTab();
    }

    /**
     * Forward in the page's history, or back to the web tab the home tab was opened from.
     */
    public void goForward() {
        Tab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        WebView webView = tab.getWebView();
        // When there is no forward history, control goes to the tab controller's parent navigation
        // instead.
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        } else {
            tabController.goBackToParent();
        }
        tabController.updateNavigationButtons();
    }

    public void goHome() {
        // Home is reached through the tab controller's back-key handling, not through a URL load.
        tabController.handleBackKey();
        TabManager.getInstance().updateCurrentTab();
    }

    public void updateTabView() {
        TabManager.getInstance().notifyTabsChanged();
    }

    public void onTabClosed() {
        TabManager.getInstance().updateCurrentTab();
    }

    public void refreshToolbar() {
        if (tabController != null) {
            tabController.updateNavigationButtons();
            tabController.updateSecurityState();
        }
    }

    public void onSecurityStateChanged() {
        if (tabController != null) {
            tabController.updateSecurityState();
        }
    }

    public void setFullScreenMode(Tab tab, boolean fullScreen) {
        tabController.setTabFullscreen(tab, fullScreen);
    }

    public void setNoImageMode(boolean loadImages) {
        if (tabController != null) {
            tabController.setLoadsImages(loadImages);
        }
    }

    public void saveWeather(WeatherBean bean) {
        ObjectPreferenceUtil.saveWeatherBean(bean);
        if (tabController != null) {
            tabController.showWeather(bean);
        }
    }

    // ------------------------ bars

    /**
     * The home tab or a web tab came to the front: the toolbars take its state.
     */
    public void showNavigationMenu() {
        TabManager.getInstance().updateCurrentTab();
    }

    public void hideNavigationMenu() {
        TabManager.getInstance().updateCurrentTab();
    }

    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }

    public void showTitleBar() {
        // The flag only records the calls made here; it starts true and is never read from the
        // view itself.
        titleBarVisible = true;
        controlPanel.getAddressBarView().showMenu(View.VISIBLE);
    }

    public void hideTitleBar() {
        titleBarVisible = false;
        controlPanel.getAddressBarView().showMenu(View.GONE);
    }

    /**
     * The online apps page is edited: the bottom bar gives way to it.
     */
    public void onEnterEditMode() {
        // The bottom container comes back in onExitEditMode.
        controlPanel.hideBottomContainer();
    }

    public void onExitEditMode() {
        controlPanel.showBottomContainer();
    }

    /**
     * The edit button ends the edit as back does.
     */
    public void onEditButtonClick() {
        // Ending the edit goes through the same back chain as the back key, without the fallback
        // to the background.
        consumeBackPress();
    }

    public void onStreamOpened() {
        tabController.expandNavigation();
    }

    public void onStreamClosed() {
        tabController.collapseNavigation();
    }

    public void enableLongScreenBrightness() {
        // The window stays on only while this flag is set, and an activity has to be present.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void disableLongScreenBrightness() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Applies the theme again to the UI and to each tab.
     */
    public void refreshTheme() {
        // Before setUi the UI step is skipped, and before start getTabs is null, so only the tabs
        // that exist are refreshed.
        if (controlPanel != null) {
            controlPanel.refreshTheme();
        }
        List<Tab> tabs = getTabs();
        if (tabs != null) {
            for (Tab tab : tabs) {
                tab.refreshTheme();
            }
        }
    }

    // ------------------------ other screens

    public void showBookmarks() {
        Intent intent = new Intent(activity, FavoritesActivity.class);
        activity.startActivity(intent);
    }

    public void openFavorites(Bundle bundle) {
        Intent intent = new Intent(activity, FavoritesActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the add-bookmark screen for the current page.
     */
    public void addBookmark(Context context) {
        Intent intent = new Intent(context, AddBookmarkActivity.class);
        // Always opens in add mode; showBookmarkEditor lets the caller pick the mode and pass the
        // bookmark.
        intent.putExtra(AddBookmarkActivity.ENTRY_TYPE_KEY, AddBookmarkActivity.ENTRYTYPE.ADD);
        context.startActivity(intent);
    }

    public void showBookmarkEditor(Activity from, BookMarkBean bookmark, AddBookmarkActivity.ENTRYTYPE type) {
        Intent intent = new Intent(from, AddBookmarkActivity.class);
        intent.putExtra(AddBookmarkActivity.ENTRY_TYPE_KEY, type);
        intent.putExtra(AddBookmarkActivity.BOOKMARK_KEY, bookmark);
        from.startActivity(intent);
    }

    public void showQuitDialog() {
        DialogHelper.showCloseDialog(activity, null, new QuitAction());
    }

    public void quit() {
        // The quit time is saved even when no activity is set and nothing finishes.
        BrowserPrefs.saveLastQuitTime();
        if (activity != null) {
            activity.finish();
        }
    }
}
