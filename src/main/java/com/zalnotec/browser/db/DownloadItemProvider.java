/*
 * Maps DownloadItem objects to and from rows behind DbContract.URI_OFFLINE, using the content
 * resolver inherited from BaseDao. toContentValues turns an item into column values for insertItem
 * and updateItem. queryItems walks a cursor and hands each row to cursorToItem. The Object-typed
 * overrides cast their argument to DownloadItem and forward to the typed methods, so any other
 * type fails with ClassCastException. A single shared instance is created on the first getInstance
 * call.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.model.data.DownloadItem;
import com.zalnotec.browser.utils.BitmapHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadItemProvider extends BaseDao {

    private static DownloadItemProvider instance;


    private DownloadItemProvider(Context context) {
        super(context);
    }

    /**
     * The context from the first call builds the instance, and contexts passed on later calls are
     * ignored.
     */
    public static DownloadItemProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadItemProvider(context);
        }

        return instance;
    }

    /**
     * Only fields that are set and non-empty become columns, so an update leaves the other columns
     * as they were. "icon" and "operation" are the exceptions and are written every time.
     */
    public ContentValues toContentValues(DownloadItem webItem) {
        int I_D = webItem.getId();
        String TITLE = webItem.getTitle();
        String URL = webItem.getUrl();
        String LOCAL_URL = webItem.getLocalPath();
        long SAVE_TIME = webItem.getSaveTime();
        byte[] THUMBNAIL = iconToBytes(webItem);
        JSONObject mExtraInfo = webItem.getExtraInfo();
        int mStatus = webItem.getStatus();
        String mFileSize = webItem.getFileSize();

        ContentValues values = new ContentValues();

        // A zero or negative id is left out, so an insert carries no explicit "_id".
        if (I_D > 0) {
            values.put("_id", I_D);
        }

        if (TextUtils.isEmpty(TITLE) == false) {
            values.put("name", TITLE);
        }

        if (TextUtils.isEmpty(URL) == false) {
            values.put("url", URL);
        }

        if (TextUtils.isEmpty(LOCAL_URL) == false) {
            values.put("local_path", LOCAL_URL);
        }

        if (SAVE_TIME > 0) {
            values.put("last_modify_time", SAVE_TIME);
        }

        // Without thumbnail bytes the icon column is set to an empty string, so an update replaces
        // any icon stored earlier.
        if (THUMBNAIL != null && THUMBNAIL.length > 0) {
            values.put("icon", THUMBNAIL);
        } else {
            values.put("icon", "");
        }

        if (TextUtils.isEmpty(mFileSize) == false) {
            values.put("local_file_size", mFileSize);
        }

        if (mExtraInfo != null) {
            String mExtraInfoString = mExtraInfo.toString();
            if (!TextUtils.isEmpty(mExtraInfoString)) {
                values.put("extraInfo", mExtraInfoString);
            }
        }

        // Status is written even when it is 0, unlike the other numeric fields, which are dropped
        // at 0.
        values.put("operation", mStatus);

        return values;
    }

    /**
     * Each column is looked up by name and skipped when getColumnIndex returns -1. A cursor with
     * only some of the columns therefore still yields an item, with the rest left at their
     * defaults.
     */
    public DownloadItem cursorToItem(Cursor cursor) {
        DownloadItem item = new DownloadItem();
        int idx;

        idx = cursor.getColumnIndex("_id");
        if (isValidId(idx)) {
            item.setId(cursor.getInt(idx));
        }

        idx = cursor.getColumnIndex("name");
        if (isValidId(idx)) {
            item.setTitle(cursor.getString(idx));
        }

        idx = cursor.getColumnIndex("url");
        if (isValidId(idx)) {
            item.setUrl(cursor.getString(idx));
        }

        idx = cursor.getColumnIndex("local_path");
        if (isValidId(idx)) {
            item.setLocalPath(cursor.getString(idx));
        }

        idx = cursor.getColumnIndex("last_modify_time");
        if (isValidId(idx)) {
            item.setSaveTime(cursor.getLong(idx));
        }

        idx = cursor.getColumnIndex("icon");
        if (isValidId(idx)) {
            // Only non-null blobs are decoded, and the bitmap comes from
            // BitmapHelper.decodeThumbnail.
            byte[] data = cursor.getBlob(idx);

            if (data != null) {
                item.setThumbnail(BitmapHelper.getInstance().decodeThumbnail(data));
            }
        }

        idx = cursor.getColumnIndex("extraInfo");
        if (isValidId(idx)) {
            String extraInfoString = cursor.getString(idx);
            JSONObject extraInfoJson;
            // Text that is not a valid JSON object throws here. It is caught so the remaining
            // columns of the row still load, and extra info is left unset.
            try {
                extraInfoJson = new JSONObject(extraInfoString);
                item.setExtraInfo(extraInfoJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        idx = cursor.getColumnIndex("local_file_size");
        if (isValidId(idx)) {
            item.setFileSize(cursor.getString(idx));
        }

        idx = cursor.getColumnIndex("operation");
        if (isValidId(idx)) {
            item.setStatus(cursor.getInt(idx));
        }

        return item;
    }

    public Uri insertItem(DownloadItem item) {
        ContentValues values = toContentValues(item);
        return resolver.insert(DbContract.URI_OFFLINE, values);
    }

    @Override
    public ContentValues toContentValues(Object webItem) {
        return this.toContentValues((DownloadItem) webItem);
    }

    @Override
    public List<DownloadItem> queryAll() {
        return queryByText(null);
    }

    /**
     * With an id of zero or below nothing is written and the id itself is returned, so 0 gives 0
     * and -1 gives -1. Otherwise the result is the row count from the resolver. The rows to change
     * are chosen from the time argument through whereLastModified, not from the id.
     */
    public int updateItem(DownloadItem webItem, long time) {
        int I_D = webItem.getId();
        int id = I_D;
        if (I_D > 0) {
            String where = whereLastModified(time);
            ContentValues values = toContentValues(webItem);
            id = resolver.update(DbContract.URI_OFFLINE, values, where, null);
        }

        return id;
    }

    /**
     * Rows are selected from the item's save time through whereLastModified. A null item deletes
     * nothing and returns 0.
     */
    public int deleteItem(DownloadItem item) {
        int id = 0;
        if (item != null) {
            long time = item.getSaveTime();
            String where = whereLastModified(time);
            id = resolver.delete(DbContract.URI_OFFLINE, where, null);
        }
        return id;
    }

    public boolean clearTable() {
        return delete(DbContract.URI_OFFLINE);
    }

    public boolean deleteAll() {
        return clearTable();
    }

    @Override
    public List<DownloadItem> queryByText(String text) {
        String where = whereTitleOrUrl(text);
        return queryItems(where);
    }

    /**
     * getColumnIndex returns -1 for a missing column, so any other index counts as usable.
     */
    @Override
    public boolean isValidId(int idx) {
        boolean rc = (idx != -1);
        return rc;
    }

    /**
     * Rows come back newest first by last_modify_time. A null cursor yields an empty list, and the
     * cursor is closed after the last row is read.
     */
    private List<DownloadItem> queryItems(String where) {
        Cursor cursor = resolver.query(DbContract.URI_OFFLINE, null, where, null, "last_modify_time DESC");

        List<DownloadItem> items = new ArrayList<DownloadItem>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToItem(cursor));
            }

            closeCursor(cursor);
        }

        return items;
    }

    /**
     * Compresses the item's thumbnail into PNG bytes.
     *
     * @param item Item to get the thumbnail from.
     * @return Array of bytes with PNG image data, or null if there is no thumbnail.
     */
    private byte[] iconToBytes(DownloadItem item) {
        byte[] rc = null;

        Bitmap icon = item.getThumbnail();

        if (icon != null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, buffer);
            rc = buffer.toByteArray();
        }

        return rc;
    }

    @Override
    public int getAction(Object downloadItem) {
        return getOperation((DownloadItem) downloadItem);
    }

    /**
     * The status stored in the "operation" column doubles as the action that getAction reports.
     */
    public int getOperation(DownloadItem item) {
        return item.getStatus();
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return cursorToItem(cursor);
    }

    @Override
    public Uri insertObject(Object websiteItem) {
        return insertItem((DownloadItem) websiteItem);
    }

    @Override
    public int deleteObject(Object item) {
        return deleteItem((DownloadItem) item);
    }
}
