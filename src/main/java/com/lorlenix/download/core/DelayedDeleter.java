/*
 * Batches row deletions from download_info. scheduleDelete adds an id to a set and restarts an 80
 * ms timer through DelayedTask; when the timer fires, flush deletes every collected id in one
 * transaction and clears the set, so a duplicate id is deleted once.
 */
package com.lorlenix.download.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 数据库删除
 * 
 */
public class DelayedDeleter extends DelayedTask {
	/** 延时删除的时间 */
	private static final int DELETE_DELAY_MS = 80;
	private Set<Integer> pendingIds;
	private SQLiteOpenHelper dbHelper;

	public DelayedDeleter(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		pendingIds = new HashSet<Integer>();
	}

	@Override
	protected void flush() {
		if (pendingIds.size() == 0) {
			return;
		}
		executeDelete();
		pendingIds.clear();
	}

	/**
	 * 删除
	 */
	public void scheduleDelete(int id) {
		pendingIds.add(id);
		// Each call restarts the delay, so a burst of deletes is written once, 80 ms after the
		// last one.
		scheduleFlush(DELETE_DELAY_MS);
	}

	/**
	 * 执行删除
	 */
	private void executeDelete() {
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			for (int id : pendingIds) {
				database.delete("download_info", "_id = ?",
						new String[] { id + "" });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				database.endTransaction();
				database.close();
			} catch (Exception e) {
			}
		}
	}
}
