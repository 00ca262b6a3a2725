/*
 * Click handler shared by ReloadErrorView's two buttons, dispatching on the clicked view's id.
 */
package com.zalnotec.browser.view;

import android.content.Intent;
import android.view.View;

import com.zalnotec.browser.R;

/**
 * Title: ReloadErrorClickListener.java
 */
class ReloadErrorClickListener implements View.OnClickListener {

    final ReloadErrorView view;

    ReloadErrorClickListener(ReloadErrorView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        handleClick(v.getId());
    }

    private void handleClick(int viewId) {
        switch (viewId) {
            case R.id.reload_button:
                // With no listener set, the reload button does nothing.
                if (view.reloadListener != null) {
                    view.reloadListener.onReload();
                }
                break;
            case R.id.set_button:
                openWifiSettings();
                break;
            default:
                break;
        }
    }

    private void openWifiSettings() {
        // The settings action string opens the system Wi-Fi screen; it is started from the view's
        // context, so that context must be able to start activities.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        view.context.startActivity(intent);
    }
}
