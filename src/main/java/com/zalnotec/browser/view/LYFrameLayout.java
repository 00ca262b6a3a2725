/*
 * A base frame layout for views that redraw on theme change. It keeps the context, gives
 * subclasses an empty refresh to override, and offers helpers for a color from the main view's
 * resources and for the night-mode flag.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.Refreshable;

public class LYFrameLayout extends FrameLayout implements Refreshable {
    protected Context context;

    public LYFrameLayout(Context context) {
        super(context);
        this.context = context;
    }

    public LYFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LYFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void refresh() {
    	
    }
    
    protected int getThemeColor(int resId) {
        // The color comes from the controller's main view resources, not from this view's context.
        return BrowserController.getInstance().getMainView().getResources().getColor(resId);
    }

    protected boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }

}
