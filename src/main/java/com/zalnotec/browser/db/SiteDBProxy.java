/*
 * Stores recommended sites as AppInfo records in the table behind DbContract.URI_RECOMMEND_URLSET,
 * reusing AppInfo fields for columns: versionCode holds _id, name the title, iconUrl the url
 * column, downloadUrl show_url, localPath final_url and md5 icon_url. toValues and cursorToSite
 * are the two directions of that mapping and must change together. Unlike the other proxies,
 * insertSite never tries an update first, so repeated inserts are not merged here.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.model.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SiteDBProxy extends BaseDao {

    private static SiteDBProxy instance;


    public @Override int getAction(Object obj) {
        return getSiteId((AppInfo) obj);
    }

    public @Override ContentValues toContentValues(Object obj) {
        return toValues((AppInfo) obj);
    }

    public @Override Object fromCursor(Cursor cursor) {
        return cursorToSite(cursor);
    }

    public @Override Uri insertObject(Object obj) {
        return insertSite((AppInfo) obj);
    }

    public SiteDBProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance on the first call; later calls ignore their context.
     */
    public static SiteDBProxy getInstance(Context context) {
        if (instance == null) {
            instance = new SiteDBProxy(context);
        }
        return instance;
    }

    /**
     * insert the Site data
     */
    public Uri insertSite(AppInfo site) {
        // A null site returns null without calling the resolver.
        ContentValues values = toValues(site);
        return values == null ? null : resolver.insert(DbContract.URI_RECOMMEND_URLSET, values);
    }

    /**
     * _id is written only for a positive versionCode, and empty strings are left out, so those
     * columns fall to whatever the table supplies.
     */
    public ContentValues toValues(AppInfo site) {
        if (site == null) {
            return null;
        }

        int id = site.getVersionCode();
        String title = site.getName();
        String url = site.getIconUrl();
        String showUrl = site.getDownloadUrl();
        String finalUrl = site.getLocalPath();
        String iconUrl = site.getMd5();

        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("_id", id);
        }
        if (!TextUtils.isEmpty(title)) {
            values.put("title", title);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(showUrl)) {
            values.put("show_url", showUrl);
        }
        if (!TextUtils.isEmpty(finalUrl)) {
            values.put("final_url", finalUrl);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            values.put("icon_url", iconUrl);
        }

        return values;
    }

    @Override
    public List<AppInfo> queryAll() {
        return queryByText(null);
    }

    @Override
    public List<AppInfo> queryByText(String text) {
        // whereTitleOrUrl builds the filter from the text; no sort order is given, so rows come
        // back in the provider's order.
        String selection = whereTitleOrUrl(text);

        Cursor cursor = resolver.query(DbContract.URI_RECOMMEND_URLSET, null, selection,
                null, null);

        List<AppInfo> sites = new ArrayList<AppInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                sites.add(cursorToSite(cursor));
            }
            closeCursor(cursor);
        }

        return sites;
    }

    /**
     * Each column is read only when isValidId accepts its index; absent columns leave AppInfo's
     * defaults.
     */
    public AppInfo cursorToSite(Cursor cursor) {
        AppInfo site = new AppInfo();

        int index = cursor.getColumnIndex("_id");
        if (isValidId(index)) {
            site.setVersionCode(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("title");
        if (isValidId(index)) {
            site.setName(cursor.getString(index));
        }

        index = cursor.getColumnIndex("url");
        if (isValidId(index)) {
            site.setIconUrl(cursor.getString(index));
        }

        index = cursor.getColumnIndex("show_url");
        if (isValidId(index)) {
            site.setDownloadUrl(cursor.getString(index));
        }

        index = cursor.getColumnIndex("final_url");
        if (isValidId(index)) {
            site.setLocalPath(cursor.getString(index));
        }


        index = cursor.getColumnIndex("icon_url");
        if (isValidId(index)) {
            site.setMd5(cursor.getString(index));
        }

        return site;
    }

    /**
     * Returns the result of BaseDao.delete on the site table, the same call deleteAll makes.
     */
    public boolean hasRecords() {
        return delete(DbContract.URI_RECOMMEND_URLSET);
    }

    public boolean deleteAll() {
        return hasRecords();
    }

    /**
     * The status field is what BaseDao receives as this record's action value.
     */
    public int getSiteId(AppInfo data) {
        return data.getStatus();
    }
}
