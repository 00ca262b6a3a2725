/*
 * Keeps the browser's ordered list of tabs, the tab on screen, and a side list of tabs that were
 * hidden but not destroyed, as one shared instance bound to a BrowserController. attach() reads
 * the tab container and control panel, then picks a first tab from the launch intent and shows it;
 * later intents arrive through loadFromIntent(). Showing a tab always goes through showTab(),
 * which commits pending TabManager state, swaps the tab's view into the container, marks the tab
 * current, and refreshes progress, back/forward buttons, security state, bars and menus. Tabs come
 * from TabFactory and are linked as parent and child tabs, which the back and forward handling
 * follows to reinsert or replace tabs. JavaScript and geolocation dialogs, activity results and
 * home-page calls pass through here to DialogHelper, TabManager and NavPagerView.
 */
package com.zalnotec.browser.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.ui.BrowserCallbacks;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.TabConfig;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.BrowserSettings;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.DialogHelper;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.OrientationUtils;
import com.zalnotec.browser.view.LYWebView;
import com.zalnotec.browser.view.MainView;
import com.zalnotec.browser.view.MultiWindowView;
import com.zalnotec.browser.view.NavPagerView;
import com.zalnotec.browser.view.NavigationPageManager;
import com.zalnotec.browser.view.NavigationTab;
import com.zalnotec.browser.view.PageState.SecurityState;
import com.zalnotec.browser.view.Tab;
import com.zalnotec.browser.view.Tab.TabWebFromType;
import com.zalnotec.browser.view.WebTab;

import java.util.ArrayList;
import java.util.List;

public class TabController {
    private static final String RESULT_KEY="result";
    private static final String TAG= "TabController";
    /**
     * Created lazily by getInstance; the host given on that first call is kept for good.
     */
    private static TabController instance;

    private final BrowserController host;
    private Tab currentTab;
    /**
     * Order matters: selectTab, newTab(position) and indexOfCurrentTab work by index. destroyAll
     * sets this to null, so the adding methods check for null and recreate it.
     */
    private ArrayList<Tab> tabs = new ArrayList<Tab>();
    /**
     * Tabs removed with destroy false are parked here after onHide, without duplicates. They stay
     * alive until destroyAll destroys them or a later destroying removeTab takes them out.
     */
    private ArrayList<Tab> closedTabs = new ArrayList<Tab>();

    private ViewGroup.LayoutParams layoutParams;

    private ViewGroup container;
    private BrowserCallbacks controlPanel;

    private int maxTabCount;
    /**
     * Passed as a position, this means append at the end of tabs.
     */
    private static final int NO_TAB_INDEX = -1;
    /**
     * Set by handleBackNavigation; while true, showGeolocationPrompt shows nothing.
     */
    private boolean dialogsBlocked = false;

    private TabController(BrowserController hostBrowserController) {
        this.host = hostBrowserController;
        maxTabCount = hostBrowserController.getContext().getResources().getInteger(R.integer.max_tabs);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Taken from the BrowserController singleton here; attach replaces it with the caller's
        // panel.
        controlPanel= BrowserController.getInstance().getControlPanel();
    }

    /**
     * The argument is used only on the first call; later calls return the existing instance
     * whatever host they pass.
     */
    public static TabController getInstance(BrowserController hostBrowserController){
        if(instance==null){
            instance = new TabController(hostBrowserController);
        }
        return instance;
    }

    /**
     * Must run before any showTab, because attachTabView adds views to container, which is set
     * only here.
     */
    public void attach(BrowserController caller, Intent intent){
        container = caller.getControlPanel().getTabContainer();
        controlPanel = caller.getControlPanel();
        handleIntent(intent);
    }

    /**
     * For the go_search_page intent a navigation tab is shown first, and only then does TabManager
     * reopen the last tab over it.
     */
    private void handleIntent(Intent intent){
        Tab tab = resolveInitialTab(intent);
        saveTabState();
        showTab(tab);
        if(isSearchIntent(intent)) {
            TabManager.getInstance().reopenLastTab();
        }
    }

    /**
     * Three cases: data equal to go_search_page gives a navigation tab, a non-empty URL from
     * IntentUtils gives a web tab, anything else a navigation tab.
     */
    private Tab resolveInitialTab(Intent intent){
        Tab tab = null;

        if(isSearchIntent(intent)) {
            tab = newNavigationTab();
        } else if(!TextUtils.isEmpty(extractUrl(intent))) {
            String url = extractUrl(intent);
            tab = createTabFromIntent(intent, url);

            Logger.info(TAG, "initTab get url from intent: " + url);
        } else {
            tab = newNavigationTab();
        }

        return tab;
    }

    public Tab newNavigationTab(){
        return newNavigationTab(NO_TAB_INDEX);
    }

    /**
     * Compares the intent's data string, not the URI IntentUtils returns, so both checks can
     * disagree on the same intent.
     */
    private boolean isSearchIntent(Intent intent){
        boolean isGoSearchPage = false;
        if(intent != null && intent.getData() != null) {
            String url = intent.getData().toString();
            Logger.info(TAG, "isGoSearchPage: "+ url);
            isGoSearchPage = isGoSearchPage(url);
        }

        return isGoSearchPage;
    }

    private boolean isGoSearchPage(String url){
        // Exact, case-sensitive match: "go_search_page?q=a" does not count.
        return !TextUtils.isEmpty(url)&&url.equals("go_search_page");
    }

    /**
     * Changes only tabs existing now; tabs whose getWebView returns null are skipped.
     */
    public void setLoadsImages(boolean value){
        if(tabs != null){
            for(int i=0; i< tabs.size(); i++){
                WebView webView = tabs.get(i).getWebView();
                if(webView != null) {
                    webView.getSettings().setLoadsImagesAutomatically(value);
                }
            }
        }
    }

    /**
     * Adds the tab without showing it; callers follow with showTab. Position goes to List.add, so
     * it must lie in 0..size.
     */
    public Tab newNavigationTab(int position){
        TabConfig tabConfig = new TabConfig();
        tabConfig.setType(ETabType.TYPE_NAVIGATION);
        NavigationTab tab = TabFactory.getInstance().createNavigationTab(this,tabConfig);
        if(tabs == null) {
            tabs = new ArrayList<Tab>();
        }
        if(position == NO_TAB_INDEX) {
            tabs.add(tab);
        } else {
            tabs.add(position,tab);
        }
        // Run after every insertion so TabManager's count or tab list matches tabs.
        updateTabCount();

        return tab;
    }

    /**
     * The title starts as the URL. The from-type decides what back does later in
     * handleBackFromType: FROM_NAVIGATION when the back_to_navigation extra is set or the action
     * is ACTION_WEB_SEARCH, otherwise FROM_OUT, where back closes the tab and sends the task to
     * the background.
     */
    private Tab createTabFromIntent(Intent intent, String url){
        TabConfig config=new TabConfig();
        config.setTitle(url);
        config.setType(ETabType.TYPE_WEBVIEW);
        Tab tab = newTab(config);

        Boolean isBackToNavigation = intent.getBooleanExtra("back_to_navigation",false);
        String action = intent.getAction();
        if(isBackToNavigation || Intent.ACTION_WEB_SEARCH.equals(action)){
            tab.setWebFromType(Tab.TabWebFromType.FROM_NAVIGATION);
        } else {
            tab.setWebFromType(Tab.TabWebFromType.FROM_OUT);
        }

        return tab;
    }

    public Tab newTab(TabConfig config) {
        return newTab(config,NO_TAB_INDEX);
    }

    public Tab newTabForUrl(String url){
        return newTabForUrl(url,NO_TAB_INDEX);
    }

    public Tab newTabForUrl(String url, int index){
        TabConfig config=new TabConfig();
        config.setTitle(url);
        config.setType(ETabType.TYPE_WEBVIEW);
        return index==NO_TAB_INDEX ? newTab(config): newTab(config,index);
    }

    /**
     * The new tab stores the tab that was current as its child tab; back from a FROM_CREATE_TAB
     * tab shows that stored tab again through openSiblingTab.
     */
    public Tab newChildTab(String url){
        TabConfig config=new TabConfig();
        config.setTitle(url);
        config.setType(ETabType.TYPE_WEBVIEW);
        Tab tab = newTab(config);
        tab.setWebFromType(Tab.TabWebFromType.FROM_CREATE_TAB);
        tab.setChildTab(currentTab);
        return tab;
    }

    /**
     * TabFactory picks WebTab or NavigationTab from the config type; the tab is appended or
     * inserted but not shown.
     */
    public Tab newTab(TabConfig tabConfig, int position){
        Tab tab =  TabFactory.getInstance().createTab(this,tabConfig);
        if(tabs == null) {
            tabs = new ArrayList<Tab>();
        }
        if(position == NO_TAB_INDEX) {
            tabs.add(tab);
        } else {
            tabs.add(position, tab);
        }
        updateTabCount();
        return tab;
    }

    /**
     * Needs a current tab; showing is skipped when the chosen tab already is current.
     */
    public void selectTab(int position){
        Tab tab= tabs.get(position);
        if(!currentTab.equals(tab)) {
            showTab(tab);
        }
    }

    /**
     * Returns false only for null. Order matters: pending state is committed before the view swap,
     * and currentTab is set before activateCurrentTab and refreshUi, which both read it.
     */
    public boolean showTab(Tab tab){
        if(tab==null){
            return false;
        }
        flushPendingState();
        attachTabView(tab);
        setCurrentTab(tab);
        activateCurrentTab();
        refreshUi();
        updateNavigationButtons();
        refreshNavigationView();
        updateSecurityState();
        controlPanel.refreshBars();
        // Resumes only web tabs, after they have been shown.
        resumeCurrentTab();
        updateMenus();
        return true;
    }

    private void updateMenus(){
        if(currentTab != null){
            if(ETabType.TYPE_NAVIGATION==currentTab.getTabType()){
                BrowserController.getInstance().showNavigationMenu();
            }
            else{
                BrowserController.getInstance().hideNavigationMenu();
            }
        }
    }

    public void pauseCurrentTab(){
        if(currentTab == null || ETabType.TYPE_WEBVIEW != currentTab.getTabType()){
            return;
        }
        ((WebTab)currentTab).pauseWebView();
    }

    public void resumeCurrentTab(){
        if(currentTab == null || ETabType.TYPE_WEBVIEW != currentTab.getTabType()){
            return;
        }
        ((WebTab)currentTab).resumeWebView();
    }

    /**
     * Returns the first pinned tab in list order, or null when none is pinned.
     */
    public Tab findActiveTab() {
        for (Tab tab : tabs) {
            if (tab.isPinned()) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Every listed tab is unmarked and hidden first, then the current one is marked secure and
     * shown, so among listed tabs only the current one ends marked secure. setTabFullscreen relies
     * on that mark.
     */
    public void activateCurrentTab(){
        for (Tab tab : tabs) {
            tab.setSecure(false);
            tab.onHide();
        }
        currentTab.setSecure(true);
        currentTab.onShow2();
    }

    private void flushPendingState() {
        if (hasPendingState()) {
            TabManager.getInstance().commitPendingState();
        }
    }

    private boolean hasPendingState() {
        return TabManager.getInstance().isPending();
    }
    /**
     * The container holds one tab view at a time; any earlier view is removed first.
     */
    private void attachTabView(Tab tab){
        View view = tab.getContentView();
        clearContainer();
        container.addView(view,layoutParams);
    }

    private void setCurrentTab(Tab tab) {
        currentTab = tab;
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    public List<Tab> getTabs(){
        return tabs;
    }

    /**
     * Reads the current tab from BrowserController and checks its isActive flag, not this class's
     * currentTab.
     */
    public boolean isCurrentTabPinned(){
        Tab currentTab = BrowserController.getInstance().getCurrentTab(); 
        return currentTab != null && currentTab.isActive();

    }

    /**
     * With no current tab the type reported is navigation.
     */
    public ETabType getCurrentTabType(){
        ETabType tabType = ETabType.TYPE_NAVIGATION;
        if (currentTab != null) {
            tabType = currentTab.getTabType();
        }
        return tabType;
    }

    private void refreshUi(){
        syncSettingState();
        updateLoadingIndicator();
        saveTabState();
    }

    private void clearContainer(){
        if(container.getChildCount() > 0){
            container.removeAllViews();
        }
    }

    /**
     * The host's foreground state is what TabManager receives as its foreground flag.
     */
    private void syncSettingState(){
        boolean isFullScreen=host.isForeground();
        TabManager.getInstance().updateForeground(isFullScreen);
    }

    private void hideTopBar(){
        host.getControlPanel().getAddressBarView().getView().setVisibility(View.GONE);
    }

    private void showTopBar(){
        host.getControlPanel().getAddressBarView().getView().setVisibility(View.VISIBLE);
    }

    /**
     * For a web tab backed by LYWebView the bar hides at progress 100 and shows for anything else,
     * e.g. 45. Other WebView classes and other tab types leave the bar as it is.
     */
    private void updateLoadingIndicator(){
        ETabType tabType = currentTab.getTabType();
        if(ETabType.TYPE_NAVIGATION == tabType){
            host.getControlPanel().hidePageProgress();
        } else if(ETabType.TYPE_WEBVIEW == tabType){
            if(currentTab.getWebView() instanceof LYWebView){
                int get=((LYWebView)currentTab.getWebView()).getProgress();
                if(100==get){
                    host.getControlPanel().hidePageProgress();
                }else {
                    host.getControlPanel().showPageProgress();
                }
            }
        }
    }

    /**
     * Non-web tabs are ignored. Bars change only when the full-screen preference is off and the
     * tab carries the secure mark; justLockView true hides progress and top bar, false brings the
     * top bar back.
     */
    public void setTabFullscreen(Tab view, boolean justLockView){
        if (view == null || !(view instanceof WebTab)) {
            return;
        }
        WebTab webTab = (WebTab)view;
        webTab.setFullscreen(justLockView);
        if (!BrowserPrefs.isFullScreen() && view.isSecure()) {
            BrowserCallbacks controlPanel = BrowserController.getInstance().getControlPanel();
            if (justLockView) {
                controlPanel.hidePageProgress();
                controlPanel.hideTopBar();
            } else {
                controlPanel.showTopBar();
            }
        }
    }

    /**
     * Persists tab state only while the host is in the foreground.
     */
    private void saveTabState(){
        if(host.isForeground()){
            TabManager.getInstance().persistState();
        }
    }

    private void refreshNavigationView(){
        if(host.isForeground()){
            NavigationPageManager.getInstance(getActivity()).refreshContent();
        }
    }

    /**
     * With no tabs this appends a new navigation tab and returns it.
     */
    private Tab lastTabOrNew(){
        return tabs != null && tabs.size()>0 ? tabs.get(tabs.size()-1) : newNavigationTab();
    }

    /**
     * True for web tabs opened from navigation, from outside or as a new tab; canGoBack then
     * reports true even with empty history, since handleBackFromType handles back for them.
     */
    private boolean isFromExternalPage(){
        return currentTab.getTabType() == ETabType.TYPE_WEBVIEW&&
            (currentTab.getWebFromType() == TabWebFromType.FROM_NAVIGATION
                ||currentTab.getWebFromType() == TabWebFromType.FROM_OUT
                ||currentTab.getWebFromType() == TabWebFromType.FROM_CREATE_TAB);
    }

    /**
     * Returns null when tabs is null. routeUrl reaches this when canAddTab is false, meaning the
     * list is null or already full.
     */
    private Tab getLastTab(){
        return tabs != null?tabs.get(tabs.size() - 1):null;
    }

    /**
     * When OrientationUtils reports 2, each tab is pushed to TabManager as an item; otherwise only
     * the count is sent.
     */
    public void updateTabCount(){
        if(tabs!=null){
            if(2== OrientationUtils.getOrientation(BrowserApplication.getInstance()))
                notifyTabList();
            else
                TabManager.getInstance().setTabCount(tabs.size());
        }
    }

    /**
     * Each call passes the total size together with one tab, e.g. three tabs give three calls with
     * size 3.
     */
    private void notifyTabList(){
        for(int i=0;i<tabs.size();i++){
            TabManager.getInstance().addTabItem(tabs.size(),tabs.get(i));
        }
    }

    public void updateNavigationButtons(){
        boolean canGoForward = canGoForward();
        boolean canGoBack = canGoBack();
        TabManager.getInstance().setForwardEnabled(canGoForward);
        TabManager.getInstance().setBackEnabled(canGoBack);
    }

    /**
     * Falls back to 0 when the current tab is not listed or the list is null, so callers inserting
     * at this index then insert at the front.
     */
    public int indexOfCurrentTab(){
        if(tabs != null){
            for(int n=0;n<tabs.size();n++){
                if(currentTab.equals(tabs.get(n))){
                    return n;
                }
            }
            return 0;
        }
        return 0;
    }

    public void restoreLastTab(){
        showTab(lastTabOrNew());
        TabManager.getInstance().notifyTabChanged();
    }

    /**
     * Removes the tab from the list and destroys it.
     */
    public  boolean closeTab(Tab tab){
        return removeTab(tab,true,true);
    }

    /**
     * Returns whether the tab was current; currentTab itself is not changed, so callers must show
     * another tab afterwards. Tabs not in the list are left alone and give false. isRemoveFromTabs
     * false keeps list positions intact, which destroyAll needs while iterating by index.
     */
    public boolean removeTab(Tab tab, boolean isRemoveFromTabs, boolean destroy) {
        boolean isCurrentTab = false;
        if (tabs != null && tabs.contains(tab)) {
            if (currentTab.equals(tab)) {
                isCurrentTab = true;
            }
            if (isRemoveFromTabs) {
                tabs.remove(tab);
            }
            if (destroy) {
                if (closedTabs.contains(tab)) {
                    closedTabs.remove(tab);
                }
                // Only web tab views are detached here; a navigation tab's view goes when the
                // container is next cleared.
                if (tab.getTabType() == ETabType.TYPE_WEBVIEW) {
                    View v = tab.getContentView();
                    if (v != null) {
                        container.removeView(v);
                    }
                }
                tab.onHide();
                tab.destroy();
            } else {
                tab.onHide();
                if (!closedTabs.contains(tab)) {
                    closedTabs.add(tab);
                }
            }
        }
        return isCurrentTab;
    }

    /**
     * Removes without taking tabs out of the list so the index loop stays valid, then destroys
     * parked tabs. Afterwards tabs is null, so adding methods recreate it.
     */
    public void destroyAll() {
        if (tabs == null) {
            return;
        }
        int numTabs = tabs.size();
        for (int i = 0; i < numTabs; i++) {
            removeTab(tabs.get(i), false, true);
        }
        if (closedTabs != null) {
            numTabs = closedTabs.size();
            for (int i=0; i<numTabs; i++) {
                Tab t = closedTabs.get(i);
                if (t != null) {
                    t.onHide();
                    t.destroy();
                }
            }
            closedTabs.clear();
            currentTab = null;
            tabs.clear();
            tabs = null;
        }
    }

    /**
     * Needs a current tab with a WebView. When its history is empty the tab is destroyed and its
     * child tab is shown; showTab ignores a null child.
     */
    public void replaceEmptyTab(){
        Tab tab = getCurrentTab();
        if(tab != null && tab.getWebView().copyBackForwardList().getSize() == 0){
            Tab childTab = tab.getChildTab();
            closeTab(tab);
            showTab(childTab);
            updateTabCount();
        }
    }

    /**
     * On a navigation tab, back goes to the home page's previous state and refreshes content that
     * is loading but not shown. On a pinned web tab it opens a navigation tab if the limit allows.
     */
    public void handleBackKey(){
        if(currentTab == null){
            return;
        }
        if(currentTab.getTabType()== ETabType.TYPE_NAVIGATION){
            NavigationPageManager.getInstance(getContext()).getNavigationPage().goBack();
            if(!((NavigationTab)currentTab).isContentShown() && ((NavigationTab)currentTab).isContentLoading())
                ((NavigationTab)currentTab).onRefresh();
        }
        else{
            if(currentTab.isPinned()){
                addTabIfPossible();
            }else {
                // The web tab is parked, not destroyed, and becomes the new navigation tab's
                // parent, so canGoForward and goBackToParent can bring it back. setParentTab reads
                // currentTab before showTab replaces it.
                removeTab(currentTab, true,false);
                Tab tab = newNavigationTab();
                tab.setParentTab(currentTab);
                showTab(tab);
                BrowserController.getInstance().updateTabView();
            }
        }
    }

    public void addTabIfPossible(){
        if(canAddTab()){
            showTab(newNavigationTab());
        } else {
          showTabLimitToast();
        }
    }

    /**
     * The view receives the live tabs list, not a copy.
     */
    public View createMultiWindowView(){
        MultiWindowView mvv = new MultiWindowView(getActivity());
        mvv.setup(this, tabs);
        mvv.setVisibility(View.VISIBLE);
        return mvv;
    }

    /**
     * Reinserts the current tab's child tab at index, or appends a new navigation tab when there
     * is none; either way the given tab becomes its parent.
     */
    public void openTabAt(Tab parent, int index){
        Tab tab = insertChildTab(index);
        if(tab == null){
            tab = newNavigationTab();
        }
        tab.setParentTab(parent);
        showTab(tab);
        TabManager.getInstance().onTabRestored();
    }

    /**
     * The parent argument is unused; the current tab's child is shown, and showTab returns false
     * if it is null.
     */
    public void openSiblingTab(Tab parent){
        showTab(currentTab.getChildTab());
        TabManager.getInstance().notifyTabChanged();
    }

    /**
     * Index must lie in 0..size; nothing is inserted when the current tab has no child.
     */
    private Tab insertChildTab(int index){
        Tab tab = currentTab.getChildTab();
        if(tab != null){
            tabs.add(index, tab);
            updateTabCount();
        }
        return tab;
    }

    public boolean canGoBack(){
        if(currentTab == null){
            return false;
        } else if(isFromExternalPage()){
            return true;
        } else {
            return  currentTab.canGoBack();
        }
    }

    /**
     * A stored parent tab counts as forward history, since goBackToParent can return to it.
     */
    public boolean canGoForward(){
        boolean canGoForward = false;
        if(currentTab != null){
            Tab parent = currentTab.getParentTab();
            canGoForward = currentTab.canGoForward()||parent != null;
        }
        return canGoForward;
    }

    /**
     * Returns true when back was consumed: a custom view was closed, the tab is at its start, or
     * its from-type was handled. A tab not at its start with no from-type returns false so the
     * caller handles back.
     */
    public boolean handleBackNavigation(){
        if(host.getControlPanel().isCustomViewShowing()){
           host.getControlPanel().hideCustomView();
           return true;
        }
        if(currentTab == null){
            return false;
        }
        if(!currentTab.isAtStart()){
            Tab.TabWebFromType webFromType = currentTab.getWebFromType();
            if(webFromType != null){
                // Blocks geolocation prompts until the current tab starts loading a page.
                setDialogsBlocked(true);
                handleBackFromType(currentTab,webFromType);
                updateTabCount();
                return true;
            }else {
                return false;
            }
        }
        return true;
    }

    /**
     * parent is the tab being left. FROM_CREATE_TAB destroys it, and because currentTab still
     * points to it until showTab, openSiblingTab can read its child. FROM_OUT also saves state and
     * sets the flag read by restoreIfExitedExternally. FROM_NAVIGATION reads the index before
     * removal, e.g. current at 2 of 4: after removal 3 remain and the child goes back to 2.
     */
    private void handleBackFromType(Tab parent, TabWebFromType webFromType){
        switch (webFromType){
            case FROM_CREATE_TAB:
                closeTab(currentTab);
                openSiblingTab(parent);
                break;
            case FROM_OUT:
                closeTab(currentTab);
                getActivity().moveTaskToBack(true);
                TabManager.getInstance().persistState();
                BrowserPrefs.setBoolean("exit_outer_call",true);
                break;
            case FROM_NAVIGATION:
                int index = indexOfCurrentTab();
                removeTab(currentTab, true, false);
                openTabAt(parent, index);
                break;
        }
    }

    /**
     * A root tab returns true without change; no current tab or no parent gives false. The parent
     * goes in at the current index, pushing the current tab one place on, e.g. [A,B,C] with B
     * current becomes [A,P,B,C], then B is parked, leaving [A,P,C].
     */
    public boolean goBackToParent(){
        boolean result =false;
        if(currentTab != null){
            if(currentTab.isRootTab()){
                result =true;
            }else {
                Tab parent=currentTab.getParentTab();
                if(parent!=null){
                    int index=indexOfCurrentTab();
                    tabs.add(index,parent);
                    removeTab(currentTab,true,false);
                    showTab(parent);
                    updateTabCount();
                    updateNavigationButtons();
                    TabManager.getInstance().notifyTabChanged();
                    result =true;
                }
            }
        }
        return result;
    }

    public void dismissPopups(){
        if(currentTab != null){
            currentTab.dismissPopups();
        }
    }

    public void reloadCurrentTab(){
        if(currentTab != null){
            currentTab.reload();
        }
    }

    public void stopCurrentTab(){
        if(currentTab != null){
            currentTab.stopLoading();
        }
    }

    public void suspendCurrentTab(){
        if(currentTab != null){
            currentTab.pauseView();
        }
    }

    public void restoreCurrentTab(){
        if(currentTab != null){
            currentTab.resumeView();
        }
    }

    public  Tab newTabAndShow(String url){
        Tab tab = newChildTab(url);
        showTab(tab);
        return tab;
    }

    /**
     * Empty URL or no current tab does nothing. A pinned web tab keeps its page and the URL opens
     * in a new appended tab; an unpinned one loads in place; a navigation tab is replaced.
     */
    public void loadUrlInCurrentTab(String url){
        if(TextUtils.isEmpty(url)||currentTab==null){
            return;
        }
        ETabType type = currentTab.getTabType();
        if(type == ETabType.TYPE_WEBVIEW){
            if(currentTab.isPinned()){
                Tab tab =newTabForUrl(url);
                showTab(tab);
            } else {
                currentTab.loadUrl(url);
            }
        }else if(type==ETabType.TYPE_NAVIGATION){
            openUrlReplacingNavTab(url);
        }
    }

    /**
     * The index is read before removal so the web tab takes the navigation tab's slot. The
     * navigation tab is parked and stored as the web tab's child, so back (FROM_NAVIGATION)
     * reinserts it through openTabAt.
     */
    private void openUrlReplacingNavTab(String url){
        int index=indexOfCurrentTab();

        removeTab(currentTab,true,false);

        Tab tab=newTabForUrl(url,index);
        tab.setWebFromType(TabWebFromType.FROM_NAVIGATION);
        tab.setChildTab(currentTab);

        showTab(tab);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Only request codes 201, 0xCC and 2016 are handled; other codes are ignored.
            case 201:
                handleActivityResult(resultCode, intent);
                break;
            // The settings screen (main menu) was left: the news on the home page takes the font
            // size chosen there.
            case 0xCC:
                applyFontSize();
                break;
            // The home card's city chooser: the card asks for the chosen city's weather.
            case 2016:
                if (Activity.RESULT_OK == resultCode && intent != null) {
                    NavPagerView.getInstance(this).requestWeather(intent.getStringExtra("cityid"));
                }
                break;
            default:
                break;
        }
    }
    private void applyFontSize() {
        // The settings list the sizes big, normal, small (indexes 0 to 2); the news the other way.
        MainView.FONTSIZE[] sizes = MainView.FONTSIZE.values();
        NavigationPageManager.getInstance(getContext()).getNavigationPage()
                .setFontSize(sizes[sizes.length - 1 - BrowserSettings.getFontSizeIndex()]);
    }

    /**
     * Needs RESULT_OK and an intent; the URL comes from the "result" extra.
     */
    private void handleActivityResult(int resultCode, Intent intent) {
        if(Activity.RESULT_OK == resultCode&&intent!=null){
            String url = intent.getExtras().getString(RESULT_KEY);
            TabManager.getInstance().handleResult(getContext(),url);
        }
    }

    public Activity getActivity(){
        return host.getActivity();
    }

    public Context getContext(){
        return host.getContext();
    }

    /**
     * False when the list is null, so routeUrl then handles the URL.
     */
    protected boolean canAddTab(){
        return tabs != null&&tabs.size()<maxTabCount;
    }

    /**
     * 从Intent中取出url，打开新标签页或复用已有标签页
     * @param intent
     */
    public void loadFromIntent(Intent intent){
        // The list is recreated after destroyAll, and all open dialogs and popups are closed
        // before new content is shown.
        if(tabs == null){
            tabs = new ArrayList<Tab>();
        }
        updateTabCount();

        DialogHelper.dismissJsDialogs();
        DialogHelper.dismissAllDialogs();
        DialogHelper.dismissWebPopupMenu();

        String url = extractUrl(intent);
        // Here go_search_page is tested against the IntentUtils URL and only reopens the last tab.
        // Otherwise, below the limit, a new tab is appended and shown; at the limit the last tab
        // is reused.
        if(isGoSearchPage(url)) {
            TabManager.getInstance().reopenLastTab();
            dismissPopups();
        } else {
            if(canAddTab()) {
                Tab tab=tabForUrl(intent,url);
                showTab(tab);
            } else {
                routeUrl(intent, url);
            }
            dismissPopups();
        }
    }

    /**
     * Returns "" when IntentUtils finds no URI, which tabForUrl turns into a navigation tab.
     */
    private String extractUrl(Intent intent){
        String url = "";
        Uri uri = IntentUtils.getUri(intent);
        if(uri != null){
            url = uri.toString();
        }
        Logger.info(TAG, "get url from intent: " + url);
        return url;
    }

    private Tab tabForUrl(Intent intent,String url){
        return TextUtils.isEmpty(url)?newNavigationTab():
            createTabFromIntent(intent,url);
    }

    /**
     * Acts on the last tab, not the current one. A web tab loads the URL in place; a navigation
     * tab is destroyed and replaced by an appended web tab, with no from-type when intent is null.
     * A null last tab or another type does nothing.
     */
    private void routeUrl(Intent intent, String url){
        Tab tabToCheck = getLastTab();
        if(tabToCheck != null){
            ETabType type = tabToCheck.getTabType();
            if(type == ETabType.TYPE_WEBVIEW) {
                tabToCheck.loadUrl(url);
            } else if(type == ETabType.TYPE_NAVIGATION){
                closeTab(tabToCheck);
                Tab tab =intent == null ?
                    newTabForUrl(url) :
                    createTabFromIntent(intent, url);
                showTab(tab);
            }
        }
    }

    /**
     * Always reuses the last tab as routeUrl does, whatever the tab limit.
     */
    public void loadUrl(String url){
        routeUrl(null,url);
    }

    /**
     * The flag is set by back from a FROM_OUT tab and cleared after every check, so the last tab
     * is restored once per such exit.
     */
    public void restoreIfExitedExternally(){
        if(BrowserPrefs.getBoolean2("exit_outer_call")){
            restoreLastTab();
        }
        BrowserPrefs.setBoolean("exit_outer_call",false);
    }

    /**
     * When no tabs remain, a navigation tab is created and shown so the screen is never left
     * empty.
     */
    public void ensureTabOnResume(){
        if(currentTab!=null){
            currentTab.onShow2();
        }
        if(tabs==null||tabs.size()==0){
            tabs=new ArrayList<>();
            Tab tab=newNavigationTab();
            showTab(tab);
        }
    }

    public void onPauseTabs(){
        if(currentTab!=null){
            currentTab.onHide();
        }
        dismissPopups();
    }

    /**
     * Drops all tab references and views without calling destroy on any tab, unlike destroyAll.
     */
    public void clearAllTabs(){
        clearContainer();
        NavPagerView.getInstance(this).resetTopContainer();
        if(tabs!=null){
            tabs.clear();
        }
        if(closedTabs!=null){
            closedTabs.clear();
        }
        currentTab=null;
    }

    private void resetInstance(){
        instance=null;
    }

    public void setDialogsBlocked(boolean dialogsBlocked){
        this.dialogsBlocked = dialogsBlocked;
    }

    /**
     * No prompt while the activity is finishing, the host is not resumed, or dialogs are blocked.
     */
    public void showGeolocationPrompt(String origin, GeolocationPermissions.Callback callback){
        if(TextUtils.isEmpty(origin)||callback==null){
            return;
        }

        if (!host.getActivity().isFinishing()&&host.isResumed()&&!dialogsBlocked) {
            DialogHelper.showGeolocationPrompt(getActivity(), origin, callback);
        }
    }

    public void dismissGeolocationPrompt(){
        DialogHelper.clearGeolocationPermissions();
    }

    /**
     * Same gates as the prompt: empty message, no result, finishing activity or paused host show
     * nothing.
     */
    public void showAlert(String url, String message, JsResult jsResult){
        if(TextUtils.isEmpty(message)||jsResult==null){
            return;
        }
        if(host.getActivity().isFinishing()||!host.isResumed()){
            return;
        }
        DialogHelper.showJsAlert(CommonUtils.getStringResource(R.string.web_alert),message,jsResult);
    }

    public void showConfirm(String url, String message, JsResult jsResult){
        if(TextUtils.isEmpty(message)||jsResult==null){
            return;
        }
        if(host.getActivity().isFinishing()||!host.isResumed()){
            return;
        }
        DialogHelper.showJsConfirm(CommonUtils.getStringResource(R.string.web_alert),message,jsResult);
    }

    public void showPrompt(String url, String message, String defaultValue, JsPromptResult jsResult){
        if(TextUtils.isEmpty(message)||jsResult==null){
            return;
        }
        if(host.getActivity().isFinishing()||!host.isResumed()){
            return;
        }
        DialogHelper.showJsPrompt(CommonUtils.getStringResource(R.string.web_alert),message,defaultValue,jsResult);
    }

    public void showTabLimitToast(){
        Toast.makeText(getContext(),getContext().getResources().getString(R.string.tab_count_max),Toast.LENGTH_SHORT).show();
    }

    public void clearCurrentTabState(){
        if(currentTab != null){
            currentTab.clearState();
        }
    }

    /**
     * Bars are refreshed before the current tab decides; with no tab the URL is not overridden.
     */
    public boolean shouldOverrideUrl(WebView view, String url){
        if(currentTab != null) {
            controlPanel.refreshBars();
            return currentTab.shouldOverrideUrl(view, url);
        }
        return  false;
    }

    public void onConfigurationChanged(Configuration configuration){
        TabFactory.getInstance().onConfigurationChanged(configuration);
    }

    /**
     * Skipped while TabManager has pending state. The current tab's WebView must be an LYWebView,
     * and only incognito ones publish their security state.
     */
    public void updateSecurityState() {
        if (currentTab == null) {
            return;
        }

        if (hasPendingState()) {
            return;
        }

        LYWebView webView = (LYWebView)currentTab.getWebView();
        if(webView == null || !webView.isTabIncognito()) {
            return;
        }
        SecurityState s = webView.getSecurityState();
        TabManager.getInstance().setSecurityState(s);
    }

    /**
     * Reports the current tab's hidden flag; false with no tab.
     */
    public boolean isCurrentTabPrivate(){
        return currentTab != null ? currentTab.isHidden() : false;
    }

    public void setCurrentTabDesktopMode(boolean settingValue){
        if(currentTab != null){
            currentTab.setDesktopMode(settingValue);
        }
    }

    /**
     * Disposes each listed tab together with its parent and child tabs; the loop stops at the
     * first null entry.
     */
    public void releaseAllTabs(){
        if(tabs == null){
            return;
        }
        for(int i=0; i<tabs.size(); i++){
            Tab tab = tabs.get(i);
            if(tab == null) {
                break;
            }
            tab.dispose();
            Tab parentTab = tab.getParentTab();
            if(parentTab != null){
                parentTab.dispose();
            }
            Tab childTab = tab.getChildTab();
            if(childTab != null){
                childTab.dispose();
            }
        }
    }

    /**
     * Needs a current tab; only navigation tabs resume their content.
     */
    public void expandNavigation(){
        if(currentTab.getTabType()==ETabType.TYPE_NAVIGATION)
            ((NavigationTab)currentTab).onResumeContent();
    }

    /**
     * Needs a current tab; only navigation tabs pause their content.
     */
    public void collapseNavigation(){
        if(currentTab.getTabType()==ETabType.TYPE_NAVIGATION)
            ((NavigationTab)currentTab).onPauseContent();
    }

    public void refreshNavigationData(){
        NavPagerView.getInstance(this).resetTopContainer();
    }

    public void resumeNavigationView(){
        NavPagerView.getInstance(this).resumeViewPager();
    }

    public void pauseNavigationView(){
        NavPagerView.getInstance(this).startTopContainer();
    }

    public void releaseNavigationView(){
        NavPagerView.getInstance(this).stopTopContainer();
    }

    public void showApps(List<HistoryItem> hotApps){
    }

    public void showWeather(WeatherBean weatherBean){
        NavPagerView.getInstance(this).updateWeather(weatherBean);
    }

}
