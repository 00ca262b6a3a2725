/*
 * Finds the views of the home tab's top bar and registers a pre-draw listener on the blue card. It
 * also registers two observers on the pager and stream observables, and keeps static heights that
 * those observers and other views read. Once the card is laid out, initLayout turns the measured
 * heights into the expanded and collapsed sizes and the scroll offsets. applyProgress then maps a
 * collapse progress onto the title shadows, and the remaining methods refresh the card's hot words
 * and weather and enable or dim it.
 */
package com.zalnotec.browser.view;

import android.view.View;
import android.view.ViewGroup;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.WeatherBean;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.ObjectPreferenceUtil;
import com.zalnotec.browser.viewobserver.MainViewPagerChangedObservable;
import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;
import com.zalnotec.browser.viewobserver.StreamViewChangedObservable;
import com.zalnotec.browser.viewobserver.ViewChangedObservableManager;

/**
 * The top of the home tab: the blue search card (search box, hot words, weather) over the pages,
 * and the news title bar. It shrinks while the pager scrolls to the online apps and while the
 * news stream opens; the heights it measures once laid out are shared with the other views that
 * follow those changes.
 */
public class NavPagerTopContainer {

    /** Height of the whole top when expanded, and when collapsed to the input line. */
    public static int expandedHeight;
    /**
     * These are static, so every container and listener shares one set; they stay zero until
     * initLayout has run, and HeaderHeightListener takes zero to mean not laid out yet.
     */
    public static int collapsedHeight;
    /** How far the parts above and below the input line move out. */
    public static int topScrollOffset;
    public static int bottomScrollOffset;

    ViewGroup topLayout;
    View mBlueLayout;
    View mBlueTop;
    View mInputLayout;
    View mInputSearchLayout;
    View mBlueBottom;
    View mBlueLayoutBg;
    View mSearchLayoutBg;
    View mNewsTitleLayout;
    View mTitleDarkShadow;
    View mTitleShadowTop;
    View mTitleShadowBottom;
    SearchLayout mSearchLayout;
    /**
     * Left padding of the input line, read once in initLayout.
     */
    int inputPadding;

    private ProcessViewChangedObserver mainObserver = new NavPagerTopMainObserver(this);
    private ProcessViewChangedObserver searchObserver = new NavPagerTopSearchObserver(this);

    public NavPagerTopContainer(ViewGroup topBar) {
        topLayout = topBar;
        mBlueLayout = topBar.findViewById(R.id.blue_layout);
        mBlueTop = topBar.findViewById(R.id.blue_top);
        mInputLayout = topBar.findViewById(R.id.input_layout);
        mInputSearchLayout = topBar.findViewById(R.id.input_search_layout);
        mBlueBottom = topBar.findViewById(R.id.blue_bottom);
        mBlueLayoutBg = topBar.findViewById(R.id.blue_layout_bg);
        mSearchLayoutBg = topBar.findViewById(R.id.search_layout_bg);
        mNewsTitleLayout = topBar.findViewById(R.id.news_title_layout);
        mTitleDarkShadow = topBar.findViewById(R.id.title_dark_shadow);
        mTitleShadowTop = topBar.findViewById(R.id.title_shadow_top);
        mTitleShadowBottom = topBar.findViewById(R.id.title_shadow_bottom);
        mSearchLayout = (SearchLayout) topBar.findViewById(R.id.search_layout);
        // Registered on the card's view tree observer, so it runs before a draw, once the card has
        // been measured.
        mBlueLayout.getViewTreeObserver().addOnPreDrawListener(new NavPagerTopPreDrawListener(this));
        ViewChangedObservableManager.getInstance(MainViewPagerChangedObservable.class)
                .addObserver(mainObserver);
        ViewChangedObservableManager.getInstance(StreamViewChangedObservable.class)
                .addObserver(searchObserver);
    }

    /**
     * Takes the heights, once the card and the hot-site header below it are laid out: expanded,
     * the top reaches over the header (the news stream starts under it); collapsed, it is the
     * input line.
     */
    final void initLayout() {
        // HotSiteContainer.topHeight must be set first; while it is still zero, the expanded
        // height is the card's alone.
        expandedHeight = mBlueLayout.getHeight() + HotSiteContainer.topHeight;
        topScrollOffset = mBlueTop.getHeight();
        bottomScrollOffset = mBlueBottom.getHeight();
        // The input line is what is left of the card without its top and bottom parts: a card of
        // 400 with parts of 120 and 100 collapses to 180, and with a 300 header the expanded
        // height is 700.
        collapsedHeight = mBlueLayout.getHeight() - topScrollOffset - bottomScrollOffset;
        inputPadding = mInputLayout.getPaddingLeft();
    }

    /**
     * The news title's shadows follow the collapse: the dark one fades in with it.
     */
    final void applyProgress(float progress) {
        mTitleDarkShadow.setAlpha(progress);
        // Any progress above zero shows both thin shadows; exactly zero hides them, so they take
        // no space.
        int shadowVisibility = progress > 0f ? View.VISIBLE : View.GONE;
        mTitleShadowTop.setVisibility(shadowVisibility);
        mTitleShadowBottom.setVisibility(shadowVisibility);
    }

    /**
     * Shows the hot words and the cached weather again.
     */
    public void reset() {
        // The hot words are fetched again in every case; the weather is redrawn only when a
        // reading was cached, and otherwise the card keeps what it shows.
        mSearchLayout.getHotWords();
        WeatherBean weatherBean = ObjectPreferenceUtil.getWeatherBean();
        if (weatherBean != null) {
            mSearchLayout.updateWeather(weatherBean);
        }
    }

    public void update(WeatherBean weatherBean) {
        mSearchLayout.updateWeather(weatherBean);
    }

    /**
     * Asks for the weather of the chosen city: the card shows it, or the error with its refresh.
     */
    public void requestWeather(String cityId) {
        // One object serves as both the success and the error listener; the city id is passed on
        // unchanged.
        SearchWeatherListener listener = new SearchWeatherListener(mSearchLayout);
        NetFacade.getInstance().requestWeather(listener, listener, null, null, null, cityId);
    }

    /**
     * While the online apps are edited the search card takes no touches.
     */
    public void start() {
        mSearchLayout.setEnabled(false);
        // Half alpha marks the card as inactive; stop restores full alpha and enables it again.
        mBlueLayout.setAlpha(0.5f);
    }

    public void stop() {
        mSearchLayout.setEnabled(true);
        mBlueLayout.setAlpha(1f);
    }
}
