/*
 * Holds the views of one comment row so the news detail fragment can fill in the comment text,
 * user name, user icon and praise icon and count. Each view is looked up once from the row's item
 * view.
 */
package com.news.yazhidao.pages;

import android.view.View;
import android.widget.ImageView;

import com.news.yazhidao.R;
import com.news.yazhidao.widget.TextViewExtend;

class CommentViewHolder {

    final NewsDetailFgt newsDetailFgt;
    TextViewExtend commentContent;
    ImageView userIcon;
    TextViewExtend userName;
    ImageView praiseIcon;
    TextViewExtend praiseCount;

    public CommentViewHolder(NewsDetailFgt newsDetailFgt, View itemView) {
        this.newsDetailFgt = newsDetailFgt;
        // Each cast assumes the id maps to that widget type in the row layout, and an id missing
        // from the layout leaves its field null.
        commentContent = (TextViewExtend) itemView.findViewById(R.id.tv_comment_content);
        userIcon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
        userName = (TextViewExtend) itemView.findViewById(R.id.tv_user_name);
        praiseIcon = (ImageView) itemView.findViewById(R.id.iv_praise);
        praiseCount = (TextViewExtend) itemView.findViewById(R.id.tv_praise_count);
    }
}
