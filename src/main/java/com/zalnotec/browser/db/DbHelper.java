/*
 * Creates and upgrades the app's SQLite database at schema version 2. onCreate builds eleven
 * tables with CREATE TABLE IF NOT EXISTS, so running it again leaves existing tables and rows as
 * they are and adds only the missing tables. onUpgrade reruns onCreate and then, for a database
 * still at version 1, adds the final_url column to two tables. The database handed to either
 * callback is kept, and getWritableDatabase returns it from then on.
 */
package com.zalnotec.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnotec.browser.utils.Logger;

/**
 * 数据库管理
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Log tag for the creation and upgrade messages.
     */
    private static final String TAG = "DBHelper";

    /**
     * Set by onCreate and onUpgrade; null until SQLiteOpenHelper first runs one of them.
     */
    private SQLiteDatabase writableDatabase = null;

    public DbHelper(Context context) {
        // SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is
        // lower than this number. Raising it is what makes existing installs run onUpgrade.
        super(context, DbContract.DATABASE_NAME, null, 2);
    }

    /**
     * While onCreate or onUpgrade runs, SQLiteOpenHelper rejects a nested getWritableDatabase
     * call, so returning the kept database lets code inside those callbacks reach it. Once set,
     * the kept reference is returned instead of asking the helper.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        return null != writableDatabase ? writableDatabase : super
                .getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Kept before any table is built so getWritableDatabase returns this database during
        // creation. The tables have no foreign keys between them, so the order of the calls below
        // has no effect.
        writableDatabase = db;
        // 创建启动广告
        createSplashAdTable(db);
        // 创建收藏夹表
        createBookmarkTable(db);

        // 创建历史记录表
        createHistoryTable(db);

        // 创建在线应用表
        createOnlineAppTable(db);

        // 创建推荐链接组表
        createRecommendUrlSetTable(db);

        // 创建历史搜索记录表
        createSearchHistoryTable(db);

        // 创建已有搜索引擎表
        createSearchEngineTable(db);

        // 创建banner表
        createBannerTable(db);

        // 创建hotsite表
        createHotSiteTable(db);

        // 创建搜索框关键字表
        createSearchHotWordTable(db);

        // 创建离线下载表
        createOfflineTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        writableDatabase = db;
        // SQLiteOpenHelper calls onUpgrade only when the version rises, so this check passes
        // there. IF NOT EXISTS means the rerun creates only the tables the old schema lacked.
        if (newVersion > oldVersion) {
            onCreate(db);
        }

        // Upgrade steps are keyed on oldVersion. A later schema change needs its own block here,
        // together with a higher version number in the constructor.
        if (oldVersion < 2) {
            // 添加本地跳转链接字段(旧版本升级到2)
            addFinalUrlColumns(db);
        }

    }

    /**
     * Builds, e.g., CREATE TABLE IF NOT EXISTS tb_splash_ad (_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,name TEXT,image_url TEXT,url TEXT,image_md5 TEXT,statistics_url TEXT); every
     * column but the last ends in a comma, so a column added at the end must also give the
     * previous one its comma.
     */
    private void createSplashAdTable(SQLiteDatabase db) {
        StringBuffer createBookMarksTableSql = new StringBuffer();

        createBookMarksTableSql.append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_SPLASH_AD).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_NAME + " TEXT,")
                .append(DbContract.COLUMN_IMAGE_URL + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_IMAGE_MD5 + " TEXT,")
                .append(DbContract.COLUMN_STATISTICS_URL + " TEXT")
                .append(");");
        db.execSQL(createBookMarksTableSql.toString());
        Logger.debug(TAG, "createTable splashad succeed");
    }

    /**
     * 创建收藏夹表
     *
     * @param db
     */
    private void createBookmarkTable(SQLiteDatabase db) {
        // Adding a column to one of these statements changes only newly created databases. IF NOT
        // EXISTS skips the statement for a table that already exists, so existing installs need an
        // ALTER TABLE step in onUpgrade.
        StringBuffer createBookMarksTableSql = new StringBuffer();

        // Besides title and url, bookmarks carry folder and parent ids, sync columns and the icon
        // as a BLOB.
        createBookMarksTableSql.append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_BOOKMARK).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_TITLE + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_IS_FOLDER + " INTEGER,")
                .append(DbContract.COLUMN_PARENT + " INTEGER,")
                .append(DbContract.COLUMN_LAST_MODIFY_TIME + " INTEGER,")
                .append(DbContract.COLUMN_DISPLAY_PRIORITY + " INTEGER,")
                .append(DbContract.COLUMN_DELETED + " INTEGER,")
                .append(DbContract.COLUMN_VERSION + " TEXT,")
                .append(DbContract.COLUMN_SNAPSHOT_ID + " INTEGER,")
                .append(DbContract.COLUMN_ACCOUNT_NAME + " TEXT,")
                .append(DbContract.COLUMN_SYNC_SERVER + " TEXT,")
                .append(DbContract.COLUMN_SYNC_STATE + " TEXT,")
                .append(DbContract.COLUMN_ICON + " BLOB")
                .append(");");
        db.execSQL(createBookMarksTableSql.toString());
        Logger.debug(TAG, "createTable bookmark succeed");
    }

    /**
     * 创建历史记录表
     *
     * @param db
     */
    private void createHistoryTable(SQLiteDatabase db) {
        StringBuffer createCollectTableSql = new StringBuffer();
        // History rows hold a title, a url, a last modified time and a BLOB icon.
        createCollectTableSql.append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_HISTORY).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_TITLE + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_LAST_MODIFY_TIME + " INTEGER,")
                .append(DbContract.COLUMN_ICON + " BLOB").append(");");
        db.execSQL(createCollectTableSql.toString());
        Logger.debug(TAG, "createTable history succeed");
    }

    /**
     * 创建在线应用表
     *
     * @param db
     */
    private void createOnlineAppTable(SQLiteDatabase db) {
        StringBuffer createOnlineAppsTableSql = new StringBuffer();
        // final_url is part of this statement, so a database created fresh at version 2 has the
        // column without the upgrade step.
        createOnlineAppsTableSql.append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_ONLINE_APP).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_DATA_ID + " INTEGER,")
                .append(DbContract.COLUMN_TITLE + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_FINAL_URL + " TEXT,")
                .append(DbContract.COLUMN_ICON_URL + " TEXT,")
                .append(DbContract.COLUMN_ICON + " BLOB,")
                .append(DbContract.COLUMN_DISPLAY_PRIORITY + " INTEGER,")
                .append(DbContract.COLUMN_DELETEABLE + " INTEGER").append(");");
        db.execSQL(createOnlineAppsTableSql.toString());
        Logger.debug(TAG, "createTable onlineApps succeed");
    }

    /**
     * 创建推荐链接组表
     *
     * @param db
     */
    private void createRecommendUrlSetTable(SQLiteDatabase db) {
        StringBuffer createRecommendTableSql = new StringBuffer();
        // Also includes final_url, like the online app table.
        createRecommendTableSql
                .append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_RECOMMEND_URLSET).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_TITLE + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_SHOW_URL + " TEXT,")
                .append(DbContract.COLUMN_FINAL_URL + " TEXT,")
                .append(DbContract.COLUMN_ICON_URL + " TEXT").append(");");
        db.execSQL(createRecommendTableSql.toString());
        Logger.debug(TAG, "createTable recommendUrlSet succeed");
    }

    /**
     * 创建历史搜索记录表
     *
     * @param db
     */
    private void createSearchHistoryTable(SQLiteDatabase db) {
        StringBuffer createSearchHistoryTableSql = new StringBuffer();
        // Search history keeps only the query text in title, along with its insert_time.
        createSearchHistoryTableSql
                .append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_SEARCH_HISTORY).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_TITLE + " TEXT,")
                .append(DbContract.COLUMN_INSERT_TIME + " INTEGER").append(");");
        db.execSQL(createSearchHistoryTableSql.toString());
        Logger.debug(TAG, "createTable searchHistory succeed");
    }

    /**
     * 创建已有搜索引擎表
     *
     * @param db
     */
    private void createSearchEngineTable(SQLiteDatabase db) {
        StringBuffer createSearchEngineTableSql = new StringBuffer();
        createSearchEngineTableSql
                .append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_SEARCH_ENGINE).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_TITLE + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_ICON_URL + " TEXT,")
                .append(DbContract.COLUMN_TYPE + " INTEGER,")
                .append(DbContract.COLUMN_SORT + " INTEGER").append(");");
        db.execSQL(createSearchEngineTableSql.toString());
        Logger.debug(TAG, "createTable searchEngine succeed");
    }

    /**
     * 创建banner表
     *
     * @param db
     */
    private void createBannerTable(SQLiteDatabase db) {
        StringBuffer createTableSql = new StringBuffer();
        createTableSql
                .append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_BANNER)
                .append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_DATA_ID + " INTEGER,")
                .append(DbContract.COLUMN_STATISTICS_URL + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_IMAGE_URL + " TEXT,")
                .append(DbContract.COLUMN_ICON + " BLOB").append(");");
        db.execSQL(createTableSql.toString());
        Logger.debug(TAG, "createTable advBanne succeed");
    }

    /**
     * 创建hotsite表
     *
     * @param db
     */
    private void createHotSiteTable(SQLiteDatabase db) {
        StringBuffer createTableSql = new StringBuffer();
        // Hot sites label their entries with name rather than title and keep text_color as TEXT.
        createTableSql
                .append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_HOTSITE)
                .append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_DATA_ID + " INTEGER,")
                .append(DbContract.COLUMN_SORT + " INTEGER,")
                .append(DbContract.COLUMN_NAME + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_ICON_URL + " TEXT,")
                .append(DbContract.COLUMN_TEXT_COLOR + " TEXT,")
                .append(DbContract.COLUMN_ICON + " BLOB").append(");");
        db.execSQL(createTableSql.toString());
        Logger.debug(TAG, "createTable HotSiteBean succeed");
    }

    /**
     * 创建搜索框关键字表
     *
     * @param db
     */
    private void createSearchHotWordTable(SQLiteDatabase db) {
        StringBuffer createTableSql = new StringBuffer();
        createTableSql.append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_SEARCH_HOTWORD).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_TITLE + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT").append(");");
        db.execSQL(createTableSql.toString());
        Logger.debug(TAG, "createTable searchHotWords succeed");
    }

    /**
     * 创建离线下载表
     *
     * @param db
     */
    private void createOfflineTable(SQLiteDatabase db) {
        StringBuffer createTableSql = new StringBuffer();
        // local_file_size is declared TEXT, not INTEGER, so SQLite stores numbers written to it as
        // text.
        createTableSql.append("CREATE TABLE" + " IF NOT EXISTS ")
                .append(DbContract.TABLE_OFFLINE).append(" (")
                .append(DbContract.COLUMN_ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(DbContract.COLUMN_NAME + " TEXT,")
                .append(DbContract.COLUMN_URL + " TEXT,")
                .append(DbContract.COLUMN_LOCAL_PATH + " TEXT,")
                .append(DbContract.COLUMN_LAST_MODIFY_TIME + " INTEGER,")
                .append(DbContract.COLUMN_ICON + " BLOB,")
                .append(DbContract.COLUMN_OPERATION + " INTEGER,")
                .append(DbContract.COLUMN_EXTRA_INFO + " TEXT,")
                .append(DbContract.COLUMN_LOCAL_FILE_SIZE + " TEXT,")
                .append(DbContract.COLUMN_INFO + " TEXT").append(");");
        db.execSQL(createTableSql.toString());
        Logger.debug(TAG, "createTable createTableOfflineWebList succeed");
    }

    /**
     * 给在线应用表，和推荐连接表添加本地跳转链接
     *
     * @param db
     */
    private void addFinalUrlColumns(SQLiteDatabase db) {
        // The column name is written literally and matches DbContract.COLUMN_FINAL_URL. Both ALTER
        // statements run inside SQLiteOpenHelper's upgrade transaction, so an exception from
        // either one rolls back the whole upgrade and leaves the stored version unchanged.
        db.execSQL("ALTER TABLE " + DbContract.TABLE_ONLINE_APP + " ADD COLUMN "
                + "final_url" + " TEXT;");
        db.execSQL("ALTER TABLE " + DbContract.TABLE_RECOMMEND_URLSET + " ADD COLUMN "
                + "final_url" + " TEXT;");
        // Reached only after both statements succeed, since execSQL throws on failure.
        Logger.debug(TAG, "addFinalUrlColumn succeed");
    }

}
