/*
 * Tracks, for a grid in edit mode, which cell the finger is over during a drag, and redraws the
 * items whenever that cell changes. A long press, through the listener set in init, turns edit
 * mode on. setEditMode resets the tracked cell, and touches only take the drag path while edit
 * mode is on.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid whose items are moved by dragging: a long press starts the edit mode, and while an item
 * is dragged the grid knows the cell under the finger, where it would land. Lifting the finger
 * ends the drag; the edit mode stays until it is ended.
 */
public class DragGridView extends GridView {

    private boolean editMode;
    private int newPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new DragGridLongClickListener(this));
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        newPosition = INVALID_POSITION;
        invalidateViews();
    }

    /**
     * The cell the dragged item is over, or INVALID_POSITION while nothing is dragged.
     */
    public int getNewPostion() {
        return newPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                // Positions off every cell are ignored, so the last cell hit stays the target
                // while the finger crosses the gaps between cells.
                if (position != INVALID_POSITION && position != newPosition) {
                    newPosition = position;
                    invalidateViews();
                }
                // Consumed so the grid does not scroll under the drag.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                newPosition = INVALID_POSITION;
                invalidateViews();
                // The event still goes on to the grid so it ends its own touch handling; edit mode
                // is kept.
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
