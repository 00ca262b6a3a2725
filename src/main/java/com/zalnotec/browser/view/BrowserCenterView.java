/*
 * A plain FrameLayout with the three standard view constructors, so it can be built in code or
 * inflated from XML.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The middle of the browser screen, between the address bar and the bottom bar, that holds the
 * tab's content.
 */
public class BrowserCenterView extends FrameLayout {

    public BrowserCenterView(Context context) {
        super(context);
    }

    public BrowserCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
