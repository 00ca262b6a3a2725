/*
 * When run, starts a channel item's move animation from curr toward the last visible cell of the
 * activity's target grid. It then marks the item's position for removal in the user adapter.
 */
package com.news.yazhidao.pages;

import android.view.View;
import android.widget.ImageView;

import com.news.yazhidao.entity.ChannelItem;

class FlyToChannelRunnable implements Runnable {
    final ChannelOperateAty activity;
    final ImageView imageView;
    final int[] curr;
    final ChannelItem cp;
    final int position;

    FlyToChannelRunnable(ChannelOperateAty channeloperateaty, ImageView imageview, int ai[], ChannelItem channelitem, int j) {
        activity = channeloperateaty;
        imageView = imageview;
        curr = ai;
        cp = channelitem;
        position = j;
    }

    @Override
    public void run() {
        try {
            // Filled with the target cell's x and y in the window, which become the animation's
            // end point.
            int ai[] = new int[2];
            // getChildAt takes an index among visible children, not an adapter position, so the
            // first visible position is subtracted before the lookup.
            int k = activity.mTargetGrid.getLastVisiblePosition();
            View view1 = activity.mTargetGrid.getChildAt(k - activity.mTargetGrid.getFirstVisiblePosition());
            view1.getLocationInWindow(ai);
            activity.startMoveAnimation(imageView, curr, ai, cp, activity.mSourceGrid);
            activity.mUserAdapter.setRemovePosition(position);
            return;
        } catch (Exception exception) {
            return;
        }
    }
}
