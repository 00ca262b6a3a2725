/*
 * Single-method callback that MainViewPager calls when the news stream opens or closes.
 */
package com.zalnotec.browser.widget;

/**
 * Told when a panel is opened (true) or closed (false).
 */
public interface ToggleListener {

    public void onToggled(boolean opened);
}
