/*
 * Runnable that flies a channel item from its start location towards the last visible cell of the
 * target grid. It reads the end point in window coordinates, starts the activity's move animation
 * with the source grid, then marks the item's position for removal in the user adapter.
 */
package com.news.yazhidao.pages;

import android.widget.ImageView;

import com.news.yazhidao.entity.ChannelItem;

class FlyItemRunnable implements Runnable {

    final ChannelOperateAty activity;

    final ImageView view;

    final int[] location;

    final ChannelItem item;

    final int position;

    FlyItemRunnable(ChannelOperateAty activity, ImageView view, int[] location, ChannelItem item, int position) {
        this.activity = activity;
        this.view = view;
        this.location = location;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // getLocationInWindow fills x and y here; the child index is last minus first visible
            // position, e.g. positions 3 to 10 on screen give child 7, the last one shown.
            int[] endLocation = new int[2];
            // 获取最后一个可见项的位置作为终点
            activity.mTargetGrid.getChildAt(activity.mTargetGrid.getLastVisiblePosition() - activity.mTargetGrid.getFirstVisiblePosition()).getLocationInWindow(endLocation);
            activity.startMoveAnimation(view, location, endLocation, item, activity.mSourceGrid);
            // The remove position is set only after the animation has started; if the child lookup
            // throws, neither step happens.
            activity.mUserAdapter.setRemovePosition(position);
        } catch(Exception e){}
    }
}
