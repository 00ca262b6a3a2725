/*
 * Gson type token subclass that keeps the generic type, an ArrayList of NewsDetailComment, at
 * runtime so comment JSON can be parsed into that list type.
 */
package com.news.yazhidao.pages;

import com.google.gson.reflect.TypeToken;
import com.news.yazhidao.entity.NewsDetailComment;

import java.util.ArrayList;

class NewsDetailCommentListTypeToken extends TypeToken<ArrayList<NewsDetailComment>> {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailCommentListTypeToken(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }
}
