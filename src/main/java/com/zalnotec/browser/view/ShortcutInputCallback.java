/*
 * Callback that receives text entered as a shortcut input.
 */
package com.zalnotec.browser.view;

public interface ShortcutInputCallback {

    public void onShortcutInput(String text);
}
