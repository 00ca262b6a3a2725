/*
 * Records on the SelectedGridView everything a drag needs: the positions, the item size, the
 * finger's offset inside the item, and a bitmap copy of the item shown floating.
 */
package com.news.yazhidao.widget.channel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a channel (not the first) lifts it: a floating copy follows the finger and the
 * channel's place stays empty.
 */
class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SelectedGridView grid;
    final MotionEvent downEvent;

    GridItemLongClickListener(SelectedGridView grid, MotionEvent downEvent) {
        this.grid = grid;
        // The press is copied because the system recycles the original event after dispatch; the
        // copy keeps the press coordinates until the long press fires.
        this.downEvent = MotionEvent.obtain(downEvent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unhandled, so the first channel can never be
        // dragged.
        if (position == 0) {
            return false;
        }
        // Ends any earlier drag before its fields are overwritten.
        grid.endDragMode();
        // All four positions start at the pressed item; a later move changes them.
        grid.dragPosition = position;
        grid.lastPosition = position;
        grid.targetPosition = position;
        grid.downPosition = position;
        // At least 1 pixel, because createBitmap throws for a zero width or height.
        grid.itemWidth = Math.max(view.getWidth(), 1);
        grid.itemHeight = Math.max(view.getHeight(), 1);
        // The finger's offset inside the item; a press 30 px right of an item whose left edge is
        // 100 gives 30 - 100 = -70.
        grid.touchOffsetX = (int) downEvent.getX() - view.getLeft();
        grid.touchOffsetY = (int) downEvent.getY() - view.getTop();
        Bitmap bitmap = Bitmap.createBitmap(grid.itemWidth, grid.itemHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Raw coordinates are screen positions, so the floating copy starts under the finger.
        grid.showDragImage(bitmap, (int) downEvent.getRawX(), (int) downEvent.getRawY());
        if (grid.vibrator != null) {
            grid.vibrator.vibrate(50);
        }
        // INVISIBLE rather than GONE keeps the item's place in the grid empty instead of closing
        // it up.
        view.setVisibility(View.INVISIBLE);
        // False means no move animation is running yet; MoveAnimationListener sets it while one
        // runs.
        grid.isDragging = false;
        // Stops parent views from taking the following touch events during the drag.
        grid.requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
