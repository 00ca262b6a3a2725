/*
 * Builds the grid cells (icon plus title) for a draggable grid from a list of DisplayItem entries,
 * and reuses cells by keeping an AppIconViewHolder in each view's tag. getView binds each cell in
 * three steps. The icon comes from the item's path URL, or else its stored bitmap, or else a
 * default drawable. The title colour and icon alpha follow NightModeManager. While the attached
 * DragGridView is in edit mode, the cell at the grid's new position is hidden, and items with a
 * type get a delete button wired to one shared IconDeleteClickListener, which calls back into
 * deleteItem. setGridView must be called before getView, because the drag check reads gridView
 * without a null test.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.view.DragGridView;
import com.zalnotec.browser.view.OnlineAppIconWithDeleteBtn;

import java.util.ArrayList;
import java.util.List;

public class AppIconGridAdapter extends org.askerov.dynamicgrid.b {
    private Context context;
    private DragGridView gridView;
    /**
     * One instance serves every cell; it finds the item to delete from the clicked view's tag
     * rather than from a captured position.
     */
    private View.OnClickListener deleteListener = new IconDeleteClickListener(this);
    private ImageLoadingListener imageListener = new IconLoadListener(this);

    /**
     * columnCount goes only to the superclass; the context is kept for resources, the layout
     * inflater and the DAO.
     */
    public AppIconGridAdapter(Context context, List<DisplayItem> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
    }

    /**
     * Needed before the first getView: isDragging dereferences gridView directly, while
     * updateDeleteButton tolerates null.
     */
    public void setGridView(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppIconViewHolder holder = null;
        DisplayItem displayItem = (DisplayItem) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(f()).inflate(
                    R.layout.app_icon_layout, null);
            holder = createViewHolder(convertView, holder);
        } else {
            holder = (AppIconViewHolder) convertView.getTag();
        }

        // In edit mode the cell whose position equals the grid's new position is made invisible,
        // leaving the drop slot empty. Dragging onto slot 3 hides position 3 only. All other
        // cells, and every cell outside edit mode, are set visible again because a recycled view
        // may still be hidden.
        if (isDragging()) {
            setDragVisibility(convertView, position, gridView.getNewPostion());
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        bindItem(holder, displayItem);
        updateImageAlpha(holder);
        updateDeleteButton(displayItem, holder);
        return convertView;
    }

    private AppIconViewHolder createViewHolder(View convertView,
                                               AppIconViewHolder holder) {
        holder = new AppIconViewHolder();
        initViewHolder(convertView, holder);
        return holder;
    }

    private void inflateNewView(View convertView, AppIconViewHolder holder) {
        initViewHolder(LayoutInflater.from(f()).inflate(
                R.layout.app_icon_layout, null), new AppIconViewHolder());
    }

    private void setDragVisibility(View v, int pos, int newPos) {
        if (pos == newPos) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Storing the holder as the tag lets later getView calls skip findViewById.
     */
    private void initViewHolder(View convertView, AppIconViewHolder holder) {
        holder.titleView = (TextView) convertView
                .findViewById(R.id.tv_icon_title);
        holder.iconView = (OnlineAppIconWithDeleteBtn) convertView
                .findViewById(R.id.img_icon_ustom_url);
        convertView.setTag(holder);
    }

    private void bindItem(AppIconViewHolder holder, DisplayItem item) {
        bindIcon(holder, item);
        String title = getItemTitle(item);
        holder.titleView.setText(title);
        holder.titleView.setTextColor(getTitleColor());
        holder.iconView.setDelteIconTag(item);
    }

    /**
     * An empty or null title becomes the add-icon label only for unpinned items; a pinned item
     * with no title keeps it as is.
     */
    private String getItemTitle(DisplayItem item) {
        String title = item.getTitle();
        if (TextUtils.isEmpty(title) && !item.isPinned()) {
            title = context.getResources().getString(
                    R.string.online_home_add_icon_label);
        }
        return title;
    }

    private int getTitleColor() {
        // The day colour is the default and is replaced only in night mode.
        int titleColor = getColorById(R.color.app_icon_selector_text);
        if (isNightMode()) {
            titleColor = getColorById(R.color.app_icon_selector_text_night);
        }
        return titleColor;
    }

    private void updateImageAlpha(AppIconViewHolder holder) {
        // 0xff (255) is fully opaque; night mode lowers it to 125, about 49 percent, to dim icons.
        int alpha = 0xff;
        if (isNightMode()) {
            alpha = 125;
        }
        holder.iconView.setImageAlaph(alpha);
    }

    private int getColorById(int id) {
        return context.getResources().getColor(id);
    }

    private boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }

    private boolean isDragging() {
        return gridView.isEditMode();
    }

    /**
     * Preference order: a non-empty path loads by URL and the stored bitmap is then ignored;
     * otherwise the bitmap, then the default icon.
     */
    private void bindIcon(AppIconViewHolder holder, DisplayItem item) {
        String path = item.getPath();
        if (!TextUtils.isEmpty(path)) {
            holder.iconView.setIconByUrl(path);
        } else {
            bindBitmap(holder, item);
        }
    }

    private void bindBitmap(AppIconViewHolder holder, DisplayItem item) {
        Bitmap bitmap = item.getIcon();
        if (bitmap != null) {
            holder.iconView.setIconImageBitmap(bitmap);
        } else {
            showDefaultIcon(holder);
        }

    }

    /**
     * The default bitmap is decoded from resources on each call; nothing is cached.
     */
    private void showDefaultIcon(AppIconViewHolder holder) {
        Bitmap defBitmap = decodeBitmapResource(context,
                R.drawable.icon_default);
        holder.iconView.setIconImageBitmap(defBitmap);
    }

    /**
     * Returns exactly what BitmapFactory.decodeResource yields, including null when the resource
     * can't be decoded as a bitmap.
     */
    public static Bitmap decodeBitmapResource(Context context, int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    private void bindDeleteListener(AppIconViewHolder holder) {
        holder.iconView.setDeleteBtnListener(deleteListener);
    }

    /**
     * With no grid view attached the button keeps whatever state the recycled view had. It appears
     * only in edit mode for items whose hasType() is true, and the shared listener is rebound each
     * time it is shown.
     */
    private void updateDeleteButton(DisplayItem item, AppIconViewHolder holder) {
        if (gridView != null) {
            if (gridView.isEditMode() && item.hasType()) {
                holder.iconView.showDeleteBtn();
                bindDeleteListener(holder);
            } else {
                holder.iconView.hideDeleteBtn();
            }
        }
    }

    public DisplayItem getItemAt(int index) {
        return (DisplayItem) getItem(index);
    }

    /**
     * Returns a new ArrayList in adapter order, so adding to or removing from it leaves the
     * adapter unchanged; the DisplayItem objects themselves are shared.
     */
    public List<DisplayItem> getItems() {
        List<DisplayItem> items = new ArrayList<DisplayItem>();
        for (int i = 0; i < getCount(); i++) {
            items.add(getItemAt(i));
        }
        return items;
    }

    /**
     * Deletes only the database row through the DAO; the adapter's own list and the grid are not
     * changed here. A null item is ignored.
     */
    void deleteItem(DisplayItem item) {
        if (item != null) {
            DaoFactory.getInstance(context).getDisplayItemDao()
                    .delete(item);
        }
    }

    /**
     * url must be non-null because equals is called on it; items with a null path never match.
     * Every matching item, duplicates included, gets the logo, is written back through the DAO and
     * triggers a redraw.
     */
    void updateIconInList(String url, Bitmap logo) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            DisplayItem displayItem = (DisplayItem) getItem(i);
            String itemUrl = displayItem.getPath();
            if (url.equals(itemUrl)) {
                displayItem.setIcon(logo);
                DaoFactory.getInstance(context)
                        .getDisplayItemDao().update(displayItem);
                notifyDataSetChanged();
            }
        }

    }
}
