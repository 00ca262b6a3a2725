/*
 * Shifts, fades and re-pads the top container as search progress goes from 0 to 1, with no range
 * check.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;

class NavPagerTopSearchObserver extends ProcessViewChangedObserver {
    final NavPagerTopContainer container;

    @Override
    public void doProcess(float f) {
        container.topLayout.setY(-f * (float) container.mBlueTop.getHeight());
        container.mBlueLayoutBg.setY(-f * (float) container.mBlueBottom.getHeight());
        container.mSearchLayoutBg.setAlpha(1.0F - f);
        // Fades 2.5 times faster than the search background, reaching 0 at progress 0.4.
        container.mBlueBottom.setAlpha(1.0F - 2.5F * f);
        // Padding moves from the input layout to the search layout; with inputPadding 40 at 0.25
        // they get 30 and 10.
        int i = (int) ((1.0F - f) * (float) container.inputPadding);
        container.mInputLayout.setPadding(i, 0, i, 0);
        i = (int) ((float) container.inputPadding * f);
        container.mInputSearchLayout.setPadding(i, 0, 0, 0);
    }

    NavPagerTopSearchObserver(NavPagerTopContainer navpagertopcontainer) {
        container = navpagertopcontainer;
    }
}
