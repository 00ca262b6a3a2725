/*
 * Builds and drives the navigation page's content: createView inflates the layout once, binds
 * views, adds the hot-site panel and attaches a MainView whose news view, channel title and
 * channel pager it keeps. Two observers registered with the main-pager and stream observables move
 * those channel views, and a toggle listener installed through setPager relays stream open and
 * close. The remaining public methods forward settings to MainView and do nothing, or return
 * false, until attachNews has created it.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.news.yazhidao.entity.ChannelItem;
import com.zalnotec.browser.R;
import com.zalnotec.browser.viewobserver.MainViewPagerChangedObservable;
import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;
import com.zalnotec.browser.viewobserver.StreamViewChangedObservable;
import com.zalnotec.browser.viewobserver.ViewChangedObservableManager;
import com.zalnotec.browser.widget.MainViewPager;
import com.zalnotec.browser.widget.ToggleListener;

import java.util.List;

public class NavPagerController {

    /**
     * Matches the literal the observers and the toggle listener log under.
     */
    private final String TAG = "NavPagerContainer";
    public ViewGroup container;
    /**
     * Both set by attachNews and read by the stream and main-pager observers; null until then.
     */
    View channelTitle;
    View channelViewPager;
    MainView mainView;
    private HotSiteContainer hotSitePanel;
    private MainViewPager pager;
    /**
     * Field initializers run before the constructor body, so every observer exists when
     * registerObservers adds it.
     */
    private ToggleListener streamToggleListener = new NavStreamToggleListener(this);
    private ProcessViewChangedObserver mainPagerObserver = new NavMainPagerObserver(this);
    private ProcessViewChangedObserver streamObserver = new NavStreamObserver(this);
    private OnPageChangeListener pageChangeListener = new NoopPageChangeListener(this);

    public NavPagerController() {
        // Each new controller adds its observers to the shared observables. The page removes them
        // when it is released.
        registerObservers();
    }

    public View createView(Context context, FragmentActivity fragmentactivity) {
        // Only the first call inflates; later calls return the same container and ignore both
        // arguments.
        if (container == null) {
            // With a null root the layout is inflated without parent layout params.
            container = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.navigationpage_with_title, null);
            ButterKnife.bind(this, container);
            hotSitePanel = new HotSiteContainer(container);
            // HotSiteContainer finds its header inside container, and attachNews then appends the
            // news view after the inflated content.
            attachNews(fragmentactivity);
        }
        return container;
    }

    public void attachNews(FragmentActivity fragmentactivity) {
        // Every call builds a new MainView and appends its news view, so it needs container from
        // createView and replaces the channel views the observers move.
        mainView = new MainView(fragmentactivity);
        container.addView(mainView.getNewsView());
        channelTitle = mainView.getChannelTitle();
        channelViewPager = mainView.getChannelViewPager();
    }

    public void setPager(MainViewPager mainviewpager) {
        // A null pager is stored without a listener, which makes closeNews a no-op.
        if (mainviewpager != null) {
            mainviewpager.setStreamToggledListener(streamToggleListener);
        }
        pager = mainviewpager;
    }

    /**
     * Closes the news stream over the navigation page.
     */
    public void closeNews() {
        if (pager != null) {
            pager.closeStream();
        }
    }

    public HotSiteContainer getHotSitePanel() {
        return hotSitePanel;
    }

    public void registerObservers() {
        ViewChangedObservableManager.getInstance(MainViewPagerChangedObservable.class).addObserver(mainPagerObserver);
        ViewChangedObservableManager.getInstance(StreamViewChangedObservable.class).addObserver(streamObserver);
    }

    public void unregisterObservers() {
        ViewChangedObservableManager.getInstance(MainViewPagerChangedObservable.class).removeObserver(mainPagerObserver);
        ViewChangedObservableManager.getInstance(StreamViewChangedObservable.class).removeObserver(streamObserver);
    }

    public void refreshNews() {
        if (mainView != null)
            mainView.refreshNews();
    }

    public void setChannels(List<ChannelItem> list) {
        if (mainView != null)
            mainView.setChannels(list);
    }

    public void onActivityResult(int i, int j, Intent intent) {
        if (mainView != null)
            mainView.onActivityResult(i, j, intent);
    }

    public void setNoImageMode(boolean flag) {
        if (mainView != null)
            mainView.setNotShowImages(flag);
    }

    public void setFontSize(MainView.FONTSIZE fontsize) {
        if (mainView != null)
            mainView.setTextSize(fontsize);
    }

    public boolean isNewsShown() {
        return mainView != null && mainView.isNewsShown();
    }

    public void setKeepScreenOn(boolean flag) {
        if (mainView != null)
            mainView.setKeepScreenOn(flag);
    }


}
