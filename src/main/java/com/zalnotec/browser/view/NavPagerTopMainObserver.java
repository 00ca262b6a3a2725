/*
 * Collapses the top search area as the main pager moves, for progress from 0 to 1; values outside
 * that range are ignored.
 */
package com.zalnotec.browser.view;

import android.view.View;
import android.view.ViewGroup;

import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;

class NavPagerTopMainObserver extends ProcessViewChangedObserver {
    final NavPagerTopContainer container;

    @Override
	public void doProcess(float f) {
        if (f < 0.0F || f > 1.0F)
            return;
        if (f == 1.0F) {
            // The blue layout is hidden only when fully collapsed.
            container.mBlueLayout.setVisibility(View.GONE);
        } else if (container.mBlueLayout.getVisibility() != View.VISIBLE) {
            container.mBlueLayout.setVisibility(View.VISIBLE);
        }
        // Worked case with expanded 600, collapsed 150 and f 0.5: gap 450, news title at minus
        // half its height, blue layout at -75, top layout height 600 - 150 = 450, scale 0.975.
        float f1 = NavPagerTopContainer.expandedHeight - NavPagerTopContainer.collapsedHeight;
        container.mNewsTitleLayout.setY(container.mNewsTitleLayout.getHeight() * (f - 1.0F));
        container.mBlueLayout.setY((-f * f1) / 3F);
        ViewGroup.LayoutParams layoutparams = container.topLayout.getLayoutParams();
        // The int cast truncates toward zero.
        layoutparams.height = (int) ((float) NavPagerTopContainer.expandedHeight - (f1 * f * 2.0F) / 3F);
        container.topLayout.setLayoutParams(layoutparams);
        float scale = 1.0F - 0.05F * f;
        container.mBlueTop.setScaleX(scale);
        container.mInputLayout.setScaleX(scale);
        container.mBlueBottom.setScaleX(scale);
        container.applyProgress(f);
    }

    NavPagerTopMainObserver(NavPagerTopContainer navpagertopcontainer) {
        container = navpagertopcontainer;
    }
}
