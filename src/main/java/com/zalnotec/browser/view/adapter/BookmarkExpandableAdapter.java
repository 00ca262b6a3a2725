/*
 * Shows bookmark entries in expandable groups named from the bookmark_group string array, with
 * LoadBookmarksTask querying them in the background and then filling groups. Each child row shows
 * a title, a URL and a thumbnail. Unless the row is selectable or setHideDelete is on, it also
 * shows a star toggle whose state is read from the BookMarkBean DAO and whose taps go to one
 * shared BookmarkToggleListener. Deletions go straight to the DAO and then ask RefreshDispatcher
 * to refresh. An optional Handler receives 300 after checked entries are deleted and 301 after a
 * load completes.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.RefreshDispatcher;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkEntry;

import java.util.List;

public class BookmarkExpandableAdapter extends
        SelectableExpandableAdapter<BookMarkEntry> {
    private static final int TYPE_GROUP = 0;

    private static final int TYPE_CHILD = 1;

    /**
     * When true, the star icon is hidden on every child row, even where bindFavoriteIcon would
     * show it.
     */
    private boolean hideDeleteIcons = false;
    private View.OnClickListener iconClickListener = new BookmarkToggleListener(this);
    /**
     * Optional; while it is null, sendMessage silently drops messages.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public BookmarkExpandableAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Also re-run by reloadGroupNames so that the names are read again from the current
        // resources.
        groupNames = context.getResources().getStringArray(
                R.array.bookmark_group);
    }

    @Override
    protected void loadData() {
        // Asynchronous: groups keeps its old contents until LoadBookmarksTask replaces them on the
        // main thread.
        new LoadBookmarksTask(this).execute();
    }

    public void setEditMode(boolean editMode) {
        setAllChecked(editMode);
        notifyDataSetChanged();
    }

    /**
     * Removes the checked entries only from the database; groups is not changed here. The handler
     * is then sent 300 if one is set.
     */
    public void deleteCheckedEntries() {
        List<BookMarkEntry> checked = getCheckedItems();
        DaoFactory.getInstance(context).getBookMarkEntryDao()
                .delete(checked);
        RefreshDispatcher.getInstance().onRefresh();
        sendMessage(300);
    }

    /**
     * Unlike deleteCheckedEntries, this sends no handler message.
     */
    public void deleteAllEntries() {
        DaoFactory.getInstance(context)
                .getBookMarkEntryDao().deleteAll();
        RefreshDispatcher.getInstance().onRefresh();
    }

    void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void setHideDelete(boolean hide) {
        this.hideDeleteIcons = hide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bookmark_list_item;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b,
                             View convertView, ViewGroup parent) {
        // Rows are reused through the BookmarkViewHolder kept in the tag.
        BookmarkViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bookmark_child_item, null);
            holder = new BookmarkViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.bookmark_title);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.img_download_item_icon);
            holder.urlView = (TextView) convertView
                    .findViewById(R.id.bookmark_url);
            holder.favoriteIcon = (ImageView) convertView
                    .findViewById(R.id.img_favorite_toggle);
            convertView.setTag(holder);
        } else {
            holder = (BookmarkViewHolder) convertView.getTag();
        }
        // Children are looked up by group and then child position and cast to BookMarkEntry, so
        // groups must hold only such entries.
        List<?> group = groups.get(groupPosition);
        BookMarkEntry cursor = (BookMarkEntry) group.get(childPosition);
        bindTitle(holder, cursor);
        holder.urlView.setText(cursor.getUrl());
        if (isItemSelectable(groupPosition, childPosition)) {
            holder.favoriteIcon.setVisibility(View.GONE);
        } else {
            bindFavoriteIcon(cursor, holder.favoriteIcon);
        }
        // Runs after the selectable branch so that the hide flag wins whichever branch ran.
        if (hideDeleteIcons) {
            holder.favoriteIcon.setVisibility(View.GONE);
        }

        bindChildCheck(convertView, groupPosition, childPosition);
        holder.iconView.setImageBitmap(null);
        Bitmap logo = cursor.getBitmap();
        if (logo != null) {
            holder.iconView.setImageBitmap(logo);
        } else {
            holder.iconView.setImageDrawable(context
                    .getResources().getDrawable(R.drawable.default_bookmarkthumb));
        }
        return convertView;
    }

    /**
     * An empty or null title shows the add-icon label instead.
     */
    protected void bindTitle(BookmarkViewHolder holder, BookMarkEntry cursor) {
        String title = cursor.getTitle();
        if (TextUtils.isEmpty(title)) {
            String TempTitle = context.getResources().getString(
                    R.string.online_home_add_icon_label);
            holder.titleView.setText(TempTitle);
        } else {
            holder.titleView.setText(title);
        }
    }

    /**
     * The star is made visible again because a recycled row may have hidden it. Level 0 means the
     * URL is in the BookMarkBean table and level 1 means it is not; BookmarkToggleListener sets
     * the same levels after a tap. The entry goes in the tag so the listener can find it.
     */
    private void bindFavoriteIcon(BookMarkEntry cursor, ImageView view) {
        view.setVisibility(View.VISIBLE);
        String url = cursor.getUrl();
        boolean isFavorite = DaoFactory
                .getInstance(context).getBookMarkBeanDao()
                .contains(url);
        view.setImageLevel(isFavorite ? 0 : 1);
        view.setTag(cursor);
        view.setOnClickListener(iconClickListener);
    }

    /**
     * Lets BookmarkToggleListener build its toast texts from this adapter's resources.
     */
    String getStringById(int resId) {
        return context.getResources().getString(resId);
    }

    public void reloadGroupNames() {
        initViews();
    }
}
