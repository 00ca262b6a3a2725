/*
 * Holds the views of one comment row, so CommentAdapter can take them from the row's tag instead
 * of looking them up again.
 */
package com.news.yazhidao.pages;

import android.widget.ImageView;

import com.news.yazhidao.widget.TextViewExtend;

class CommentViewHolder2 {
    ImageView avatar;
    final NewsCommentFgt fragment;
    TextViewExtend userName;
    TextViewExtend content;
    TextViewExtend timeView;

    CommentViewHolder2(NewsCommentFgt newscommentfgt) {
        fragment = newscommentfgt;
    }
}
