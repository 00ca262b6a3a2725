/*
 * Releases the views bound into a NavPagerTopContainer: unbind nulls all twelve bound fields once
 * and then drops its reference, so a second unbind throws IllegalStateException.
 */
package com.zalnotec.browser.view;

import butterknife.Unbinder;

public class NavPagerTopContainerUnbinder<T extends NavPagerTopContainer> implements Unbinder {
    private T view;

    protected NavPagerTopContainerUnbinder(T t) {
        view = t;
    }

    @Override
    public final void unbind() {
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            clearViews(view);
            view = null;
        }
    }

    /**
     * Protected so a subclass can clear more fields; it runs before view is set to null, while the
     * target is still held.
     */
    protected void clearViews(T t) {
        t.mBlueLayout = null;
        t.mBlueTop = null;
        t.mInputLayout = null;
        t.mInputSearchLayout = null;
        t.mBlueBottom = null;
        t.mBlueLayoutBg = null;
        t.mSearchLayoutBg = null;
        t.mNewsTitleLayout = null;
        t.mTitleDarkShadow = null;
        t.mTitleShadowTop = null;
        t.mTitleShadowBottom = null;
        t.mSearchLayout = null;
    }
}
