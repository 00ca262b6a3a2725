/*
 * Handles the news detail response for NewsDetailAty2. It hides progress and loading. A null
 * detail closes the activity with a toast; otherwise the detail is turned into the activity's
 * NewsFeed, bound to the page and helper, and its comment count is shown when nonzero.
 */
package com.news.yazhidao.pages;

import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.news.yazhidao.R;
import com.news.yazhidao.entity.NewsDetail;
import com.news.yazhidao.utils.AppLog;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.ToastUtil;

class NewsDetailResponseListener implements Response.Listener {
    final NewsDetailAty2 activity;

    NewsDetailResponseListener(NewsDetailAty2 newsdetailaty2) {
        activity = newsdetailaty2;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((NewsDetail) obj);
    }

    public void handleResponse(NewsDetail newsdetail) {
        activity.mProgressLayout.setVisibility(View.GONE);
        if (activity.mLoadingImage.getVisibility() == View.VISIBLE) {
            activity.mLoadingImage.setVisibility(View.GONE);
        }
        AppLog.debug("jigang", (new StringBuilder()).append("network success~~").append(newsdetail).toString());
        if (newsdetail == null) {
            ToastUtil.showToast("\u6B64\u65B0\u95FB\u6682\u65F6\u65E0\u6CD5\u67E5\u770B!");
            activity.finish();
        } else {
            // Set before binding, so anything bindNewsDetail reads from mNewsFeed already reflects
            // this detail.
            activity.mNewsFeed = activity.toNewsFeed(newsdetail);
            activity.bindNewsDetail(newsdetail);
            activity.mDetailHelper.setNewsDetail(newsdetail);
            // A count of zero leaves the badge and button as they were; e.g. 12 comments sets the
            // text "12" and the comment icon.
            if (newsdetail.getComment() != 0) {
                activity.mCommentCount.setVisibility(View.VISIBLE);
                activity.mCommentCount.setText((new StringBuilder()).append("").append(newsdetail.getComment()).toString());
                ImageView imageview1 = activity.mCommentButton;
                int i;
                // The text was just set from a number, so this picks the comment icon, not the
                // no-comment one.
                if (ListUtil.isEmpty(activity.mCommentCount.getText().toString())) {
                    i = R.drawable.btn_detail_no_comment;
                } else {
                    i = R.drawable.btn_detail_comment;
                }
                imageview1.setImageResource(i);
                return;
            }
        }
    }
}
