/*
 * Built once per tag by FeedDislikePopupWindow, with the tag's index in TAG_IDS as its position.
 */
package com.news.yazhidao.widget;

import android.view.View;

/**
 * A reason tag of the popup: tells the popup's listener its number.
 */
class DislikeTagClickListener implements View.OnClickListener {

    final FeedDislikePopupWindow popupWindow;
    final int position;

    DislikeTagClickListener(FeedDislikePopupWindow popupWindow, int position) {
        this.popupWindow = popupWindow;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after construction is used; while it is
        // unset, clicks do nothing.
        if (popupWindow.onTagClickListener != null) {
            popupWindow.onTagClickListener.onTagClick(position);
        }
    }
}
