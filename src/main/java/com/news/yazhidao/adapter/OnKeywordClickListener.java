/*
 * Callback for a keyword tapped to be searched again, handed the keyword.
 */
package com.news.yazhidao.adapter;

/**
 * A searched keyword was tapped to search it again.
 */
public interface OnKeywordClickListener {
    void onKeywordClick(String keyword);
}
