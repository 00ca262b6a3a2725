/*
 * Contract for a themeable browser component: visibility, show, hide and refresh hooks, plus
 * incognito and full-screen switches.
 */
package com.zalnotec.browser.controller.ui;

import com.zalnotec.browser.controller.ThemeAware;

public interface BrowserUi extends ThemeAware {

    @Override
    public void refreshTheme();

    public boolean isVisible();

    public void setVisibility(int visibility);

    public void onShow();

    public void refresh(boolean needToRefresh);

    public void onHide();

    public void setIncognito(boolean realIncognito);

    public void setFullScreen(boolean enableFullScreen);
}
