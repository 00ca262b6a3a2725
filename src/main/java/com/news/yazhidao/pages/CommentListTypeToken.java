/*
 * Gson type token for ArrayList of NewsDetailComment, which keeps the generic list type at runtime
 * despite erasure; the fragment reference is only stored.
 */
package com.news.yazhidao.pages;

import com.google.gson.reflect.TypeToken;
import com.news.yazhidao.entity.NewsDetailComment;

import java.util.ArrayList;

class CommentListTypeToken extends TypeToken<ArrayList<NewsDetailComment>> {
    final NewsCommentFgt fragment;

    CommentListTypeToken(NewsCommentFgt newscommentfgt) {
        fragment = newscommentfgt;
    }
}
