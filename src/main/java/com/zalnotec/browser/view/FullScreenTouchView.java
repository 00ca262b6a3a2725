/*
 * A touch target used in full-screen mode. It records the screen size, passes touches to a
 * FullScreenTouchListener that holds this view, and restores the browser's bars when skipped. The
 * bounds and the raw and offset touch fields are package-visible. restoreLayout applies the stored
 * bounds again, while a configuration change clears them and skips the next restore.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotec.browser.R;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.ui.BrowserCallbacks;
import com.zalnotec.browser.utils.BrowserPrefs;

public class FullScreenTouchView extends View {
    /**
     * Stored position applied by restoreLayout; a 0 in any of the four counts as no stored
     * position.
     */
    int top, right, bottom, left;

    private static final int TOUCH_MARGIN = 10;

    int screenHeight;
    int screenWidth;

    int rawX;
    int rawY;
    int touchOffsetX;
    int touchOffsetY;
    /**
     * Set on a configuration change so the next restoreLayout returns without laying out; later
     * calls restore as usual.
     */
    private boolean skipNextLayout;

    public FullScreenTouchView(Context context) {
        super(context);
        init();
    }

    public FullScreenTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FullScreenTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        readScreenSize();
        setOnTouchListener(touchListener);
    }

    private void readScreenSize() {
        // Read at construction and again on each configuration change, since rotation swaps width
        // and height.
        screenHeight = DeviceInfo.getDisplayMetrics2().heightPixels;
        screenWidth = DeviceInfo.getDisplayMetrics2().widthPixels;
    }

    public void restoreLayout() {
        if (skipNextLayout) {
            skipNextLayout = false;
            return;
        }
        if (!isLayoutEmpty()) {
            layout(left, top, right, bottom);
        }
    }

    private boolean isLayoutEmpty() {
        // Any zero edge counts as unset, so bounds with left or top at 0 are also not restored.
        return left == 0 || top == 0 || right == 0 || bottom == 0;
    }

    private View.OnTouchListener touchListener = new FullScreenTouchListener(this);

    /**
     * Hides this view, saves that the title bar is shown, turns off touch on the current web tab,
     * then shows the top bar and expands the bottom bar.
     */
    final void onSkipClick() {
        BrowserCallbacks callback = BrowserController.getInstance().getControlPanel();
        callback.setFullScreenTouchVisibility(View.GONE);
        BrowserPrefs.setTitleBarShown(true);
        disableTabTouch();
        callback.showTopBar();
        callback.expandBottomBar();
    }

    private void disableTabTouch() {
        Tab currentTab = BrowserController.getInstance().getCurrentTab();
        // Only a WebTab has setTouchEnabled; with no tab or another tab type nothing changes.
        if (currentTab == null || (!(currentTab instanceof WebTab))) return;
        ((WebTab) currentTab).setTouchEnabled(false);
    }

    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshOnConfigChange(newConfig);
        // Set after the bounds are cleared, so the next restoreLayout call is skipped.
        skipNextLayout = true;
    }

    private void refreshOnConfigChange(Configuration newConfig) {
        readScreenSize();
        updateMargins();
        resetBounds();
    }

    private void resetBounds() {
        left = 0;
        top = 0;
        bottom = 0;
        right = 0;
    }

    private void updateMargins() {
        // The cast requires a RelativeLayout parent; the margins are read again because dimension
        // resources can differ per configuration.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.rightMargin = dimenPixels(R.dimen.browser_skip_right_margin);
        layoutParams.bottomMargin = dimenPixels(R.dimen.browser_skip_bottom_margin);
        setLayoutParams(layoutParams);
    }

    private int dimenPixels(int dimen) {
        // getDimension returns pixels as a float, and the cast drops the fraction.
        return (int) BrowserController.getInstance().getActivity().getResources().getDimension(dimen);
    }
}
