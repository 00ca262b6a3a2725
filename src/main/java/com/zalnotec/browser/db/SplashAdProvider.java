/*
 * Stores the splash ads in their own table, keeping rows in insertion order. toContentValues and
 * fromCursor spread each UrlInfo over the ad columns and back, using the field mapping in the
 * class comment. Ads are added one row at a time through insertObject and removed all together
 * with deleteAll. loadAll is only another name for queryAll. One shared instance comes from
 * getInstance.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalnotec.browser.model.data.UrlInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the splash ads (tb_splash_ad). Each UrlInfo's title is the ad's name, url the
 * image URL, summary the page it opens, thumbnail the statistics URL and source the image's md5.
 */
public class SplashAdProvider extends BaseDao<UrlInfo> {

    private static SplashAdProvider instance;

    private SplashAdProvider(Context context) {
        super(context);
    }

    /**
     * Synchronized lazy singleton; only the first caller's context is kept.
     */
    public static synchronized SplashAdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SplashAdProvider(context);
        }
        return instance;
    }

    @Override
    public int getAction(UrlInfo ad) {
        return ACTION_INSERT;
    }

    @Override
    public ContentValues toContentValues(UrlInfo ad) {
        ContentValues values = new ContentValues();
        // The UrlInfo fields do not match the columns by name: summary goes to the URL column and
        // url goes to the image URL column. fromCursor reverses exactly this mapping, so the two
        // must be changed together.
        values.put(DbContract.COLUMN_NAME, ad.getTitle());
        values.put(DbContract.COLUMN_IMAGE_URL, ad.getUrl());
        values.put(DbContract.COLUMN_URL, ad.getSummary());
        values.put(DbContract.COLUMN_IMAGE_MD5, ad.getSource());
        values.put(DbContract.COLUMN_STATISTICS_URL, ad.getThumbnail());
        return values;
    }

    @Override
    public UrlInfo fromCursor(Cursor cursor) {
        UrlInfo ad = new UrlInfo();
        // Absent columns are skipped, so their fields stay unset.
        int index = cursor.getColumnIndex(DbContract.COLUMN_NAME);
        if (index != -1) {
            ad.setTitle(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_IMAGE_URL);
        if (index != -1) {
            ad.setUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_URL);
        if (index != -1) {
            ad.setSummary(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_IMAGE_MD5);
        if (index != -1) {
            ad.setSource(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_STATISTICS_URL);
        if (index != -1) {
            ad.setThumbnail(cursor.getString(index));
        }
        return ad;
    }

    @Override
    protected Uri insertObject(UrlInfo ad) {
        // Inserts a new row each call, without replacing an earlier ad that has the same name.
        return resolver.insert(DbContract.URI_SPLASH_AD, toContentValues(ad));
    }

    /**
     * The stored ads in the order the server sent them.
     */
    @Override
    public List<UrlInfo> queryAll() {
        List<UrlInfo> ads = new ArrayList<UrlInfo>();
        // Ascending row id gives insertion order.
        Cursor cursor = resolver.query(DbContract.URI_SPLASH_AD, null, null, null,
                DbContract.COLUMN_ID + DbContract.ORDER_ASC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ads.add(fromCursor(cursor));
            }
            closeCursor(cursor);
        }
        return ads;
    }

    public List<UrlInfo> loadAll() {
        // Same list as queryAll.
        return queryAll();
    }

    public boolean deleteAll() {
        return delete(DbContract.URI_SPLASH_AD);
    }
}
