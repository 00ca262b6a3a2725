package com.zalnotec.browser.db;

import android.net.Uri;

/**
 * Defines table that contains mappings between images and URLs.
 */
public final class ImageMappings implements ImageMappingsColumns {
  /**
   * The content:// style URL for this table.
   */
  public static final Uri CONTENT_URI =
      Uri.withAppendedPath(BrowserContract.AUTHORITY_URI, "image_mappings");

  /**
   * The MIME type for a single image mapping record.
   */
  public static final String CONTENT_TYPE_ITEM =
      "vnd.android.cursor.item/image_mappings";

  /**
   * The MIME type for multiple image mapping records.
   */
  public static final String CONTENT_TYPE_DIR =
      "vnd.android.cursor.dir/image_mappings";
}
