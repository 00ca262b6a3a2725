/*
 * Shared constants for the browser database: the content provider authority, UriMatcher codes,
 * table names with their content URIs, column names and sort suffixes. DbHelper builds its tables
 * from these names and BaseDao builds its selections from the column constants, so changing a
 * value here changes the schema both of them expect.
 */
package com.zalnotec.browser.db;

import android.net.Uri;

public class DbContract {
    //Content Provider的标识
    public static final String PROVIDER_AUTHORITY = "com.zalnotec.browser.provider";
    //UriMatcher编号，没有匹配的情况
    public static final int NO_MATCH_CODE = 0x00;
    public static final int CODE_ALL = 0x02;
    /**
     * Each table has its own code, and the codes must stay distinct because a UriMatcher returns
     * one code per matched path.
     */
    public static final int CODE_BOOKMARK = 0x03e8;
    public static final int CODE_HISTORY = 0x03e9;
    public static final int CODE_ONLINE_APP = 0x03ea;
    public static final int CODE_RECOMMEND_URLSET = 0x03ec;
    public static final int CODE_SEARCH_HISTORY = 0x03ed;
    public static final int CODE_SEARCH_ENGINE = 0x03ee;
    public static final int CODE_BANNER = 0x03ef;
    public static final int CODE_HOTSITE = 0x03f0;
    public static final int CODE_SEARCH_HOTWORD = 0x03f1;
    public static final int CODE_OFFLINE = 0x03f2;
    public static final int CODE_SPLASH_AD = 0x03f3;

    private static final String SCHEME = "content://";
    /**
     * The file name DbHelper passes to SQLiteOpenHelper.
     */
    public static final String DATABASE_NAME = "weiwangbrowser.db";
    public static final String TABLE_BOOKMARK = "tb_bookmark";
    public static final String TABLE_HISTORY = "tb_history";
    public static final String TABLE_ONLINE_APP = "tb_online_app";
    public static final String TABLE_RECOMMEND_URLSET = "tb_recommend_urlset";
    public static final String TABLE_SEARCH_HISTORY = "tb_search_history";
    public static final String TABLE_SEARCH_ENGINE = "tb_search_engine";
    public static final String TABLE_BANNER = "tb_banner";
    public static final String TABLE_HOTSITE = "tb_hotsite";
    public static final String TABLE_SEARCH_HOTWORD = "tb_search_hotword";
    public static final String TABLE_OFFLINE = "tb_offline";
    public static final String TABLE_SPLASH_AD = "tb_splash_ad";
    public static final Uri URI_BOOKMARK = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_BOOKMARK);
    public static final Uri URI_HISTORY = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_HISTORY);
    public static final Uri URI_ONLINE_APP = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_ONLINE_APP);
    public static final Uri URI_RECOMMEND_URLSET = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_RECOMMEND_URLSET);
    public static final Uri URI_SEARCH_HISTORY = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_SEARCH_HISTORY);
    public static final Uri URI_SEARCH_ENGINE = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_SEARCH_ENGINE);
    public static final Uri URI_BANNER = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_BANNER);
    public static final Uri URI_HOTSITE = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_HOTSITE);
    public static final Uri URI_SEARCH_HOTWORD = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_SEARCH_HOTWORD);
    public static final Uri URI_OFFLINE = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_OFFLINE);
    public static final Uri URI_SPLASH_AD = Uri.parse(SCHEME + PROVIDER_AUTHORITY + "/" + TABLE_SPLASH_AD);
    /**
     * Android's conventional primary-key name; every table in DbHelper uses it as an autoincrement
     * key, and readLastId reads it.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DATA_ID = "data_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_SHOW_URL = "show_url";
    /**
     * Added to tb_online_app and tb_recommend_urlset by DbHelper's version-2 upgrade.
     */
    public static final String COLUMN_FINAL_URL = "final_url";
    public static final String COLUMN_ICON_URL = "icon_url";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_IMAGE_MD5 = "image_md5";
    public static final String COLUMN_STATISTICS_URL = "statistics_url";
    public static final String COLUMN_TEXT_COLOR = "text_color";
    public static final String COLUMN_IS_FOLDER = "is_folder";
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_LAST_MODIFY_TIME = "last_modify_time";
    /**
     * Equals the -1 that Cursor.getColumnIndex returns for a missing column, which lets isValidId
     * check both ids and column indexes.
     */
    public static final int INVALID_ID = -1;
    public static final String COLUMN_DISPLAY_PRIORITY = "display_priority";
    public static final String COLUMN_DELETEABLE = "deleteable";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_OPERATION = "operation";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_SNAPSHOT_ID = "snapshot_id";
    public static final String COLUMN_ACCOUNT_NAME = "account_name";
    /**
     * The stored column names are spelled snyc_server and snyc_state, so code must use these
     * constants rather than retype the names.
     */
    public static final String COLUMN_SYNC_SERVER = "snyc_server";
    public static final String COLUMN_SYNC_STATE = "snyc_state";
    public static final String COLUMN_ICON = "icon";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_INSERT_TIME = "insert_time";
    public static final String COLUMN_INFO = "info";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_INITIAL = "initial";
    /**
     * Stored in camelCase, unlike the other column names.
     */
    public static final String COLUMN_EXTRA_INFO = "extraInfo";
    public static final String COLUMN_LOCAL_FILE_SIZE = "local_file_size";
    public static final String COLUMN_LOCAL_PATH = "local_path";
    /**
     * Both suffixes start with a space so they can be appended to a column name, e.g. COLUMN_SORT
     * + ORDER_ASC gives sort ASC.
     */
    public static final String ORDER_ASC = " ASC";
    public static final String ORDER_DESC = " DESC";
}
