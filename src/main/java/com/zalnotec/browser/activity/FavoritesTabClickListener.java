package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.R;

/**
 * Maps the favorites and history tabs to pages 0 and 1; any other id is ignored.
 */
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
            case R.id.favorites_tab:
                this.activity.selectTab(0);
                break;
            case R.id.history_tab:
                this.activity.selectTab(1);
        }
    }
}
