/*
 * Handles the crash recovery bar. Close only hides the bar. The restore text hides it and reopens
 * each saved tab in order, using an incognito tab where the tab was incognito, and then reports
 * that the tabs were restored. Missing tab info or an empty tab list stops after hiding. The first
 * tab with an empty URL ends the loop at once: tabs opened before it stay open, and the restore
 * report and event are skipped.
 */
package com.zalnotec.browser.view;

import android.text.TextUtils;
import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.util.List;

class CrashRecoveryClickListener implements View.OnClickListener {
    final CrashRecoveryView owner;

    CrashRecoveryClickListener(CrashRecoveryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crash_close:
                owner.hide();
                break;
            case R.id.crash_text:
                owner.hide();
            if (owner.tabInfo == null) {
                return;
            }
            List<CrashRecoveryTabInfo.CrashRecoveryTab> tabs = owner.tabInfo.getTabs();
            if (tabs.size() <= 0) {
                return;
            }
            for (CrashRecoveryTabInfo.CrashRecoveryTab tab : tabs) {
                String url = tab.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (tab.isIncognito()) {
                    BrowserController.getInstance().openIncognitoTab(url);
                } else {
                    BrowserController.getInstance().openTab(url);
                }
            }

            BrowserController.getInstance().onTabsRestored();
            StatisticsHelper.onEventApp("crash_recovery_website");
        }
    }
}
