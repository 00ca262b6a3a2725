package com.zalnotec.browser.db;

/**
 * SyncColumns contains columns commonly used when replicating data.
 */
interface SyncColumns extends BaseSyncColumns {

    /**
     * The source id
     * <P>Type: TEXT</P>
     */
    public static final String COLUMN_SOURCE_ID = "sourceid";

    /**
     * The version
     * <P>Type: INTEGER</P>
     */
    public static final String COLUMN_VERSION = "version";
    /**
     * The local modification of the record.
     * <P>Type: INTEGER (boolean)</P>
     */
    public static final String COLUMN_DIRTY = "dirty";

    /**
     * The last modification of the record.
     * <P>Type: INTEGER (long)</P>
     */
    public static final String COLUMN_MODIFIED = "modified";

    /**
     * The name associated with the account the record belongs to.
     *
     * <p>Type: String</p>
     */
    public static final String COLUMN_ACCOUNT_NAME = "account_name";

    /**
     * The type associated with the account the record belongs to.
     *
     * <p>Type: String</p>
     */
    public static final String COLUMN_ACCOUNT_TYPE = "account_type";
}
