/*
 * Locks the grid while move animations run, and on the end of the recorded animation applies the
 * swap in the adapter and updates the positions.
 */
package com.news.yazhidao.widget.channel;

import android.view.animation.Animation;

import com.news.yazhidao.adapter.SelectedChannelAdapter;

/**
 * While channels make way no new reordering starts; when the last one has moved, the dragged
 * channel takes the target place.
 */
class MoveAnimationListener implements Animation.AnimationListener {

    final SelectedGridView grid;

    MoveAnimationListener(SelectedGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Any started animation marks the grid busy.
        grid.isDragging = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the animation whose toString matches lastAnimationInfo completes the move; the end
        // of any other one changes nothing and the grid stays busy.
        if (animation.toString().equals(grid.lastAnimationInfo)) {
            ((SelectedChannelAdapter) grid.getAdapter()).exchange(grid.dragPosition, grid.targetPosition);
            grid.lastPosition = grid.targetPosition;
            grid.dragPosition = grid.targetPosition;
            grid.isDragging = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
