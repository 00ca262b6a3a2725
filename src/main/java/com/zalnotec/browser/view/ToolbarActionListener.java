/*
 * Routes menu changes to BrowserToolbar by key. Key 1 passes the boolean to
 * onAdBlcokEnabledChanged, key 2 passes it to setTabsState, and any other key is ignored.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.widget.OnMenuChangeListener;

/**
 * 菜单状态改变的回调
 */
class ToolbarActionListener implements OnMenuChangeListener {
    final BrowserToolbar toolbar;

    ToolbarActionListener(BrowserToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onMenuChanged(int key, boolean value) {
        switch (key) {
            case 1:
                toolbar.onAdBlcokEnabledChanged(value);
                break;
            case 2:
                toolbar.setTabsState(value);
                break;
            default:
                break;
        }
    }
}
