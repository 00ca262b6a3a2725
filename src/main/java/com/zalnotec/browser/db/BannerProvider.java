/*
 * Singleton DAO that stores and reads banners through the content resolver at URI_BANNER, mapping
 * each HistoryItem's fields onto the banner columns and back. Saves are always inserts, reads
 * return every row, and clearing deletes the whole table.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalnotec.browser.model.data.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the home page's banners (tb_banner). Each HistoryItem's id is the server's
 * data_id, its title the statistics URL and its path the image URL.
 */
public class BannerProvider extends BaseDao<HistoryItem> {

    private static BannerProvider instance;

    private BannerProvider(Context context) {
        super(context);
    }

    /**
     * Only the first context passed in builds the DAO; later calls return that same instance.
     */
    public static synchronized BannerProvider getInstance(Context context) {
        if (instance == null) {
            instance = new BannerProvider(context);
        }
        return instance;
    }

    @Override
    public int getAction(HistoryItem banner) {
        // Always an insert, so storing the same banner twice adds a second row.
        return ACTION_INSERT;
    }

    @Override
    public ContentValues toContentValues(HistoryItem banner) {
        ContentValues values = new ContentValues();
        values.put(DbContract.COLUMN_DATA_ID, banner.getId());
        values.put(DbContract.COLUMN_URL, banner.getUrl());
        // The title field carries the statistics URL and the path field carries the image URL;
        // fromCursor reverses the same mapping.
        values.put(DbContract.COLUMN_STATISTICS_URL, banner.getTitle());
        values.put(DbContract.COLUMN_IMAGE_URL, banner.getPath());
        return values;
    }

    @Override
    public HistoryItem fromCursor(Cursor cursor) {
        HistoryItem banner = new HistoryItem();
        // The id is read from data_id, not from the row's _id. A column missing from the cursor
        // (index -1) leaves its field at the default.
        int index = cursor.getColumnIndex(DbContract.COLUMN_DATA_ID);
        if (index != -1) {
            banner.setId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_URL);
        if (index != -1) {
            banner.setUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_STATISTICS_URL);
        if (index != -1) {
            banner.setTitle(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_IMAGE_URL);
        if (index != -1) {
            banner.setPath(cursor.getString(index));
        }
        return banner;
    }

    @Override
    protected Uri insertObject(HistoryItem banner) {
        // The new row's id is not written back to the item; only the resolver's URI is returned.
        return resolver.insert(DbContract.URI_BANNER, toContentValues(banner));
    }

    /**
     * The banners in the order they were stored.
     */
    @Override
    public List<HistoryItem> queryAll() {
        List<HistoryItem> banners = new ArrayList<HistoryItem>();
        Cursor cursor = resolver.query(DbContract.URI_BANNER, null, null, null,
                DbContract.COLUMN_ID + DbContract.ORDER_ASC);
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                banners.add(fromCursor(cursor));
            }
            closeCursor(cursor);
        }
        return banners;
    }

    public boolean deleteAll() {
        return delete(DbContract.URI_BANNER);
    }
}
