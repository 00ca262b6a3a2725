/*
 * Dispatches taps on the toolbar's buttons by view id: each recognised button logs a statistics
 * event, then acts on the browser controller or on the toolbar itself. Ids not listed fall through
 * the switch and do nothing.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.utils.StatisticsHelper;

class MainMenuClickListener implements View.OnClickListener {
    final BrowserToolbar menu;

    MainMenuClickListener(BrowserToolbar menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.back:
                StatisticsHelper.onEventApp("mainmenu_back");
                BrowserController.getInstance().goBack();
                this.menu.hideMenu();
                break;
            case R.id.forward:
                StatisticsHelper.onEventApp("mainmenu_forward");
                BrowserController.getInstance().goForward();
                this.menu.hideMenu();
                // Only the forward case asks the control panel to refresh its bars after
                // navigating.
                BrowserController.getInstance().getControlPanel().refreshBars();
                break;
            case R.id.menu:
                StatisticsHelper.onEventApp("mainmenu_menu");
                // The menu button does not call hideMenu; it hands control to the toolbar's
                // onBackPressedState instead.
                this.menu.onBackPressedState();
                break;
            case R.id.home:
                StatisticsHelper.onEventApp("mainmenu_home");
                BrowserController.getInstance().goHome();
                this.menu.hideMenu();
                break;
            case R.id.tabs:
                StatisticsHelper.onEventApp("mainmenu_changtab");
                // The tabs case calls access$4100 on the toolbar and, unlike back, forward and
                // home, does not call hideMenu here; as the last case it needs no break.
                BrowserToolbar.access$4100(this.menu);
        }

    }
}
