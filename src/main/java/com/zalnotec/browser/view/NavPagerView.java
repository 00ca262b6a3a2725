/*
 * Singleton that builds and drives the home screen's navigation pager. The constructor inflates
 * the layout. It creates one page per navigation cell type from TabFactory, wires the adapter, the
 * indicator and the top container, then reloads every page. Resume, pause, configuration and
 * reload calls fan out to each page in list order. Back handling checks the navigation page's news
 * view first, then the online apps page. The instance stays bound to the first TabController
 * passed in until clearInstance drops it.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabController;
import com.zalnotec.browser.controller.TabFactory;
import com.zalnotec.browser.model.ETabCellType;
import com.zalnotec.browser.model.ETabType;
import com.zalnotec.browser.model.TabConfig;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.view.adapter.NavigationAdapter;
import com.zalnotec.browser.widget.LYNavigationIndicator;
import com.zalnotec.browser.widget.MainViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavPagerView {

    /**
     * Index recorded as current during view setup.
     */
    private static final int initialPage = 0;

    private static NavPagerView instance;
    /**
     * 导航网页的地址
     */
    private static final String NAV_URL = "http://nav.example";
    /**
     * Package-private so PageChangeListener can read it. Its order matches the cell order and the
     * adapter positions.
     */
    List<NavigationPage> pages = new ArrayList<NavigationPage>();
    /**
     * Updated only through setCurrentIndex. getNextIndex reads it to pick the next page.
     */
    private int currentIndex;
    private NavigationAdapter adapter;
    private View rootView;
    private MainViewPager viewPager;
    /**
     * Created lazily, so every ONLINEAPPS cell shares one page.
     */
    private NavigationPage onlineAppsPage;

    private LYNavigationIndicator indicator;

    /**
     * Registered on the indicator, not the pager, so selection events reach it through the
     * indicator.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    public ViewGroup topBar;
    protected TabController controller;
    protected Context context;
    private NavPagerTopContainer topContainer;

    /**
     * initViews must run before reloadPages, which uses rootView and topContainer.
     */
    private NavPagerView(TabController tabController) {
        this.controller = tabController;
        context = tabController.getContext();
        initViews();
        reloadPages();
    }

    /**
     * Once an instance exists, the argument is ignored, even if it is a different controller.
     */
    public static NavPagerView getInstance(final TabController tabController) {

        if (instance == null) {
            instance = new NavPagerView(tabController);
        }

        return instance;
    }

    private void initViews() {

        rootView = LayoutInflater.from(context).inflate(R.layout.content_model_navigation, null);

        // The pager is looked up before createAdapter, because createPage hands it to
        // NavigationPageManager and OnlineAppsPage.
        viewPager = (MainViewPager) rootView.findViewById(R.id.navigation_viewpager);

        adapter = createAdapter();

        viewPager.setAdapter(adapter);
        setupIndicator();
        // Only records the index and does not move the pager.
        setCurrentIndex(initialPage);

        topBar = (ViewGroup) rootView.findViewById(R.id.top_bar);
        // Built last, which is why reloadPages checks it for null.
        topContainer = new NavPagerTopContainer(topBar);
    }

    private void setupIndicator() {
        indicator = (LYNavigationIndicator) rootView.findViewById(R.id.home_navigation_indicator);
        indicator.setViewPager(viewPager);
        indicator.setPageColor(context.getResources().getColor(
                R.color.page_indicator_default_color));
        indicator.setFillColor(context.getResources().getColor(
                R.color.page_indicator_fill_color));
        indicator.setRadius(context.getResources().getDimension(
                R.dimen.radius_small));
        indicator.setStrokeColor(context.getResources().getColor(
                R.color.page_indicator_default_color));
        indicator.setStrokeWidth(0);
        indicator.setSnap(true);
        indicator.setOnPageChangeListener(pageChangeListener);
    }

    public void selectFirstPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    public MainViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Wraps around. With 3 pages and currentIndex 2, getNextIndex returns 0 and the pager shows
     * the first page.
     */
    public void selectNextPage() {
        int selectItem = getNextIndex();
        if (viewPager != null) {
            viewPager.setCurrentItem(selectItem);
        }
    }

    public boolean isViewPagerInteractive() {
        boolean isViewPagerInteractive = false;
        if (viewPager != null) {
            isViewPagerInteractive = viewPager.isInteractive();
        }
        return isViewPagerInteractive;
    }

    public boolean canPageRight() {
        boolean canPageRight = false;
        if (viewPager != null) {
            canPageRight = viewPager.canPageRight();
        }
        return canPageRight;
    }

    /**
     * With an empty list, 0 < -1 is false, so the result is 0.
     */
    private int getNextIndex() {
        int nextIndex;
        int size = pages.size();
        if (currentIndex < size - 1) {
            nextIndex = currentIndex + 1;
        } else {
            nextIndex = 0;
        }
        return nextIndex;
    }

    /**
     * Called from PageChangeListener whenever the indicator reports a selection.
     */
    void setCurrentIndex(int index) {
        currentIndex = index;
        onPageChanged(index);
    }

    private void onPageChanged(int index) {
        switch (index) {
            default:
                break;
        }
    }

    private NavigationAdapter createAdapter() {
        List<ETabCellType> navigationCells = TabFactory.getInstance().getNavigationCells();
        int size = navigationCells.size();
        for (int i = 0; i < size; i++) {
            ETabCellType eTabCellType = navigationCells.get(i);

            // createPage returns null for cell types it does not handle, and that null is added to
            // pages as is.
            NavigationPage page = createPage(eTabCellType);
            pages.add(page);
        }

        return new NavigationAdapter(context, pages);
    }

    private NavigationPage createPage(ETabCellType type) {
        NavigationPage eachPage = null;

        switch (type) {
            // A news cell gets a web page titled with NAV_URL.
            case TABPAGE_TYPE_NEWS:
                eachPage = createNavigationPage(ETabType.TYPE_NAVIGATION);
                break;
            case TABPAGE_TYPE_NAV:
                // A nav cell reuses the shared page from NavigationPageManager, built with the
                // application context, and gives it this pager.
                eachPage = NavigationPageManager.getInstance(context.getApplicationContext())
                        .getNavigationPage();
                NavigationPageManager.getInstance(context.getApplicationContext()).setPager(
                        viewPager);
                break;

            case TABPAGE_TYPE_ONLINEAPPS:
                eachPage = getOnlineAppsPage();
                break;
            default:
                break;

        }
        return eachPage;
    }

    private NavigationPage createNavigationPage(ETabType type) {
        TabConfig tabConfig = new TabConfig();
        tabConfig.setTitle(NAV_URL);
        // Each call builds a new page with a fresh TabConfig.
        return new NavigationWebPage(controller, tabConfig);
    }

    public View getRootView() {
        return rootView;
    }

    private NavigationPage getOnlineAppsPage() {
        if (onlineAppsPage == null) {
            onlineAppsPage = new OnlineAppsPage(controller, viewPager);
        }
        return onlineAppsPage;
    }

    /**
     * Returns true whenever online apps is showing or the navigation page is empty. Otherwise the
     * result follows whether the pager is interactive.
     */
    public boolean canHandleBack() {
        boolean canHandleBack;
        if (!isOnlineAppsShowing() && !NavigationPageManager.getInstance(context).getNavigationPage().isEmpty()) {
            canHandleBack = isViewPagerInteractive();
        } else {
            canHandleBack = true;
        }
        return canHandleBack;
    }

    public boolean handleBack() {
        NavigationPageView navigationPage = NavigationPageManager.getInstance(context).getNavigationPage();
        // A visible news view takes priority. Only when it is hidden does online apps get the back
        // press. The method returns false when neither handles it.
        if (navigationPage.isNewsShown()) {
            navigationPage.goBack();
            return true;
        }
        return onlineAppsPage != null && onlineAppsPage.handleBack();
    }

    public boolean isOnlineAppsShowing() {
        return onlineAppsPage != null && onlineAppsPage.isShown();
    }

    public void onResume() {
        int size = pages.size();
        for (int i = 0; i < size; i++) {
            pages.get(i).onResume();
        }
    }

    public void onPause() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).onPause();
        }
    }

    public void onDestroyView() {
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (pages != null) {
            int size = pages.size();
            for (int vpGroupCounter = 0; vpGroupCounter < size; vpGroupCounter++) {
                pages.get(vpGroupCounter).onConfigurationChanged(configuration);
            }
        }
    }

    /**
     * Order: background first, then the search layout refresh, then each page's reload.
     */
    public void reloadPages() {
        applyBackground();
        if (topContainer != null) {
            topContainer.mSearchLayout.refresh();
        }
        if (pages != null) {
            int size = pages.size();
            for (int vpGroupCounter = 0; vpGroupCounter < size; vpGroupCounter++) {
                pages.get(vpGroupCounter).reload();
            }
        }
    }

    private void applyBackground() {
        // Uses the content_background resource color for the root view's background.
        int bg = getColor6(R.color.content_background);

        if (isSettingEnabled()) {
        }

        rootView.setBackgroundColor(bg);
    }

    private boolean isSettingEnabled() {
        boolean isSettingEnabled = (NightModeManager.getInstance().isNightMode());
        return isSettingEnabled;
    }

    private int getColor6(int colorId) {
        Resources resources = context.getResources();
        int color = resources.getColor(colorId);
        return color;
    }

    public void hideIndicator() {
        indicator.setVisibility(View.GONE);
    }

    public void showIndicator() {
        indicator.setVisibility(View.VISIBLE);
    }

    /**
     * This and the other topContainer methods below rely on the constructor having run initViews.
     */
    public void resetTopContainer() {
        topContainer.reset();
    }

    public void updateWeather(WeatherBean bean) {
        topContainer.update(bean);
    }

    public void requestWeather(String cityId) {
        topContainer.requestWeather(cityId);
    }

    public void startTopContainer() {
        topContainer.start();
    }

    public void stopTopContainer(){
        topContainer.stop();
    }

    public void updateData(List<HistoryItem> items) {

    }

    /**
     * Null-guarded like the other pager calls and forwarded to MainViewPager.
     */
    public void pauseViewPager() {
        if(viewPager != null){
            viewPager.pause();
        }
    }

    public void resumeViewPager(){
        if(viewPager != null){
            viewPager.resume();
        }
    }

    /**
     * The next getInstance call builds new views, pages and an adapter from scratch.
     */
    public static void clearInstance() {
        instance = null;
    }
}
