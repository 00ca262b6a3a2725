/*
 * No-op callbacks for dialog buttons; subclasses override only the hook they need.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

public class ButtonAction {
    public void onAction(View view) {
    }

    public void onActionToggle(View view, boolean toggle) {
    }

    public void onActionId(int id) {
    }
}
