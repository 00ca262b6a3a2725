package com.zalnotec.browser.db;

import android.net.Uri;

/**
 * Defines table that contains the user's search queries.
 */
public final class Searches {
  /**
   * The content:// style URL for this table.
   */
  public static final Uri CONTENT_URI =
      Uri.withAppendedPath(BrowserContract.AUTHORITY_URI, "searches");

  /**
   * The MIME type for a single search query record.
   */
  public static final String CONTENT_TYPE_ITEM =
      "vnd.android.cursor.item/searches";

  /**
   * The MIME type for multiple search query records.
   */
  public static final String CONTENT_TYPE_DIR =
      "vnd.android.cursor.dir/searches";

  /**
   * The primary key ID.
   */
  public static final String COLUMN_ID = "_id";

  /**
   * Column to hold the user's search query.
   */
  public static final String COLUMN_SEARCH = "search";

  /**
   * Column to hold the Date for this search.
   */
  public static final String COLUMN_DATE = "date";
}
