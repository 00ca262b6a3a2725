/*
 * Dispatches clicks in the multi-window view by view id: the incognito icon toggles and stores
 * private mode, the new-tab icon adds a tab, and the mode icon and any other id only close the
 * menu. All state it changes lives on the MultiWindowView it was built with.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.StatisticsHelper;

/**
 * Handles the multi-window buttons. The default branch behaves the same as the back button.
 */
class MultiWindowClickListener implements View.OnClickListener {
    final MultiWindowView multiWindow;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.incognito_icon:
                // The flag is flipped first, so the statistic label, the toast and the stored
                // preference all describe the new mode: "1" when switching on, "0" when switching
                // off.
                multiWindow.incognito = !multiWindow.incognito;
                if (multiWindow.incognito) {
                    StatisticsHelper.onEventLabelApp("mainmenu_invisiblemode", "1");
                    CommonUtils.showCenteredToast(multiWindow.context, R.string.incognito_mode_on);
                } else {
                    StatisticsHelper.onEventLabelApp("mainmenu_invisiblemode", "0");
                    CommonUtils.showCenteredToast(multiWindow.context, R.string.incognito_mode_off);
                }

                BrowserPrefs.setFlag("key_incognito", this.multiWindow.incognito);
                // Runs last, once both the flag and the preference hold the new mode.
                multiWindow.updateIncognitoIcon();
                break;
            // The new-tab button leaves the window and adds a tab only if a controller exists.
            // Without one it does nothing.
            case R.id.new_tab_icon:
                if (multiWindow.tabController != null) {
                    // The menu closes before the add attempt, and tab listeners are notified only
                    // after it.
                    multiWindow.closeMenu();
                    multiWindow.tabController.addTabIfPossible();
                    TabManager.getInstance().notifyTabsChanged();
                }
                break;
            case R.id.mode_icon:
                multiWindow.closeMenu();
                break;
            default:
                multiWindow.closeMenu();
                break;
        }
    }

    MultiWindowClickListener(MultiWindowView multiwindowview) {
        multiWindow = multiwindowview;
    }
}
