/*
 * Gson type token for ArrayList of Element, which keeps the generic type at runtime; the
 * TopicSearchAty reference is only stored.
 */
package com.news.yazhidao.pages;

import com.google.gson.reflect.TypeToken;
import com.news.yazhidao.entity.Element;

import java.util.ArrayList;

class ElementListTypeToken extends TypeToken<ArrayList<Element>> {
    final TopicSearchAty activity;

    ElementListTypeToken(TopicSearchAty topicsearchaty) {
        activity = topicsearchaty;
    }
}
