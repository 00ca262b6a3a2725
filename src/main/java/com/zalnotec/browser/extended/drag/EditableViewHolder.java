/*
 * Scales an item row of a BaseTabAdapter up by a tenth while it is dragged and back to normal size
 * when the drag ends.
 */
package com.zalnotec.browser.extended.drag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of an item row of a BaseTabAdapter: the row is lifted (drawn larger) while it is dragged
 * and put back when the drag ends.
 */
public class EditableViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder
{
    private static final float LIFTED_SCALE = 1.1f;

    final BaseTabAdapter adapter;

    public EditableViewHolder(BaseTabAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected()
    {
        itemView.setScaleX(LIFTED_SCALE);
        itemView.setScaleY(LIFTED_SCALE);
    }

    @Override
    public void onItemClear()
    {
        // Resets to exactly 1.0, the plain size of a row that is not lifted.
        itemView.setScaleX(1.0f);
        itemView.setScaleY(1.0f);
    }
}
