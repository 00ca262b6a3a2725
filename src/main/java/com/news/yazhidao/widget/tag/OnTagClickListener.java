/*
 * FeedDislikePopupWindow calls onTagClick with the index of the tapped tag.
 */
package com.news.yazhidao.widget.tag;

/**
 * A feedback tag of the source popup was clicked; tags are numbered from 0.
 */
public interface OnTagClickListener {
    void onTagClick(int position);
}
