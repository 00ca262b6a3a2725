package com.news.yazhidao.pages;

import com.google.gson.reflect.TypeToken;
import com.news.yazhidao.entity.NewsFeed;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList<NewsFeed> for Gson deserialization.
 */
class NewsFeedListTypeToken extends TypeToken<ArrayList<NewsFeed>> {

    final NewsFeedFgt fragment;

    NewsFeedListTypeToken(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }
}
