/*
 * Receives the element list for a topic search and stores it on TopicSearchAty. It works out how
 * many pages the list spans and shows the current page. An empty result shows the no-result views
 * and hides the hot words.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.android.volley.Response;
import com.news.yazhidao.entity.Element;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;

import java.util.ArrayList;

class TopicSearchElementsListener implements Response.Listener {
    final TopicSearchAty activity;

    TopicSearchElementsListener(TopicSearchAty topicsearchaty) {
        activity = topicsearchaty;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse(((ArrayList<Element>) obj));
    }

    public void handleResponse(ArrayList<Element> arraylist) {
        // Stored before the emptiness check, so a null or empty response also replaces earlier
        // elements.
        activity.mElements = arraylist;
        activity.mLoadingView.setVisibility(View.GONE);
        if (!ListUtil.isEmpty(activity.mElements)) {
            // elements are shown ten per page
            int j = activity.mElements.size() % 10;
            TopicSearchAty topicsearchaty = activity;
            int i;
            // Rounds up: 25 elements give 25 % 10 = 5, so 2 + 1 = 3 pages; 20 give exactly 2.
            if (j == 0) {
                i = activity.mElements.size() / 10;
            } else {
                i = activity.mElements.size() / 10 + 1;
            }
            topicsearchaty.mElementPageCount = i;
            // Post-increment: the current index is shown, and mElementPageIndex then points at the
            // next page.
            activity.showElementPage(activity.mElementPageIndex++);
            activity.mProgressView.setVisibility(View.GONE);
            return;
        } else {
            AppLog.debug("jigang", "-----No Date ~");
            activity.mNoResultImage.setVisibility(View.VISIBLE);
            activity.mNoResultText.setVisibility(View.VISIBLE);
            activity.mProgressView.setVisibility(View.GONE);
            activity.mHotWordsLayout.setVisibility(View.GONE);
            return;
        }
    }
}
