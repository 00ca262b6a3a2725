/*
 * Click listener that hides the popup it was given, setting it to GONE on any click.
 */
package com.news.yazhidao.widget;

import android.view.View;

class DislikeHideClickListener implements View.OnClickListener {

    final FeedDislikePopupWindow popupWindow;

    DislikeHideClickListener(FeedDislikePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.setVisibility(View.GONE);
    }

}
