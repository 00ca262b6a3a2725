/*
 * Reacts to tab selection in MainView. Indices 0 to 3 each clear the selected item in
 * selectedAdapter, hide the overlay, notify ActivityUtils and post an IdleRunnable to run 100 ms
 * later; any other index is ignored.
 */
package com.zalnotec.browser.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.news.yazhidao.utils.ActivityUtils;
import com.news.yazhidao.widget.tag.OnTabSelectListener;

/**
 * Title: TabSelectListener.java
 */
class TabSelectListener implements OnTabSelectListener {

    final MainView mainView;
    final FragmentActivity activity;

    Handler handler;

    TabSelectListener(MainView mainView, FragmentActivity activity) {
        this.mainView = mainView;
        this.activity = activity;
        // Handler() binds to the looper of the thread that creates this listener, which is where
        // the delayed runnable runs.
        handler = new Handler();
    }

    @Override
    public void onTabSelected(int tabIndex) {
        switch (tabIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                mainView.selectedAdapter.removeSelectedItem();
                mainView.overlayView.setVisibility(View.GONE);
                ActivityUtils.onTabSwitched(activity);
                // 延时加载待加载页面
                handler.postDelayed(new IdleRunnable(this), 100L);
                break;
            default:
                break;
        }
    }

}
