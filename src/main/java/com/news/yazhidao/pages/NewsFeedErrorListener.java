/*
 * Handles a failed news request for the fragment. It hides the loading view and reacts to two
 * codes found in the error text. It then falls back to the cached channel list when nothing is
 * shown yet. Finally it calls dismissLoading and f() on the refresh view, and for loadType 1 it
 * scrolls back to the top.
 */
package com.news.yazhidao.pages;

import android.os.Handler;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.entity.User;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.manager.DataManager;
import com.news.yazhidao.utils.manager.LoginHelper;

import java.util.ArrayList;

class NewsFeedErrorListener implements Response.ErrorListener {

    final NewsFeedFgt fragment;

    final int loadType;

    NewsFeedErrorListener(NewsFeedFgt fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        // Codes are matched as substrings of the error's toString. For 2002 any tip row at
        // tipIndex is removed first (0 means none), then the tip text is shown and HideTipRunnable
        // hides it after 1000 ms.
        if (e.toString().contains("2002")) {
            if (fragment.tipIndex != 0) {
                fragment.feedList.remove(fragment.tipIndex);
                fragment.tipIndex = 0;
                fragment.newsAdapter.notifyDataSetChanged();
            }
            fragment.tipView.setText("已是最新数据");
            fragment.tipView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HideTipRunnable(this), 1000);
        } else if (e.toString().contains("4003")) {
            // The saved user is switched to utype 2 and saved before login; after login
            // RetryCallback repeats the load with this listener's loadType.
            User user = DataManager.getInstance(fragment.appContext).getUser(fragment.getActivity());
            user.setUtype("2");
            DataManager.getInstance(fragment.appContext).saveUser(user);
            LoginHelper.login(fragment.getActivity(), new RetryCallback(this));
        }
        // Only an empty feed list falls back to the cache; a list that is already shown is kept
        // unchanged after an error.
        if (ListUtil.isEmpty(fragment.feedList)) {
            ArrayList<NewsFeed> temp = fragment.dataManager.loadNewsList(fragment.channelId);
            if (ListUtil.isEmpty(temp)) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.feedList = temp;
                fragment.emptyView.setVisibility(View.GONE);
                fragment.newsAdapter.setData(temp);
                fragment.newsAdapter.notifyDataSetChanged();
                if (fragment.loadingView.getVisibility() == View.VISIBLE) {
                    fragment.loadingView.setVisibility(View.GONE);
                }
            }
        }
        fragment.dismissLoading();
        fragment.refreshView.f();
        if (loadType == 1) {
            fragment.refreshView.getRefreshableView().setSelection(0);
        }
    }
}
