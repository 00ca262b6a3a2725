/*
 * When run, applies zero-height layout params to PhoneUi's bottom container. collapseBottomBar
 * posts it so the change lands on a later message-loop turn.
 */
package com.zalnotec.browser.controller.ui;

import android.widget.RelativeLayout;

/**
 *
 *底部容器收起
 *
 */
class CollapseRunnable implements Runnable {

    final PhoneUi ui;
    final RelativeLayout.LayoutParams params;

    CollapseRunnable(PhoneUi ui,RelativeLayout.LayoutParams params){
        this.ui = ui;
        this.params = params;
    }

    @Override
    public void run() {
        ui.bottomContainer.setLayoutParams(params);
    }
}
