/*
 * Singleton DAO over the bookmark content URI, holding bookmarks and folders in one table. Writes
 * go through toContentValues, and reads go through the private query helper, which applies the
 * display order and builds beans with fromCursor. Many public methods are aliases: queryByFolder,
 * getItemsInFolder and getRootItems reach queryChildren, and contains, exists and isBookmarked
 * reach containsUrl. Whether a row is a folder is fixed at insert, because updates drop the
 * is_folder column.
 */
package com.zalnotec.browser.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.utils.BitmapHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for bookmarks and bookmark folders (tb_bookmark). A folder has is_folder 1; each
 * row's parent is the _id of its folder, 0 for the top level. Rows are listed by
 * display_priority.
 */
public class BookMarkDao extends BaseDao<BookMarkBean> {

    private static final int TYPE_FOLDER = 1;
    private static final int ROOT_FOLDER_ID = 0;
    /**
     * display_priority decides the order, and _id breaks ties. Example: priorities 2, 1, 1 with
     * ids 5, 7, 6 list as 6, 7, 5.
     */
    private static final String ORDER_BY = DbContract.COLUMN_DISPLAY_PRIORITY + DbContract.ORDER_ASC
            + ", " + DbContract.COLUMN_ID + DbContract.ORDER_ASC;

    private static BookMarkDao instance;

    private BookMarkDao(Context context) {
        super(context);
    }

    public static synchronized BookMarkDao getInstance(Context context) {
        if (instance == null) {
            instance = new BookMarkDao(context);
        }
        return instance;
    }

    @Override
    public int getAction(BookMarkBean bookmark) {
        // Always an insert; changes to an existing row go through updateObject.
        return ACTION_INSERT;
    }

    @Override
    public ContentValues toContentValues(BookMarkBean bookmark) {
        ContentValues values = new ContentValues();
        // An empty title or URL is left out, so an insert leaves that column unset and an update
        // keeps the stored value.
        if (!TextUtils.isEmpty(bookmark.getTitle())) {
            values.put(DbContract.COLUMN_TITLE, bookmark.getTitle());
        }
        if (!TextUtils.isEmpty(bookmark.getUrl())) {
            values.put(DbContract.COLUMN_URL, bookmark.getUrl());
        }
        // Any type other than 1 is stored as 0, so a bean of type 2 becomes a bookmark row.
        values.put(DbContract.COLUMN_IS_FOLDER, bookmark.getType() == TYPE_FOLDER ? TYPE_FOLDER : 0);
        values.put(DbContract.COLUMN_PARENT, bookmark.getParentId());
        values.put(DbContract.COLUMN_DISPLAY_PRIORITY, bookmark.getOrder());
        // Every write, updates included, stamps the current time and clears the deleted flag.
        values.put(DbContract.COLUMN_LAST_MODIFY_TIME, System.currentTimeMillis());
        values.put(DbContract.COLUMN_DELETED, 0);
        Bitmap icon = bookmark.getIcon();
        // The icon is stored as PNG bytes; without an icon the column is not written, so an update
        // keeps the old one.
        if (icon != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            values.put(DbContract.COLUMN_ICON, os.toByteArray());
        }
        return values;
    }

    @Override
    public BookMarkBean fromCursor(Cursor cursor) {
        BookMarkBean bookmark = new BookMarkBean();
        // Columns absent from the cursor leave the bean's field at its default.
        int index = cursor.getColumnIndex(DbContract.COLUMN_ID);
        if (index != -1) {
            bookmark.setId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_TITLE);
        if (index != -1) {
            bookmark.setTitle(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_URL);
        if (index != -1) {
            bookmark.setUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_IS_FOLDER);
        if (index != -1) {
            // The type comes straight from is_folder, so a bean read back has type 0 or 1.
            bookmark.setType(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_PARENT);
        if (index != -1) {
            bookmark.setParentId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_DISPLAY_PRIORITY);
        if (index != -1) {
            bookmark.setOrder(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_ICON);
        if (index != -1) {
            byte[] data = cursor.getBlob(index);
            // A null or empty blob leaves the icon unset instead of being decoded.
            if (data != null && data.length > 0) {
                bookmark.setIcon(BitmapHelper.getInstance().decodeThumbnail(data));
            }
        }
        return bookmark;
    }

    private List<BookMarkBean> query(String selection, String[] args) {
        List<BookMarkBean> bookmarks = new ArrayList<BookMarkBean>();
        // Shared by every list query: the selection's ? placeholders are filled from args, and a
        // null cursor yields an empty list.
        Cursor cursor = resolver.query(DbContract.URI_BOOKMARK, null, selection, args, ORDER_BY);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                bookmarks.add(fromCursor(cursor));
            }
            closeCursor(cursor);
        }
        return bookmarks;
    }

    /**
     * Every bookmark and folder.
     */
    @Override
    public List<BookMarkBean> queryAll() {
        return query(null, null);
    }

    /**
     * The bookmarks (not the folders).
     */
    public List<BookMarkBean> getAllBookmarks() {
        // The flag is compared against the string argument "0", which matches how toContentValues
        // writes non-folders.
        return query(DbContract.COLUMN_IS_FOLDER + "=?", new String[]{"0"});
    }

    public List<BookMarkBean> getFolders() {
        return query(DbContract.COLUMN_IS_FOLDER + "=?", new String[]{String.valueOf(TYPE_FOLDER)});
    }

    /**
     * The bookmarks and folders in the given folder (0 = the top level).
     */
    public List<BookMarkBean> queryChildren(int folderId) {
        return query(DbContract.COLUMN_PARENT + "=?", new String[]{String.valueOf(folderId)});
    }

    public List<BookMarkBean> queryByFolder(int folderId) {
        return queryChildren(folderId);
    }

    public List<BookMarkBean> getItemsInFolder(int folderId) {
        return queryChildren(folderId);
    }

    /**
     * The top level: its folders and the bookmarks outside any folder.
     */
    public List<BookMarkBean> getRootItems() {
        return queryChildren(ROOT_FOLDER_ID);
    }

    public List<BookMarkBean> queryBookMarks() {
        return getRootItems();
    }

    /**
     * The folder with this id, or null.
     */
    public BookMarkBean findFolder(int folderId) {
        // Both the id and the folder flag must match, so passing the id of a plain bookmark gives
        // null.
        List<BookMarkBean> folders = query(DbContract.COLUMN_ID + "=? AND " + DbContract.COLUMN_IS_FOLDER
                + "=?", new String[]{String.valueOf(folderId), String.valueOf(TYPE_FOLDER)});
        return folders.isEmpty() ? null : folders.get(0);
    }

    /**
     * True when a bookmark of this address is stored.
     */
    public boolean containsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only _id is fetched because the row count alone answers the question; the URL must match
        // exactly, and folders never count.
        Cursor cursor = resolver.query(DbContract.URI_BOOKMARK, new String[]{DbContract.COLUMN_ID},
                DbContract.COLUMN_URL + "=? AND " + DbContract.COLUMN_IS_FOLDER + "=?",
                new String[]{url, "0"}, null);
        boolean found = cursor != null && cursor.getCount() > 0;
        closeCursor(cursor);
        return found;
    }

    public boolean contains(String url) {
        return containsUrl(url);
    }

    public boolean exists(String url) {
        return containsUrl(url);
    }

    public boolean isBookmarked(String url) {
        return containsUrl(url);
    }

    @Override
    protected Uri insertObject(BookMarkBean bookmark) {
        Uri uri = resolver.insert(DbContract.URI_BOOKMARK, toContentValues(bookmark));
        if (uri != null) {
            // The id is the last path segment of the returned URI, cast to int; with a null URI
            // the bean's id is left as it was.
            bookmark.setId((int) ContentUris.parseId(uri));
        }
        return uri;
    }

    /**
     * Stores the bookmark; returns it with its new id, or null when it was not stored.
     */
    public BookMarkBean add(BookMarkBean bookmark) {
        // The same bean is returned, so the caller's object already carries the id set by
        // insertObject.
        return insert(bookmark) == null ? null : bookmark;
    }

    /**
     * Updates the row of the bookmark's id with its title, address, folder, order and icon; a row
     * stays a folder or a bookmark as it was made.
     */
    @Override
    protected int updateObject(BookMarkBean bookmark) {
        ContentValues values = toContentValues(bookmark);
        // The bean's type is ignored here; parent, order, timestamp and the deleted flag are still
        // overwritten.
        values.remove(DbContract.COLUMN_IS_FOLDER);
        return resolver.update(DbContract.URI_BOOKMARK, values, DbContract.COLUMN_ID + "=?",
                new String[]{String.valueOf(bookmark.getId())});
    }

    @Override
    protected int deleteObject(BookMarkBean bookmark) {
        // Matches on the bean's id alone, so a deleted folder's children keep their parent value
        // and are not removed.
        return resolver.delete(DbContract.URI_BOOKMARK, DbContract.COLUMN_ID + "=?",
                new String[]{String.valueOf(bookmark.getId())});
    }

    /**
     * Deletes the bookmarks of this address; returns the number of rows deleted.
     */
    public int delete(String url) {
        // Every non-folder row with this exact URL is deleted, so duplicates go together; folders
        // are never touched.
        return resolver.delete(DbContract.URI_BOOKMARK, DbContract.COLUMN_URL + "=? AND "
                + DbContract.COLUMN_IS_FOLDER + "=?", new String[]{url, "0"});
    }

    public int deleteByUrl(String url) {
        return delete(url);
    }

    /**
     * Deletes what the folder holds (not the folder itself).
     */
    public int deleteFolderItems(int folderId) {
        // Only direct children match: a subfolder row is deleted, but its own children keep their
        // parent id. Passing 0 deletes the whole top level, folders included.
        return resolver.delete(DbContract.URI_BOOKMARK, DbContract.COLUMN_PARENT + "=?",
                new String[]{String.valueOf(folderId)});
    }
}
