/*
 * Base RecyclerView adapter for a reorderable tab grid. It holds the item list and an optional
 * header view; when the header is set, it takes adapter position 0 and every item moves down by
 * one. Subclasses create and bind the item holders. onBindViewHolder wires click, long-click and
 * drag-touch listeners, and these read and write the adapter's shared state: currentItem,
 * currentPosition, dragMode and longPressDragEnabled. A TabTouchCallback reads the long-press and
 * swipe flags and reports moves and swipes through the ItemMoveCallback methods, which do nothing
 * here unless overridden.
 */
package com.zalnotec.browser.extended.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseTabAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveCallback {

    /**
     * View-type codes returned by getItemViewType; HeaderSpanSizeLookup checks TYPE_HEADER to
     * widen the header row.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public RecyclerView recyclerView;
    /**
     * DragTouchListener calls this without a null check when a move happens in drag mode, so it
     * must be set before drag mode can be turned on.
     */
    public DragStartListener dragListener;
    /**
     * With a header set, the index into this list is the adapter position minus one.
     */
    public ArrayList<T> items = new ArrayList<>();

    /**
     * Item and index last picked by a long press or drag touch; both listeners store position - 1
     * here.
     */
    T currentItem;
    int currentPosition;
    private boolean dragMode = false;
    /**
     * Read through isLongPressDragEnabled by TabTouchCallback; it is package-visible so
     * TouchDisableListener can clear it when the header is touched.
     */
    boolean longPressDragEnabled = true;
    private boolean swipeEnabled = true;
    ItemActionListener itemListener;
    private boolean dragging = false;
    View headerView;
    private RecyclerView.ViewHolder selectedViewHolder;
    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The touch listener turns off long-press drag whenever the header is touched.
     * notifyItemInserted(0) announces the new row at position 0. Passing null removes the header
     * without any change notification.
     */
    public void setHeaderView(View header) {
        this.headerView = header;
        if (headerView != null) {
            headerView.setOnTouchListener(new TouchDisableListener(this));
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Replaces the contents in place and keeps the same list object; no notify call is made here.
     */
    public void setItems(ArrayList<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while a header view is set; every other position is an
        // item.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(this, headerView);
        }
        return createItemViewHolder(parent, viewType);
    }

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header view is supplied whole by setHeaderView, so nothing is bound for it.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // The item index is the layout position minus the header offset; for example, layout
        // position 3 with a header maps to items index 2.
        final int pos = getItemPosition(holder);
        final T item = items.get(pos);

        bindItemViewHolder(holder, pos, item);

        // Listeners are installed only when an item listener exists. The long-click and drag
        // listeners get the raw adapter position, while the click listener gets the item index
        // pos.
        if (itemListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));

            holder.itemView.setOnTouchListener(new DragTouchListener(this, position, holder));

            holder.itemView.setOnClickListener(new ItemClickListener(this, pos, item));
        }
    }

    /**
     * Compares an adapter position with the item count; with a header and 5 items, positions run 0
     * to 5, so 5 matches.
     */
    boolean isLastPosition(int position) {
        return position == items.size();
    }

    /**
     * A single switch for both long-press drag and swipe, used by ItemLongClickListener.
     */
    void setReorderEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
        swipeEnabled = enabled;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only a GridLayoutManager takes a span lookup; the lookup gives the header all spans so
        // it fills its row.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(
                    new HeaderSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so the view at layout position 0 is set to full
        // span instead. This happens whether or not a header is set.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (holder.getLayoutPosition() == 0) {
                StaggeredGridLayoutManager.LayoutParams sgl =
                        (StaggeredGridLayoutManager.LayoutParams) lp;
                sgl.setFullSpan(true);
            }
        }
    }

    /**
     * With a header, layout position 0 maps to -1, so this only gives a valid index for item
     * holders.
     */
    public int getItemPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (headerView != null) {
            position = position - 1;
        }
        return position;
    }

    /**
     * The header counts as one extra row.
     */
    public int getItemCount() {
        return headerView == null ? items.size() : items.size() + 1;
    }

    /**
     * Default for the swipe hook; it leaves items untouched.
     */
    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * Default for the move hook: it accepts every move and leaves items as they are.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }

    public boolean isDragMode() {
        return dragMode;
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * headerView must be set first; a null header throws NullPointerException.
     */
    public void setHeaderVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    /**
     * The dragging flag and the selected holder are only stored here and returned by their
     * getters.
     */
    public void setDragging(boolean dragging){
        this.dragging = dragging;
    }

    public void setSelectedViewHolder(RecyclerView.ViewHolder holder){
        selectedViewHolder = holder;
    }

    public boolean isDragging(){
        return dragging;
    }

    public RecyclerView.ViewHolder getSelectedViewHolder(){
        return selectedViewHolder;
    }

    public T getCurrentItem(){
        return currentItem;
    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    public void setCurrentItem(T t){
        currentItem = t;
    }
}
