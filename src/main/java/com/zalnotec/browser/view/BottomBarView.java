/*
 * The browser's bottom toolbar. The constructor binds the menu layout, registers with TabManager
 * and applies the current night-mode colour. Back and pause close whichever menu panel
 * getMenuAction reports. release must be called to undo the TabManager registration.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.TabManager;

/**
 * The toolbar at the bottom of the browser: back, forward, home, tabs (with their count) and the
 * main menu.
 */
public class BottomBarView extends BrowserToolbar {

    public BottomBarView(Context context) {
        super(context);
        bindMenuLayout();
        // Registration is paired with release, which unregisters. Without release, TabManager
        // keeps a reference to this view.
        TabManager.getInstance().register(this);
        refreshTheme();
    }

    @Override
    protected void inflateLayout() {
        // Inflated with a null parent, so the layout's root layout_ attributes are not applied
        // until the view is added somewhere.
        container = (RelativeLayout) inflater.inflate(R.layout.bottom_bar_tool_bar, null);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void setNightMode(boolean isNight) {
        int colorId = isNight ? R.color.toolbar_bg_night : R.color.toolbar_bg;
        // Reads the colour resource each time, so a theme switch takes effect on the next call.
        container.setBackgroundColor(context.getResources().getColor(colorId));
    }

    @Override
    public void refreshTheme() {
        setNightMode(NightModeManager.getInstance().isNightMode());
    }

    /**
     * The menu key opens or closes the main menu.
     */
    @Override
    public void onMenuOpened() {
        onBackPressedState();
    }

    /**
     * Back closes the menu panel that is open (main menu or tab switcher) before anything else.
     */
    @Override
    public boolean onBackPressed() {
        int action = getMenuAction();
        // A value of -1 means no panel is open. Returning false lets the caller handle back
        // itself.
        if (action == -1) {
            return false;
        }
        dismissMenu(action);
        return true;
    }

    @Override
    public void onPause() {
        // Passes whatever getMenuAction returns, including -1.
        dismissMenu(getMenuAction());
    }

    public void release() {
        TabManager.getInstance().unregister(this);
    }
}
