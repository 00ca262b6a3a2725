/*
 * ItemTouchHelper callback that runs dragging and swiping for a BaseTabAdapter. It reads the
 * adapter's long-press and swipe flags, sets the allowed directions by layout, and passes moves
 * and swipes on to the adapter. On every draw it checks whether the row has reached the header's
 * top edge. It tints the header's delete area to match and reports the state to the hover
 * listener. Swiped rows fade with distance, and clearView restores full opacity.
 */
package com.zalnotec.browser.extended.drag;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.view.adapter.OnlineAppViewHolder;

public class TabTouchCallback extends ItemTouchHelper.Callback {

    private final BaseTabAdapter adapter;
    private final String tag = "SimpleItemTouchHelperCallback";
    private DragHoverListener hoverListener;

    public TabTouchCallback(BaseTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        Logger.debug(tag, "isLongPressDragEnabled = ");
        return adapter.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        Logger.debug(tag, "isItemViewSwipeEnabled = ");
        return adapter.isSwipeEnabled();
    }

    /**
     * On a grid, rows drag in all four directions and swipe is off (swipe flags 0). On other
     * layouts, dragging is up and down and swiping is toward start or end.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }else{
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // The source holder must be an OnlineAppViewHolder, since it is cast here.
        float y = ((OnlineAppViewHolder)source).iconView.getY();
        int sourceViewType = source.getItemViewType();
        int targetViewType = target.getItemViewType();
        // A row can only be dropped on a row of the same view type, so items never swap with the
        // header.
        if (sourceViewType != targetViewType) {
            return false;
        }
        // These adapter positions include the header offset.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        adapter.onItemSwiped(viewHolder.getAdapterPosition());
    }

    public static final float ALPHA_FULL = 1.0f;

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Runs on every draw frame for drags and swipes alike; it returns early when there is no
        // header.
        dispatchHoverState(viewHolder, adapter.getHeaderView());

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            // For example, a 400-pixel-wide row swiped 100 pixels gets alpha 1 - 100/400 = 0.75,
            // reaching 0 at a full width.
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and idle frames use the default translation drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    private void dispatchHoverState(RecyclerView.ViewHolder selectedViewHolder, View headerView) {
        if(headerView == null){
            return;
        }
        boolean isHovering = isHoveringHeader(selectedViewHolder, headerView);
        // The header tint is applied even when no hover listener is set.
        if (hoverListener != null) {
            hoverListener.onHoverChanged(isHovering, selectedViewHolder);
        }

    }

    /**
     * Compares window coordinates. The row hovers once its top, minus a tenth of its height, is at
     * or above the header's top. With the header at 100 and a row 200 high, a row top of 120 gives
     * 100 ≤ 100 and hovers; a row top of 121 does not.
     */
    private boolean isHoveringHeader(RecyclerView.ViewHolder selectedViewHolder, View headerView) {
        int[] headerViewLocation = new int[2];
        headerView.getLocationInWindow(headerViewLocation);
        // The header must contain a LinearLayout with id delete_layout; its background color shows
        // the hover state.
        final LinearLayout deleteLayout = (LinearLayout) headerView.findViewById(R.id.delete_layout);

        int y = headerViewLocation[1];

        boolean isHoveringHeader = false;
        // the dragged row's place in the window, as the header's
        int[] itemViewLocation = new int[2];
        selectedViewHolder.itemView.getLocationInWindow(itemViewLocation);

        if (itemViewLocation[1] - selectedViewHolder.itemView.getHeight() / 10 <= y) {
            isHoveringHeader = true;
            deleteLayout.setBackgroundColor(BrowserApplication.getInstance().getResources().getColor(R.color.tab_selector_delete_text_highlight_color));

        } else {
            deleteLayout.setBackgroundColor(BrowserApplication.getInstance().getResources().getColor(R.color.tab_selector_add_cancel_button_ripple_background_light));

        }
        return isHoveringHeader;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger.debug(tag, "onSelectedChanged actionState = " + actionState);
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Only holders that implement ItemTouchViewHolder are told; for HeaderViewHolder the
            // call does nothing.
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemTouchViewHolder = (ItemTouchViewHolder) viewHolder;
                itemTouchViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Resets the alpha a swipe may have lowered, since the view stays in use after the gesture
        // ends.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof ItemTouchViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    public void setHoverListener(DragHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }
}
