/*
 * Stores navigation sites as rows behind DbContract.URI_HOTSITE and reads them back as
 * SortableItem objects, using the resolver and helpers of BaseDao. toContentValues feeds
 * insertSite and updateSite. cursorToSite rebuilds an item from each row that queryByText reads,
 * and at most MAX_SITES of them are kept, in sort order. saveAll replaces the whole table with a
 * given list by clearing it and then inserting each item.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.utils.BitmapHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationSiteProvider extends BaseDao {
    /**
     * Upper bound on how many sites queryByText and queryAll return.
     */
    public static final int MAX_SITES = 12;

    private static NavigationSiteProvider instance;

    public NavigationSiteProvider(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used, and later calls return the same instance.
     */
    public static NavigationSiteProvider getInstance(Context context) {
        if (instance == null) {
            instance = new NavigationSiteProvider(context);
        }
        return instance;
    }

    /**
     * A null site gives null values, in which case nothing is inserted and null is returned.
     */
    public Uri insertSite(SortableItem siteInfo) {
        Uri rc = null;

        ContentValues values = toContentValues(siteInfo);

        if (values != null) {
            rc = resolver.insert(DbContract.URI_HOTSITE, values);
        }

        return rc;
    }

    //Modify navigation site database
    public int updateSite(SortableItem siteInfo) {
        // Rows are matched by the site's data id through whereDataId. A null site returns -1
        // without touching the database; otherwise the result is the count of updated rows.
        int id = -1;

        ContentValues values = toContentValues(siteInfo);

        if (values != null) {
            int dataId = siteInfo.getId();
            String where = whereDataId(dataId);

            id = resolver.update(DbContract.URI_HOTSITE, values, where, null);
        }

        return id;
    }

    @Override
    public ContentValues toContentValues(Object siteInfo) {
        return toContentValues((SortableItem) siteInfo);
    }

    /**
     * The id goes to "data_id", the priority to "sort", the summary to "icon_url" and the path to
     * "text_color". An id or priority of 0 is kept and only negatives are left out, while empty
     * strings are skipped. The icon column is always written, as an empty string when there is no
     * icon.
     */
    public ContentValues toContentValues(SortableItem siteInfo) {
        ContentValues values = null;

        if (siteInfo != null) {
            int dataId = siteInfo.getId();
            int sort = siteInfo.getPriority();
            String name = siteInfo.getTitle();
            String url = siteInfo.getUrl();
            String iconUrl = siteInfo.getSummary();
            String textColor = siteInfo.getPath();
            byte[] iconData = iconToBytes(siteInfo);

            values = new ContentValues();

            if (dataId >= 0) {
                values.put("data_id", dataId);
            }

            if (sort >= 0) {
                values.put("sort", sort);
            }

            if (!TextUtils.isEmpty(name)) {
                values.put("name", name);
            }

            if (!TextUtils.isEmpty(url)) {
                values.put("url", url);
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                values.put("icon_url", iconUrl);
            }

            if (!TextUtils.isEmpty(textColor)) {
                values.put("text_color", textColor);
            }

            if (iconData != null && iconData.length > 0) {
                values.put("icon", iconData);
            } else {
                values.put("icon", "");
            }
        }

        return values;
    }

    /**
     * Compresses the site icon into PNG bytes.
     *
     * @param siteInfo Site item to get icon from.
     * @return Array of bytes with PNG image data, or null if there is no icon.
     */
    private byte[] iconToBytes(SortableItem siteInfo) {
        byte[] rc = null;

        Bitmap icon = siteInfo.getIcon();

        if (icon != null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // PNG ignores the quality setting, so 100 does not change the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, buffer);
            rc = buffer.toByteArray();
        }

        return rc;
    }

    @Override
    public List<SortableItem> queryAll() {
        return queryByText(null);
    }

    /**
     * Rows come in ascending "sort" order, so with 15 matching rows the 12 lowest sort values are
     * returned. A null cursor gives an empty list.
     */
    @Override
    public List<SortableItem> queryByText(String text) {
        String where = whereTitleOrUrl(text);
        Cursor cursor = resolver.query(DbContract.URI_HOTSITE, null, where, null, "sort ASC");
        List<SortableItem> sites = new ArrayList<SortableItem>();

        if (cursor != null) {
            SortableItem site;
            while (cursor.moveToNext()) {
                site = cursorToSite(cursor);

                if (sites.size() >= MAX_SITES) {
                    break;
                }

                sites.add(site);
            }
            closeCursor(cursor);
        }

        return sites;
    }

    /**
     * Columns missing from the cursor are skipped and leave the item's defaults. The stored text
     * color is read back through setRankFromText, not setPath.
     */
    public SortableItem cursorToSite(Cursor cursor) {
        SortableItem site = new SortableItem();
        int idx;

        idx = cursor.getColumnIndex("data_id");
        if (isValidId(idx)) {
            site.setId(cursor.getInt(idx));
        }

        idx = cursor.getColumnIndex("sort");
        if (isValidId(idx)) {
            site.setPriority(cursor.getInt(idx));
        }

        idx = cursor.getColumnIndex("name");
        if (isValidId(idx)) {
            site.setTitle(cursor.getString(idx));
        }

        idx = cursor.getColumnIndex("url");
        if (isValidId(idx)) {
            site.setUrl(cursor.getString(idx));
        }

        idx = cursor.getColumnIndex("text_color");
        if (isValidId(idx)) {
            site.setRankFromText(cursor.getString(idx));
        }

        idx = cursor.getColumnIndex("icon_url");
        if (isValidId(idx)) {
            site.setSummary(cursor.getString(idx));
        }

        idx = cursor.getColumnIndex("icon");
        if (idx != -1) {
            byte[] data = cursor.getBlob(idx);

            if (data != null) {
                site.setIcon(BitmapHelper.getInstance().decodeThumbnail(data));
            }
        }

        return site;
    }

    public int getSiteId(SortableItem site) {
        return 0;
    }

    @Override
    public int getAction(Object siteInfo) {
        return getSiteId((SortableItem) siteInfo);
    }

    @Override
    public int updateObject(Object siteInfo) {
        return updateSite((SortableItem) siteInfo);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return cursorToSite(cursor);
    }

    /**
     * The table is cleared first, so afterwards it holds only the given items, inserted in list
     * order. Every element must be a SortableItem. A failed cast stops the loop, and the items
     * before it stay inserted.
     */
    @Override
    public void saveAll(List list) {
        clearTable();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            insertSite((SortableItem) item);
        }
    }

    @Override
    public Uri insertObject(Object siteInfo) {
        return insertSite((SortableItem) siteInfo);
    }

    public boolean clearTable() {
        return delete(DbContract.URI_HOTSITE);
    }
}
