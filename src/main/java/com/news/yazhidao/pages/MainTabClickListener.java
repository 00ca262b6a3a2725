/*
 * Reacts to tag clicks in MainAty. For tags 0 to 3 it removes the selected feed item, hides the
 * source popup and shows a feedback toast; any other index is ignored.
 */
package com.news.yazhidao.pages;

import android.os.Handler;
import android.view.View;

import com.news.yazhidao.utils.ToastUtil;
import com.news.yazhidao.widget.tag.OnTagClickListener;

class MainTabClickListener implements OnTagClickListener {
    final MainAty activity;
    Handler handler;

    MainTabClickListener(MainAty mainaty) {
        activity = mainaty;
        // Created on the thread that builds the listener, so posted work runs on that thread's
        // looper.
        handler = new Handler();
    }

    @Override
    public void onTagClick(int i) {
        switch (i) {
            default:
                return;

            case 0:
            case 1:
            case 2:
            case 3:
                activity.mNewsFeedAdapter.removeSelectedItem();
                activity.mSourcePopup.setVisibility(View.GONE);
                ToastUtil.showFeedbackToast(activity);
                // The runnable posted here does nothing when it runs 100 ms later.
                handler.postDelayed(new NoopRunnable(this), 100L);
                break;
        }
    }
}
