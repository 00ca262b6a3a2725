/*
 * Receives keyboard state changes from PhoneUi's keyboard-listening layout and looks up the
 * current web view on each one.
 */
package com.zalnotec.browser.controller.ui;

import com.zalnotec.browser.view.IndexCallback;

class KeyboardStateListener implements IndexCallback {
    final PhoneUi ui;
    KeyboardStateListener(PhoneUi ui){
        this.ui = ui;
    }
    @Override
    public void onIndexSelected(int state) {
        ui.getCurrentWebView();
    }

}
