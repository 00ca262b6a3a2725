/*
 * Relays stream toggles from the main pager: the flag goes to MainView's setAllowScorll, then true
 * calls onStreamOpened and false calls onStreamClosed.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.widget.ToggleListener;

class NavStreamToggleListener implements ToggleListener {
    final NavPagerController navPager;

    @Override
    public void onToggled(boolean flag) {
        Logger.debug("NavPagerContainer", (new StringBuilder())
                .append("onViewPagerStreamToggled : ").append(flag).toString());
        // Only the MainView step is skipped before attachNews; the browser controller is told in
        // either case.
        if (navPager.mainView != null)
            navPager.mainView.setAllowScorll(flag);
        if (flag)
            BrowserController.getInstance().onStreamOpened();
        else
            BrowserController.getInstance().onStreamClosed();
    }

    NavStreamToggleListener(NavPagerController navpagercontroller) {
        navPager = navpagercontroller;
    }
}
