/*
 * Creates the download_info table on first open and drops and recreates it on any version change.
 */
package com.lorlenix.download.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the download database: its table download_info holds a row a task, with the columns that
 * DownloadDao and DelayedUpdater read and write.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

	public DownloadDbHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps SQLite from reusing the id of a removed row.
		db.execSQL("CREATE TABLE download_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " total_size INTEGER, bytes_so_far INTEGER, status INTEGER, reason INTEGER,"
				+ " local_rui TEXT, title TEXT, uri TEXT, succeed_timestamp INTEGER,"
				+ " allow_by_mobile_net INTEGER, extra_info_json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade loses every saved task and its progress; no rows are carried over.
		db.execSQL("DROP TABLE IF EXISTS download_info");
		onCreate(db);
	}
}
