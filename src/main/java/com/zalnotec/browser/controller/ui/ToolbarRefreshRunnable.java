/*
 * Posted after a configuration change to re-apply the saved title-bar visibility through
 * refreshTitleBar.
 */
package com.zalnotec.browser.controller.ui;

class ToolbarRefreshRunnable implements Runnable {
    final  PhoneUi ui;
    ToolbarRefreshRunnable(PhoneUi ui){
        this.ui = ui;
    }
    @Override
    public void run() {
        ui.refreshTitleBar();
    }
}
