package com.zalnotec.browser.db;

/**
 * Common columns for the SyncState tables
 */

public final class SyncStateColumns {

    /**
     * The name of the sync state table
     */
    public static final String TABLE_NAME = "syncstate";
    /**
     * Column names for the sync state table, alongside TABLE_NAME above.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_COUNT = "_count";
    public static final String COLUMN_ACCOUNT_NAME = "account_name";
    public static final String COLUMN_ACCOUNT_TYPE = "account_type";
    public static final String COLUMN_DATA = "data";
}
