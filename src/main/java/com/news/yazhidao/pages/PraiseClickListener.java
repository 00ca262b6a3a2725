/*
 * Click handler that toggles the news detail fragment's praise state and swaps the praise icon to
 * match.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.news.yazhidao.R;
import com.news.yazhidao.utils.AppLog;

class PraiseClickListener implements View.OnClickListener {

    final NewsDetailFgt newsDetailFgt;

    PraiseClickListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("aaa", "点击点赞");
        if (newsDetailFgt.isPraised) {
            newsDetailFgt.isPraised = false;
            newsDetailFgt.praiseImage.setImageResource(R.drawable.bg_normal_attention);
        } else {
            newsDetailFgt.isPraised = true;
            // Only switching praise on notifies praiseCallback, which must be set by then;
            // switching it off sends no notification.
            newsDetailFgt.praiseCallback.onPraised();
            newsDetailFgt.praiseImage.setImageResource(R.drawable.bg_attention);
        }
    }
}
