/*
 * ORMLite SQLite helper for the news module's database, holding the ChannelItem and
 * NewsDetailComment tables. getHelper returns one shared instance bound to the application
 * context. onCreate makes both tables. A version change drops both tables and recreates them
 * empty.
 */
package com.news.yazhidao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.news.yazhidao.entity.ChannelItem;
import com.news.yazhidao.entity.NewsDetailComment;

import java.sql.SQLException;

/**
 * The news module's database: the channel list and stored comments.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "news_yazhidao.db";
    /**
     * Raising this makes an existing database go through onUpgrade, which erases all stored
     * channels and comments.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Shared across callers; replaced only when a different application context arrives.
     */
    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    /**
     * One helper per application context.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context app = context.getApplicationContext();
        // Compares the application context, so passing an activity and then a service from the
        // same app still returns one helper.
        if (instance == null || instance.appContext != app) {
            // A replaced helper is dropped without being closed.
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failure is only printed, so the helper can open a database that lacks a table.
            TableUtils.createTable(connectionSource, ChannelItem.class);
            TableUtils.createTable(connectionSource, NewsDetailComment.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, such as a table that does not exist.
            TableUtils.dropTable(connectionSource, ChannelItem.class, true);
            TableUtils.dropTable(connectionSource, NewsDetailComment.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Recreates both tables empty; no old rows are carried over.
        onCreate(database, connectionSource);
    }
}
