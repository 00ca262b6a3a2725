/*
 * Lets a listener written with onTabSelected be used wherever an OnTagClickListener is needed.
 */
package com.news.yazhidao.widget.tag;

/**
 * The same listener as OnTagClickListener under the name the browser's popup listener uses.
 */
public interface OnTabSelectListener extends OnTagClickListener {
    void onTabSelected(int position);

    @Override
    default void onTagClick(int position) {
        onTabSelected(position);
    }
}
