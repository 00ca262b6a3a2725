/*
 * Gson type token for NewsDetail; the activity reference is only stored.
 */
package com.news.yazhidao.pages;

import com.google.gson.reflect.TypeToken;
import com.news.yazhidao.entity.NewsDetail;

class NewsDetailTypeToken extends TypeToken<NewsDetail> {
    final NewsDetailAty2 activity;

    NewsDetailTypeToken(NewsDetailAty2 newsdetailaty2) {
        activity = newsdetailaty2;
    }
}
