/*
 * Stores search engines as BannerItem records in the table behind DbContract.URI_SEARCH_ENGINE,
 * reusing BannerItem fields for columns: type holds _id, width the type column, height the sort
 * column and imageUrl icon_url. The BaseDao hooks cast to BannerItem and route to insertEngine,
 * updateEngine and cursorToEngine. Inserts are upserts keyed by url, and reads are ordered by
 * sort, so getDefaultEngine can treat a stored preference as a position in that order.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.search.SearchEngineFactory;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchEngineDBProxy extends BaseDao {

    private static SearchEngineDBProxy instance;

    public @Override int getAction(Object obj) {
        return getEngineId((BannerItem) obj);
    }

    public @Override ContentValues toContentValues(Object obj) {
        return toValues((BannerItem) obj);
    }

    public @Override Object fromCursor(Cursor cursor) {
        return cursorToEngine(cursor);
    }

    public @Override int updateObject(Object obj) {
        return updateEngine((BannerItem) obj);
    }

    public @Override Uri insertObject(Object obj) {
        return insertEngine((BannerItem) obj);
    }

    public SearchEngineDBProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance on the first call and ignores the context after that; the
     * constructor is public, so separate instances can also be made.
     */
    public static SearchEngineDBProxy getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineDBProxy(context);
        }
        return instance;
    }

    /**
     * Returns the new row's Uri only when nothing matched the url; a null engine or an update that
     * hit a row both return null.
     */
    public Uri insertEngine(BannerItem engine) {
        ContentValues values = toValues(engine);
        if (values != null) {
            int updateCount = updateEngine(engine);
            if (updateCount <= 0) {
                return resolver.insert(DbContract.URI_SEARCH_ENGINE, values);
            }
        }
        return null;
    }

    public int updateEngine(BannerItem bannerItem) {
        ContentValues values = toValues(bannerItem);
        if (values == null) {
            return -1;
        }

        String whereClause = whereUrl(bannerItem.getUrl());

        return resolver.update(DbContract.URI_SEARCH_ENGINE, values, whereClause, null);
    }

    /**
     * _id is written only when type is positive and sort only when height is positive, while the
     * type column is written for any width of 0 or more. For example, width 0 and height 0 store
     * type 0 and leave the stored sort untouched on an update.
     */
    public ContentValues toValues(BannerItem engine) {
        if (engine == null) {
            return null;
        }
        int id = engine.getType();
        String title = engine.getTitle();
        String url = engine.getUrl();
        String imageUrl = engine.getImageUrl();
        int width = engine.getWidth();
        int sortOrder = engine.getHeight();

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

        if (!TextUtils.isEmpty(imageUrl)) {
            values.put("icon_url", imageUrl);
        }

        if (width >= 0) {
            values.put("type", width);
        }

        if(sortOrder > 0){
            values.put("sort", sortOrder);
        }

        return values;
    }

    /**
     * The preference is a position in the list sorted by sort: with three engines a value of 1
     * picks the second, while 3 or an empty table gives null.
     */
    public BannerItem getDefaultEngine() {
        int type = BrowserPrefs.getInt2("setting_search_engine");
        List<BannerItem> engines = queryAll();
        if (engines != null && engines.size() > 0 && type < engines.size()) {
            return engines.get(type);
        }
        return null;
    }

    @Override
    public List<BannerItem> queryAll() {
        List<BannerItem> engines = new ArrayList<BannerItem>();
        // Ascending sort order is what getDefaultEngine indexes into, so changing it changes which
        // engine is the default.
        Cursor cursor = resolver.query(DbContract.URI_SEARCH_ENGINE, null, null,
                null, "sort ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                engines.add(cursorToEngine(cursor));
            }
            closeCursor(cursor);
        }

        return engines;
    }

    /**
     * Each column is read only when isValidId accepts its index; absent columns leave BannerItem's
     * defaults.
     */
    public BannerItem cursorToEngine(Cursor cursor) {
        BannerItem engine = new BannerItem();

        int index = cursor.getColumnIndex("_id");
        if (isValidId(index)) {
            engine.setType(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("title");
        if (isValidId(index)) {
            engine.setTitle(cursor.getString(index));
        }

        index = cursor.getColumnIndex("url");
        if (isValidId(index)) {
            engine.setUrl(cursor.getString(index));
        }

        index = cursor.getColumnIndex("icon_url");
        if (isValidId(index)) {
            engine.setImageUrl(cursor.getString(index));
        }

        index = cursor.getColumnIndex("type");
        if (isValidId(index)) {
            engine.setWidth(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("sort");
        if (isValidId(index)) {
            engine.setHeight(cursor.getInt(index));
        }

        return engine;
    }

    /**
     * Returns the result of BaseDao.delete on the engine table, the same call deleteAll makes.
     */
    public boolean hasRecords() {
        return delete(DbContract.URI_SEARCH_ENGINE);
    }

    public boolean deleteAll() {
        return hasRecords();
    }

    @Override
    public void insertList(java.util.List list) {
        if (list != null) {
            for (BannerItem engine : (List<BannerItem>) list) {
                insertEngine(engine);
            }
        }
    }

    /**
     * The sort order is what BaseDao receives as this record's action value.
     */
    public int getEngineId(BannerItem data) {
        return data.getSortOrder();
    }

    /**
     * 解析建议提示,获取用于UI显示的内容
     */
    public String resolveSuggestion(String suggestion, SearchEngineDBProxy dbProxy) {
        // Null or empty text is returned unchanged; otherwise text that StringUtils flags is first
        // run through an engine built by SearchEngineFactory from dbProxy, then converted for
        // display.
        if (!TextUtils.isEmpty(suggestion)) {
            if (StringUtils.needsResolve(suggestion)) {
                suggestion = SearchEngineFactory.create(dbProxy).search(suggestion);
            }
            suggestion = StringUtils.toDisplayText(suggestion);
        }
        return suggestion;
    }
}
