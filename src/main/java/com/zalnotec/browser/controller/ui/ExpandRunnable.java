/*
 * Posted by restoreBottomBar to apply the bottom container's params, already set to the bottom-bar
 * height, on a later message-loop turn.
 */
package com.zalnotec.browser.controller.ui;

import android.widget.RelativeLayout;

class ExpandRunnable implements Runnable {
    final PhoneUi ui;
    final RelativeLayout.LayoutParams params;
    ExpandRunnable(PhoneUi ui,RelativeLayout.LayoutParams params){
        this.ui = ui;
        this.params = params;
    }
    @Override
    public void run() {
        ui.bottomContainer.setLayoutParams(params);
    }
}
