/*
 * Ends the move animation of a channel item between two grids owned by a ChannelOperateAty. While
 * the animation runs, the activity's mIsMoving flag is true. At the end, the floating view is
 * removed from its container, and one adapter reveals the item while the other drops it.
 */
package com.news.yazhidao.pages;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.news.yazhidao.widget.channel.SelectedGridView;

class ChannelAnimationListener implements Animation.AnimationListener {
    final ChannelOperateAty activity;
    final GridView gridView;
    final ViewGroup container;
    final View view;

    ChannelAnimationListener(ChannelOperateAty channeloperateaty, ViewGroup viewgroup, View view1, GridView gridview) {
        activity = channeloperateaty;
        container = viewgroup;
        view = view1;
        gridView = gridview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Either may be null; then no view is removed, but the adapters are still updated.
        if (container != null && view != null) {
            container.removeView(view);
        }
        // Whether the grid passed in is a SelectedGridView decides which adapter reveals the item
        // and which removes its entry.
        if ((gridView instanceof SelectedGridView)) {
            activity.mUserAdapter.setVisible(true);
            activity.mUserAdapter.notifyDataSetChanged();
            activity.mOtherAdapter.removeHiddenItem();
        } else {
            activity.mOtherAdapter.setVisible(true);
            activity.mOtherAdapter.notifyDataSetChanged();
            activity.mUserAdapter.removeItem();
        }
        // Cleared last, after both adapters have been updated.
        activity.mIsMoving = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.mIsMoving = true;
    }
}
