package com.zalnotec.browser.db;

import android.net.Uri;

/**
 * Defines table for storing images to URLs mapping.
 */
public final class Images implements ImageColumns {
  /**
   * The content:// style URL for this table
   */
  public static final Uri CONTENT_URI =
    Uri.withAppendedPath(BrowserContract.AUTHORITY_URI, "images");

  /**
   * The MIME type for a single image record.
   */
  public static final String CONTENT_TYPE_ITEM =
    "vnd.android.cursor.item/images";

  /**
   * The MIME type for multiple image records.
   */
  public static final String CONTENT_TYPE_DIR =
    "vnd.android.cursor.dir/images";

  /**
   * Column names for this table, used in queries and content values alongside the inherited
   * ImageColumns names.
   */
  public static final String COLUMN_TYPE = "type";
  public static final String COLUMN_DATA = "data";
  public static final String COLUMN_URL_KEY = "url_key";

  // Image type
  public static final int TYPE_NORMAL = 1;
  /**
   * Type values are 1, 2 and 4, distinct single bits, so they can be combined or tested with a
   * bitmask.
   */
  public static final int TYPE_FOLDER = 2;
  public static final int TYPE_SPECIAL = 4;
}
