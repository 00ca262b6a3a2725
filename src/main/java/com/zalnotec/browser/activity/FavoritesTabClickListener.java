/*
 * Tab-icon click handler: the first icon selects tab 0 and the second selects tab 1 through
 * onTabChanged, matching the page indices the pager reports. Other ids are ignored.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

class FavoritesTabClickListener
        implements View.OnClickListener {
    final FavoritesActivity activity;

    FavoritesTabClickListener(FavoritesActivity paramFavoritesActivity) {
        this.activity = paramFavoritesActivity;
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                break;
            case R.id.tab_first_icon:
                this.activity.onTabChanged(0);
                break;
            case R.id.tab_second_icon:
                this.activity.onTabChanged(1);
        }
    }
}
