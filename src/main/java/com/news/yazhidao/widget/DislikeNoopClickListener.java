/*
 * Click listener that holds a popup reference and does nothing when clicked.
 */
package com.news.yazhidao.widget;

import android.view.View;

class DislikeNoopClickListener implements View.OnClickListener {

    final FeedDislikePopupWindow popupWindow;

    DislikeNoopClickListener(FeedDislikePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Noop
    }

}
