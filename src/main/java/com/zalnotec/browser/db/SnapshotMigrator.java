/*
 * Copies each row of the old snapshots table into the offline list as a DownloadItem through
 * DownloadItemProvider, taking the URL and, when present, the title. The old file is opened
 * read-only, and the cursor and database are closed in every case. The old database is deleted
 * only once the read finished without an exception.
 */
package com.zalnotec.browser.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnotec.browser.model.data.DownloadItem;

import java.io.File;

/**
 * Moves the pages saved by an old version (its snapshots.db) into the offline page list
 * (tb_offline), then deletes the old database. The work is done on construction.
 */
public class SnapshotMigrator {

    private static final String LEGACY_DB = "snapshots.db";
    private static final String LEGACY_TABLE = "snapshots";

    public SnapshotMigrator(Activity activity) {
        File legacy = activity.getDatabasePath(LEGACY_DB);
        // Nothing to migrate when the old file is absent, so no provider work is done.
        if (!legacy.exists()) {
            return;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(legacy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.query(LEGACY_TABLE, null, null, null, null, null, null);
            DownloadItemProvider provider = DownloadItemProvider.getInstance(activity);
            int titleIndex = cursor.getColumnIndex(DbContract.COLUMN_TITLE);
            int urlIndex = cursor.getColumnIndex(DbContract.COLUMN_URL);
            while (cursor.moveToNext()) {
                // Without a URL column no row can be moved, so the loop stops. The old database is
                // still deleted afterwards, because this path throws nothing.
                if (urlIndex == -1) {
                    break;
                }
                DownloadItem item = new DownloadItem();
                item.setUrl(cursor.getString(urlIndex));
                if (titleIndex != -1) {
                    item.setTitle(cursor.getString(titleIndex));
                }
                // Every migrated page gets the migration time as its save time, not a time from
                // the old table.
                item.setSaveTime(System.currentTimeMillis());
                provider.insertItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes the cursor and database, and returning here skips the
            // deletion, so the old database stays in place.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        activity.deleteDatabase(LEGACY_DB);
    }
}
