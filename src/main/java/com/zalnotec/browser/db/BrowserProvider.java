/*
 * Exposes the browser's SQLite tables through a ContentProvider. Each table path under the
 * provider authority maps to a numeric code. insert, query, update and delete turn that code back
 * into a table name and run the operation through DbHelper. Successful writes notify the content
 * resolver, and query cursors watch the request URI so observers refresh. Database errors are
 * caught and logged, giving the caller null or 0 instead of an exception.
 */
package com.zalnotec.browser.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.zalnotec.browser.utils.Logger;

public class BrowserProvider extends ContentProvider {

    private static final String TAG = "BrowserProvider";
    private DbHelper dbHelper = null;
    /**
     * Paths match exactly, with no wildcard segment, so a URI with an appended row id such as
     * tb_history/7 gets NO_MATCH. Every code here must also appear in the switches of insert,
     * query, delete and update.
     */
    private static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Resolver requests reach this provider only if this authority matches the one declared
        // for it in the manifest.
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_bookmark",1000);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_history",1001);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_online_app",1002);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_recommend_urlset",1004);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_search_history",1005);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_search_engine",1006);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_banner",1007);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_hotsite",1008);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_search_hotword",1009);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_offline",1010);
        URI_MATCHER.addURI("com.zalnotec.browser.provider","tb_splash_ad",1011);
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database is first requested inside an operation.
        dbHelper = new DbHelper(getContext());
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // An unmatched URI falls through the switch, so nothing is written and null is returned.
        int type=URI_MATCHER.match(uri);
        Uri resultUri=null;
        switch (type){
            case 1000:
                resultUri=insertRecord(uri,contentValues,"tb_bookmark");
                break;
            case 1001:
                resultUri=insertRecord(uri,contentValues,"tb_history");
                break;
            case 1002:
                resultUri=insertRecord(uri,contentValues,"tb_online_app");
                break;
            case 1004:
                resultUri=insertRecord(uri,contentValues,"tb_recommend_urlset");
                break;
            case 1005:
                resultUri=insertRecord(uri,contentValues,"tb_search_history");
                break;
            case 1006:
                resultUri=insertRecord(uri,contentValues,"tb_search_engine");
                break;
            case 1007:
                resultUri=insertRecord(uri,contentValues,"tb_banner");
                break;
            case 1008:
                resultUri=insertRecord(uri,contentValues,"tb_hotsite");
                break;
            case 1009:
                resultUri=insertRecord(uri,contentValues,"tb_search_hotword");
                break;
            case 1010:
                resultUri=insertRecord(uri,contentValues,"tb_offline");
                break;
            case 1011:
                resultUri=insertRecord(uri,contentValues,"tb_splash_ad");
                break;
        }
        return resultUri;
    }

    private Uri insertRecord(Uri uri,ContentValues values,String tbName){
        Uri resultUri = null;
        try{
            final SQLiteDatabase database=dbHelper.getWritableDatabase();
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so result > 0 marks
            // success.
            long result=database.insert(tbName,null,values);
            if(result>0){
                // Appends the id to the table URI, so the tb_history URI with id 7 becomes
                // tb_history/7; observers are notified of that item URI.
                resultUri = ContentUris.withAppendedId(uri,result);
                getContext().getContentResolver().notifyChange(resultUri, null);
            }
        }catch (Exception e){
            // Logged at debug level only; the caller sees just the null result.
            Logger.debug(TAG,"insert e = "+e);
        }
        return resultUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int type = URI_MATCHER.match(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (type) {
            case 1000:
                qb.setTables("tb_bookmark");
                break;
            case 1001:
                qb.setTables("tb_history");
                break;
            case 1002:
                qb.setTables("tb_online_app");
                break;
            case 1004:
                qb.setTables("tb_recommend_urlset");
                break;
            case 1005:
                qb.setTables("tb_search_history");
                break;
            case 1006:
                qb.setTables("tb_search_engine");
                break;
            case 1007:
                qb.setTables("tb_banner");
                break;
            case 1008:
                qb.setTables("tb_hotsite");
                break;
            case 1009:
                qb.setTables("tb_search_hotword");
                break;
            case 1010:
                qb.setTables("tb_offline");
                break;
            case 1011:
                qb.setTables("tb_splash_ad");
                break;
            // Only logged; the query below still runs.
            default:
                Logger.debug(TAG, "query default case ");
                break;
        }
        Cursor c = null;
        try {
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Grouping and having are passed as null; projection, selection, its arguments and
            // sort order go straight through to SQLite.
            c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            if (c != null) {
                // Binds the cursor to the request URI, so a notifyChange from insert, update or
                // delete on that URI reaches the cursor's observers.
                c.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "query e = " + e);
        }
        // Null when the database could not be opened or the query threw, so callers must check for
        // it.
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int type = URI_MATCHER.match(uri);
        int row = 0;
        try {
            // The database is obtained inside the try, so a failure to open it is logged and 0 is
            // returned.
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (type) {
                case 1000:
                    // A null selection deletes every row of the table.
                    row = db.delete("tb_bookmark", selection, selectionArgs);
                    break;
                case 1001:
                    row = db.delete("tb_history", selection, selectionArgs);
                    break;
                case 1002:
                    row = db.delete("tb_online_app", selection, selectionArgs);
                    break;
                case 1004:
                    row = db.delete("tb_recommend_urlset", selection, selectionArgs);
                    break;
                case 1005:
                    row = db.delete("tb_search_history", selection, selectionArgs);
                    break;
                case 1006:
                    row = db.delete("tb_search_engine", selection, selectionArgs);
                    break;
                case 1007:
                    row = db.delete("tb_banner", selection, selectionArgs);
                    break;
                case 1008:
                    row = db.delete("tb_hotsite", selection, selectionArgs);
                    break;
                case 1009:
                    row = db.delete("tb_search_hotword", selection, selectionArgs);
                    break;
                case 1010:
                    row = db.delete("tb_offline", selection, selectionArgs);
                    break;
                case 1011:
                    row = db.delete("tb_splash_ad", selection, selectionArgs);
                    break;
                default:
                    Logger.debug(TAG, "delete default case ");
                    break;
            }
            // Observers are notified only when rows were removed; a delete matching nothing, or an
            // unmatched URI, triggers no refresh.
            if (row > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "delete e = " + e);
        }
        // Rows deleted, or 0 for an unmatched URI or any exception.
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int type = URI_MATCHER.match(uri);
        int row = 0;
        try {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (type) {
                case 1000:
                    // Empty ContentValues make SQLiteDatabase.update throw; that exception is
                    // caught below and 0 is returned.
                    row = db.update("tb_bookmark", values, selection, selectionArgs);
                    break;
                case 1001:
                    row = db.update("tb_history", values, selection, selectionArgs);
                    break;
                case 1002:
                    row = db.update("tb_online_app", values, selection, selectionArgs);
                    break;
                case 1004:
                    row = db.update("tb_recommend_urlset", values, selection, selectionArgs);
                    break;
                case 1005:
                    row = db.update("tb_search_history", values, selection, selectionArgs);
                    break;
                case 1006:
                    row = db.update("tb_search_engine", values, selection, selectionArgs);
                    break;
                case 1007:
                    row = db.update("tb_banner", values, selection, selectionArgs);
                    break;
                case 1008:
                    row = db.update("tb_hotsite", values, selection, selectionArgs);
                    break;
                case 1009:
                    row = db.update("tb_search_hotword", values, selection, selectionArgs);
                    break;
                case 1010:
                    row = db.update("tb_offline", values, selection, selectionArgs);
                    break;
                case 1011:
                    row = db.update("tb_splash_ad", values, selection, selectionArgs);
                    break;
                default:
                    Logger.debug(TAG, "update default case ");
                    break;
            }
            // As in delete, notification follows only a positive count: an update matching 3 rows
            // sends one notification on the request URI.
            if (row > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "update e = " + e);
        }
        return row;
    }
}
