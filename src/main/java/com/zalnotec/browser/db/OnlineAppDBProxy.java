/*
 * Persists online apps as DisplayItem records in the table behind DbContract.URI_ONLINE_APP, using
 * the ContentResolver held by BaseDao. The BaseDao hooks (getAction, toContentValues, fromCursor,
 * insertObject, updateObject, deleteObject, saveByAction) cast to DisplayItem and route to the
 * typed methods here, so generic list saves end in refreshOnlineApp, insertByItemId or
 * deleteByItemId. Writes are upserts: an update is tried first and a row is inserted only when
 * none matched, keyed either by the item's subtitle (url column) or by its order (data_id column).
 * Every insert, delete and matched update is forwarded to the shared DialogManager through the
 * CardActionCallback methods.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.BitmapHelper;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.view.CardActionCallback;
import com.zalnotec.browser.view.DialogManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * DisplayItem fields stand in for table columns: order holds data_id, subtitle the url column, url
 * the final_url column, path icon_url, level display_priority, type deleteable, and count the
 * refresh operation code.
 */
public class OnlineAppDBProxy extends BaseDao implements CardActionCallback {

    private static final String TAG = "OnlineAppDBProxy";

    private static OnlineAppDBProxy instance;

    public @Override
    int getAction(Object obj) {
        return getRefreshOperation((DisplayItem) obj);
    }

    public @Override
    ContentValues toContentValues(Object obj) {
        return toValues((DisplayItem) obj);
    }

    public @Override
    Object fromCursor(Cursor cursor) {
        return cursorToOnlineApp(cursor);
    }

    public @Override
    int updateObject(Object obj) {
        return updateOnlineApp((DisplayItem) obj);
    }

    public @Override
    Uri insertObject(Object obj) {
        return insertOnlineApp((DisplayItem) obj);
    }

    public @Override
    int deleteObject(Object obj) {

        return deleteOnlineApp((DisplayItem) obj);

    }

    /**
     * Delegates to refreshOnlineApp, which reads the operation code from the item's count again
     * rather than taking it as an argument.
     */
    @Override
    protected void saveByAction(Object obj) {
        refreshOnlineApp((DisplayItem) obj);
    }

    private OnlineAppDBProxy(Context context) {
        super(context);
    }

    /**
     * Creates the shared instance lazily on the first call; later calls return that instance and
     * ignore their context argument.
     */
    public static OnlineAppDBProxy getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineAppDBProxy(context);
        }
        return instance;
    }

    /**
     * Upsert keyed by the subtitle: if the update matched at least one row, listeners get
     * onRefresh and null is returned; otherwise a row is inserted and its new id is copied into
     * the item. A null item returns null without touching the table.
     */
    public Uri insertOnlineApp(DisplayItem onlineApp) {
        Uri uri = null;

        ContentValues values = toValues(onlineApp);
        if (values != null) {
            Logger.debug(TAG,"insert" + "---" + "onlineApp"+" id = "+onlineApp.getId()+"; TITLE = "+onlineApp.getTitle()+"; itemId = "+onlineApp.getOrder() + "getDeleteble = " + onlineApp.getType());
            // Updating first keeps this path from adding a second row for a url that is already
            // stored.
            int updateCount = updateOnlineApp(onlineApp);
            if (updateCount > 0) {
                onRefresh();
            } else {
                uri = resolver.insert(DbContract.URI_ONLINE_APP, values);
                setItemIdFrom(uri, onlineApp);
            }
            Logger.debug(TAG, "onlineapp"+"----insert:updateCount = " + updateCount);
        }
        return uri;
    }

    /**
     * add the list of online apps to db.
     */
    public void insertOnlineAppList(List<DisplayItem> apps) {
        // Each item goes through insertByItemId, so items with a positive order replace the row
        // with the same data_id instead of adding another.
        for (DisplayItem app : apps) {
            insertByItemId(app);
        }
    }

    /**
     * Same flow as insertOnlineApp but keyed by data_id. For example, an item with order 0 makes
     * updateByItemId return 0 without querying, so it is always inserted as a new row.
     */
    public Uri insertByItemId(DisplayItem onlineApp) {
        Uri uri = null;

        ContentValues values = toValues(onlineApp);
        if (values != null) {
            Logger.debug(TAG,"insertByItemId" + "---" + "onlineApp"+" id = "+onlineApp.getId()+"; TITLE = "+onlineApp.getTitle()+"; itemId = "+onlineApp.getOrder() + " getDeleteble = " + onlineApp.getType());
            int updateCount = updateByItemId(onlineApp);
            if (updateCount > 0) {
                onRefresh();
            } else {
                uri = resolver.insert(DbContract.URI_ONLINE_APP, values);
                setItemIdFrom(uri, onlineApp);
            }
            Logger.debug(TAG, "onlineapp"+"----insert:updateCount = " + updateCount);
        }
        return uri;
    }

    @Override
    public void saveList(List list) {
         super.saveList(list);
    }

    /**
     * Update the online apps.
     *
     * @param onlineApp the online apps info.
     */
    public int updateOnlineApp(DisplayItem onlineApp) {
        ContentValues values = toValues(onlineApp);
        if (values == null) {
            return -1;
        }

        String whereClause = whereUrl(onlineApp.getSubtitle());

        return resolver.update(DbContract.URI_ONLINE_APP, values, whereClause, null);
    }

    /**
     * Returns -1 for a null item and the order itself when it is zero or negative, so only
     * positive orders reach the resolver; an order of 7 updates rows whose data_id is 7.
     */
    public int updateByItemId(DisplayItem onlineApp) {
        ContentValues values = toValues(onlineApp);
        if (values == null) {
            return -1;
        }

        int itemId = onlineApp.getOrder();
        if (itemId > 0) {
            String whereClause = whereDataId(itemId);
            return resolver.update(DbContract.URI_ONLINE_APP, values, whereClause, null);
        }

        return itemId;
    }

    /**
     * Operation 0 or 2 upserts by data_id, 1 deletes by data_id, and any other code leaves the
     * table as it is.
     */
    protected void refreshOnlineApp(DisplayItem app) {
        int op = getRefreshOperation(app);
        Logger.debug(TAG , "refresh" + "-----" + "onlineApp" + " = " + app.getTitle() + "--refresh-operation : "+ op);
        if (op == 0 || op == 2) {
            insertByItemId(app);
        } else if (op == 1) {
            deleteByItemId(app);
        }
    }

    /**
     * Delete one online apps.
     */
    public int deleteOnlineApp(DisplayItem onlineApp) {
        int deleteId = 0;
        if (onlineApp != null) {
            // Deletes by _id (the item's id, not its order); listeners get action 0 even when no
            // row matched. Returns the deleted row count, or 0 for a null item.
            String whereClause = whereId(onlineApp.getId());
            deleteId = resolver.delete(DbContract.URI_ONLINE_APP, whereClause, null);
            onItemAction(onlineApp, 0);
            Logger.debug(TAG, "delete"+"-------------" + "onlineApp" + " = " + onlineApp.getTitle() +
                    "; deleteId = " + deleteId);
        }

        return deleteId;
    }

    public int deleteByItemId(DisplayItem app) {
        if (app == null) {
            return 0;
        }

        // Deletes by data_id taken from the item's order and reports action 1 to the listeners,
        // again whether or not a row was removed.
        String whereClause = whereDataId(app.getOrder());
        int deleteId = resolver.delete(DbContract.URI_ONLINE_APP, whereClause, null);
        onItemAction(app, 1);
        Logger.debug(TAG, "deleteByItemId" + "-------------" + "onlineApp"
             + " = " + app.getTitle() + "; deleteId = " + deleteId);

        return deleteId;
    }

    /**
     * check the url exist or not
     */
    @Override
    public boolean existsByUrl(String showUrl) {
        // Matches the final_url column via whereFinalUrl; true only when rows come back and
        // readLastId yields a non-negative id.
        boolean exist = false;
        String whereClause = whereFinalUrl(showUrl);
        Cursor cursor = resolver.query(DbContract.URI_ONLINE_APP, null, whereClause, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            int id = readLastId(cursor);
            // The cursor is closed on both branches, including when the query returned null.
            closeCursor(cursor);
            exist = id >= 0;
        } else {
            closeCursor(cursor);
        }

        return exist;
    }

    /**
     * True when an online app opening this address is stored: the address it was added under
     * (url, as OnlineAppItemManager and the server list store it) or the one it ends on (final_url).
     */
    public boolean containsUrl(String url) {
        // Null or empty addresses answer false without a query.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The address is bound as a selection argument, so quotes or other characters in it need
        // no escaping.
        Cursor cursor = resolver.query(DbContract.URI_ONLINE_APP, null, DbContract.COLUMN_URL + "=? OR "
                + DbContract.COLUMN_FINAL_URL + "=?", new String[]{url, url}, null);
        boolean exist = cursor != null && cursor.getCount() > 0;
        closeCursor(cursor);
        return exist;
    }

    /**
     * Same check as existsByUrl but keyed on _id; the parameter is reused to hold the id read
     * back.
     */
    public boolean existsById(int id) {
        boolean exist = false;
        String whereClause = whereId(id);

        Cursor cursor = resolver.query(DbContract.URI_ONLINE_APP, null, whereClause, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            id = readLastId(cursor);
            closeCursor(cursor);
            exist = id >= 0;
        } else {
            closeCursor(cursor);
        }
        return exist;
    }

    /**
     * True when an online app with this server id (data_id) is stored.
     */
    public boolean contains(int dataId) {
        // The id is passed as a bound selection argument and any matching row counts.
        Cursor cursor = resolver.query(DbContract.URI_ONLINE_APP, null, DbContract.COLUMN_DATA_ID + "=?",
                new String[]{String.valueOf(dataId)}, null);
        boolean exist = cursor != null && cursor.getCount() > 0;
        closeCursor(cursor);
        return exist;
    }

    public boolean deleteAll() {
        return delete(DbContract.URI_ONLINE_APP);
    }

    @Override
    public void updateList(java.util.List list) {
        super.updateList(list);
    }

    /**
     * get all online apps
     */
    @Override
    public List<DisplayItem> queryAll() {
        return queryByText(null);
    }

    public List<DisplayItem> queryWhere(String selection) {
        return queryByText(selection);
    }

    @Override
    public List<DisplayItem> queryByText(String text) {
        // The argument is used as a raw SQL selection, not as a search term; null selects every
        // row. Rows come back by ascending display_priority, so a level of 1 sorts before 5.
        String orderBy = "display_priority ASC";

        Cursor cursor = resolver.query(DbContract.URI_ONLINE_APP, null, text,
                null, orderBy);
        List<DisplayItem> apps = new ArrayList<DisplayItem>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                apps.add(cursorToOnlineApp(cursor));
            }
            closeCursor(cursor);
        }

        return apps;
    }

    /**
     * Columns missing from the cursor are skipped and leave DisplayItem's defaults; the icon
     * bitmap is decoded only when the blob is non-null, and a negative deleteable value is read as
     * 0.
     */
    public DisplayItem cursorToOnlineApp(Cursor cursor) {
        DisplayItem app = new DisplayItem();

        int index = cursor.getColumnIndex("_id");
        if (index != -1) {
            app.setId(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("data_id");
        if (index != -1) {
            app.setOrder(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("title");
        if (index != -1) {
            app.setTitle(cursor.getString(index));
        }

        index = cursor.getColumnIndex("url");
        if (index != -1) {
            app.setSubtitle(cursor.getString(index));
        }

        index = cursor.getColumnIndex("final_url");
        if (index != -1) {
            app.setUrl(cursor.getString(index));
        }

        index = cursor.getColumnIndex("icon_url");
        if (index != -1) {
            app.setPath(cursor.getString(index));
        }

        index = cursor.getColumnIndex("icon");
        if (index != -1) {
            byte[] ba = cursor.getBlob(index);
            if (ba != null) {

                app.setIcon(BitmapHelper.getInstance().decodeThumbnail(ba));
            }
        }

        index = cursor.getColumnIndex("display_priority");
        if (index != -1) {
            app.setLevel(cursor.getInt(index));
        }
        int column = cursor.getColumnIndex("deleteable");
        if (column != -1) {
            int deleteble = cursor.getInt(column);
            app.setType(deleteble < 0 ? 0 : deleteble);
        }

        return app;
    }

    /**
     * Returns null for a null item, which the update methods report as -1 and the insert methods
     * skip. data_id is written for any order of 0 or more; empty title, url, final_url and
     * icon_url are left out, so an update keeps their stored values, while display_priority,
     * deleteable and icon are always written. A type of -3 is stored as 0.
     */
    public ContentValues toValues(DisplayItem app){
        if (app == null) {
            return null;
        }
        int id = app.getOrder();
        String title = app.getTitle();
        String url = app.getSubtitle();
        String finalUrl = app.getUrl();
        String iconUrl = app.getPath();
        int type = app.getType();
        int level = app.getLevel();

        byte[] icon = encodeIcon(app);

        ContentValues values = new ContentValues();
        if (id >= 0) {
            values.put("data_id", id);
        }
        if (!TextUtils.isEmpty(title)) {
            values.put("title", title);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(finalUrl)) {
            values.put("final_url", finalUrl);
        }
        values.put("display_priority", level);
        values.put("deleteable", type < 0 ? 0 : type);

        if (icon != null && icon.length > 0) {
            // With no bitmap an empty string is stored in place of the blob, so an update without
            // an icon overwrites a stored one.
            values.put("icon", icon);
        } else {
            values.put("icon", "");
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            values.put("icon_url", iconUrl);
        }

        return values;
    }

    /**
     * Returns null when the item has no bitmap; PNG is lossless, so the quality value of 100 does
     * not change the output.
     */
    private byte[] encodeIcon(DisplayItem app) {
        byte[] ba = null;
        Bitmap icon = app.getIcon();
        if (icon != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            ba = os.toByteArray();
        }

        return ba;
    }

    /**
     * The refresh operation code travels in the item's count field.
     */
    public int getRefreshOperation(DisplayItem app) {
        return app.getCount();
    }

    //get item id from uri
    private int parseItemId(Uri uri) {
        int id = -1;
        try {
            String uriStr = uri.toString();
            String[] uriArray = uriStr.split("/");
            id = Integer.parseInt(uriArray[uriArray.length-1]);
        } catch (Exception ex) {
            Logger.error(TAG, "a error in getOnlineAppItemId method");
        }
        return id;
    }

    /**
     * The parsed id, possibly -1, is stored on the item before DialogManager is notified through
     * onItemDeleted.
     */
    private void setItemIdFrom(Uri uri, DisplayItem app) {
        int id = parseItemId(uri);
        app.setId(id);
        onItemDeleted(app);
    }

    /**
     * The three callback methods forward straight to the DialogManager singleton and keep no state
     * of their own.
     */
    @Override
    public void onItemDeleted(DisplayItem item) {
        DialogManager.getInstance().onItemDeleted(item);
    }

    @Override
    public void onItemAction(DisplayItem item, int action) {
        DialogManager.getInstance().onItemAction(item, action);
    }

    @Override
    public void onRefresh() {
        DialogManager.getInstance().onRefresh();
    }
}
