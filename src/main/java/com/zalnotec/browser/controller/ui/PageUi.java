/*
 * Contract for the page-level UI: loading and security state, operation status, title updates,
 * back and forward navigation, and page start and finish notifications.
 */
package com.zalnotec.browser.controller.ui;

import com.zalnotec.browser.controller.PageInfo;
import com.zalnotec.browser.controller.ThemeAware;
import com.zalnotec.browser.model.EOperationStatus;
import com.zalnotec.browser.view.PageState;

/**
 * PageController ui
 *
 */
public interface PageUi extends ThemeAware {

    @Override
    public void refreshTheme();

    public void setLoading(boolean inLoad);

    public void setSecurityState(PageState.SecurityState state);

    public void onOperationStatus(EOperationStatus status, PageInfo info);

    public void updateTitle();

    public void setCanGoBack(boolean canGoBack);

    public void onPageStarted();

    public void onPageFinished();

    public boolean goBack();

    public boolean goForward();

}
