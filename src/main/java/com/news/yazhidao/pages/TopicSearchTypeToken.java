/*
 * Gson type token for ArrayList<NewsFeed>; subclassing keeps the generic element type available at
 * run time for parsing.
 */
package com.news.yazhidao.pages;

import com.google.gson.reflect.TypeToken;
import com.news.yazhidao.entity.NewsFeed;

import java.util.ArrayList;

class TopicSearchTypeToken extends TypeToken<ArrayList<NewsFeed>> {

    final TopicSearchAty activity;

    TopicSearchTypeToken(TopicSearchAty activity) {
        this.activity = activity;
    }
}
