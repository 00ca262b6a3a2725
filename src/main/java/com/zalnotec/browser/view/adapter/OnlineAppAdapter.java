/*
 * Drag-sortable grid of online app tiles, built on BaseTabAdapter, which supplies items and the
 * drag mode. Each tile shows its title and an icon taken from a URL, a stored bitmap or a bundled
 * default. Its delete button appears only in drag mode for deletable items and removes the app
 * through DeleteClickListener. Drag moves reorder items and then rotate the level values used as
 * display order.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.extended.drag.BaseTabAdapter;
import com.zalnotec.browser.extended.drag.DragStartListener;
import com.zalnotec.browser.model.data.DisplayItem;

import java.util.ArrayList;

/**
 * 在线应用数据适配器
 */

public class OnlineAppAdapter extends BaseTabAdapter<DisplayItem> {


    Context context;
    private static final String TAG = "OnlineAppAdapter";
    /**
     * dragListener and recyclerView are fields inherited from BaseTabAdapter; the constructor only
     * fills them in.
     */
    public OnlineAppAdapter(RecyclerView recyclerView, Context context, DragStartListener listener) {
        this.context = context;
        this.dragListener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the tile gets the grid's layout params and
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_app_one, parent, false);
        OnlineAppViewHolder onlineAppViewHolder = new OnlineAppViewHolder(this, view);
        return onlineAppViewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, DisplayItem item) {
        if (holder instanceof OnlineAppViewHolder) {
            final OnlineAppViewHolder appViewHolder = (OnlineAppViewHolder) holder;
            final DisplayItem displayItem = item;

            appViewHolder.titleView.setText(displayItem.getTitle());
            loadIcon(appViewHolder, displayItem);
            // The position given to this bind is stored in the listener and used as the list index
            // on click.
            appViewHolder.iconView.setDeleteBtnListener(new DeleteClickListener(this, position));

            Log.v(TAG,"realPosition = "+  position +"mDatas.size()"+ items.size() + " isDragMode() ="+ isDragMode());
            // Both branches are needed because holders are recycled: a tile shown in drag mode
            // must hide its button again once it is rebound outside drag mode.
            if (isDragMode() && item.isDeletable()) {
                appViewHolder.iconView.showDeleteBtn();
            } else {
                appViewHolder.iconView.hideDeleteBtn();
            }
        }
    }

    private boolean isNotLastPosition(final int position) {
        // True for every index except the last one, including indexes outside the list.
        if(position == items.size() - 1) {
            return  false;
        }
        return true;
    }

    public static Bitmap loadBitmapResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }


    /**
     * Adapter positions here are one higher than list indexes, so each is shifted down by one
     * before touching items. Moving adapter 3 to 1 moves list index 2 to 0.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Log.v(TAG,"fromPosition" + fromPosition + "toPosition = " + toPosition);
        try{
            // For adapter position 0 this index throws; the catch below logs it and the method
            // still returns true.
            DisplayItem fromItem = items.get(fromPosition -1);
            items.remove(fromItem);
            items.add(toPosition -1, fromItem);
            // Notified with the unshifted adapter positions, since those are the ones RecyclerView
            // uses.
            notifyItemMoved(fromPosition, toPosition);

            moveItemsAndUpdate(fromPosition -1, toPosition -1);
        }catch (Exception e) {
            Log.v(TAG,"onItemMove e" + e.toString());
        }
        return true;
    }

    /**
     * Rotates the order values (the display priority that the stored apps are sorted by) across
     * the moved range so each slot keeps the order value that position held. Example with orders 10, 20, 30 and a move from 0 to 2: the value at index 2
     * is saved first, indexes 2 and 1 take their neighbours' values, then index 0 gets the saved
     * value.
     */
    private void moveItemsAndUpdate(int fromPosition, int toPosition) {
        // Read before the shift loops overwrite levels; this value is written to fromPosition at
        // the end.
        int fromPositionOldOrder = getOrderAt(toPosition);

        if (fromPosition < toPosition) {
            shiftOrdersForward(fromPosition, toPosition);
        } else {
            shiftOrdersBackward(fromPosition, toPosition);
        }

        setItemOrder(fromPosition, fromPositionOldOrder);
    }

    private int getOrderAt(int position) {
        return getItem(position).getLevel();
    }

    private void shiftOrdersForward(int fromPosition, int toPosition) {
        // Walks down from toPosition, so each slot copies its lower neighbour before that
        // neighbour is overwritten; fromPosition itself is set afterwards.
        for (int i = toPosition; i > fromPosition; --i) {
            setItemOrder(i, getItemOrder(i - 1));
        }
    }

    private void shiftOrdersBackward(int fromPosition, int toPosition) {
        // Walks up from toPosition, each slot copying its higher neighbour; when both positions
        // are equal, no level changes.
        for (int i = toPosition; i < fromPosition; ++i) {
            setItemOrder(i, getItemOrder(i + 1));
        }
    }

    private int getItemOrder(int position) {
        return getItem(position).getLevel();
    }

    private void setItemOrder(int position, int order) {
        getItem(position).setLevel(order);
    }

    @Override
    public void onItemSwiped(int position) {
        // Uses the same one-position shift as onItemMove: adapter position 1 removes list index 0.
        items.remove(position - 1);
        notifyItemRemoved(position);
    }


    private void loadIcon(OnlineAppViewHolder appViewHolder, DisplayItem displayItem) {
        String url = displayItem.getIconUrl();
        // Order of preference: the icon URL when it is non-empty, then the item's bitmap, then the
        // bundled default.
        if (!TextUtils.isEmpty(url)) {
            appViewHolder.iconView.setIconByUrl(url);
        } else {
            loadIconBitmap(appViewHolder, displayItem);
        }
    }

    private void loadIconBitmap(OnlineAppViewHolder appViewHolder, final DisplayItem displayItem) {
        Bitmap bitmap = displayItem.getIconBitmap();
        if (bitmap != null) {
            appViewHolder.iconView.setIconImageBitmap(bitmap);
        } else {
            setDefaultIcon(appViewHolder);
        }
    }

    private void setDefaultIcon(OnlineAppViewHolder appViewHolder) {
        Bitmap bitmap = loadBitmapResource(context, R.drawable.littleduck);
        appViewHolder.iconView.setIconImageBitmap(bitmap);
    }

    void deleteFromDatabase(DisplayItem displayItem) {
        // A null item is ignored, so the DAO never receives null.
        if (null == displayItem) {
            return;
        }
        DaoFactory.getInstance(context).getOnlineAppDao().delete(displayItem);
    }




    public DisplayItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, not a copy; changes made through it send no change notification.
     */
    public ArrayList<DisplayItem> getItems() {
        return items;
    }

    public int getDataSize() {
        return items.size();
    }

    /**
     * Each add or remove helper here redraws the whole grid through notifyDataSetChanged rather
     * than a per-item notification.
     */
    public void addItem(DisplayItem coloredItem) {
        items.add(coloredItem);
        super.notifyDataSetChanged();
    }
    public void insertItem(int index, DisplayItem coloredItem) {
        // index may equal the size to append; any larger index makes ArrayList throw
        // IndexOutOfBoundsException.
        items.add(index, coloredItem);
        super.notifyDataSetChanged();
    }

    public DisplayItem getItemAt(int index) {
        return items.get(index);
    }

    public void removeItemAt(int index) {
        items.remove(index);
        super.notifyDataSetChanged();
    }

    public void removeItem(DisplayItem coloredItem) {
        // Removes the first element equal to coloredItem; if there is none, nothing changes but
        // the grid still redraws.
        items.remove(coloredItem);
        super.notifyDataSetChanged();
    }

}
