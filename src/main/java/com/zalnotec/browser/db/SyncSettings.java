package com.zalnotec.browser.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Defines the SyncSettings table, which is used to manage synchronization
 * settings.
 */
public final class SyncSettings {
  /**
   * The content:// style URL for this table.
   */
  public static final Uri CONTENT_URI =
      Uri.withAppendedPath(BrowserContract.AUTHORITY_URI, "settings");

  /**
   * The settings key (String).
   */
  public static final String COLUMN_KEY = "key";

  /**
   * The settings value (int).
   */
  public static final String COLUMN_VALUE = "value";

  /**
   * Key for whether sync is enabled or disabled.
   */
  public static final String KEY_SYNC_ENABLED = "sync_enabled";

  /**
   * Returns true only when a settings row for KEY_SYNC_ENABLED exists and its value is non-zero. A
   * missing row or a null cursor reads as disabled.
   */
  public static boolean isSyncEnabled(Context ctx) {
    Cursor cur = null;

    try {
      ContentResolver res = ctx.getContentResolver();
      String query =
          SyncSettings.COLUMN_KEY + "=?";
      String [] params = new String [] { KEY_SYNC_ENABLED };
      cur = res.query(CONTENT_URI,
                      new String [] { COLUMN_VALUE },
                      query,
                      params,
                      null);
      if (cur == null || !cur.moveToFirst()) {
        return false;
      }
      // Only the first matching row is read, so if duplicate key rows exist the rest are ignored.
      return (cur.getInt(0) != 0);
    } finally {
      if (cur != null) {
        cur.close();
      }
    }
  }

  /**
   * Stores the flag as 1 or 0 through an insert, so whether an existing row is replaced depends on
   * the provider behind CONTENT_URI.
   */
  public static void setSyncEnabled(final Context ctx, final boolean val) {
    ContentValues values = new ContentValues();
    values.put(SyncSettings.COLUMN_KEY, KEY_SYNC_ENABLED);
    values.put(SyncSettings.COLUMN_VALUE, val ? 1 : 0);

    final ContentResolver resolver = ctx.getContentResolver();
    resolver.insert(CONTENT_URI, values);
  }
}
