/*
 * Coalesces progress and status writes for DownloadInfo objects. enqueue adds an object to a
 * pending set and dequeue removes it. A single flush then writes each pending object's changing
 * columns to download_info in one transaction and empties the set.
 */
package com.lorlenix.download.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorlenix.download.api.DownloadManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 数据库修改
 * 
 */
public class DelayedUpdater extends DelayedTask {
	/** 延时更新的时间 */
	private static final int UPDATE_DELAY_MS = 1000;
	/**
	 * DownloadInfo defines no equals or hashCode, so the set holds objects by identity and
	 * re-enqueuing the same object adds nothing.
	 */
	private Set<DownloadInfo> pendingInfos;
	private SQLiteOpenHelper dbHelper;

	public DelayedUpdater(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		pendingInfos = new HashSet<DownloadInfo>();
	}

	@Override
	protected void flush() {
		if (pendingInfos.size() == 0) {
			return;
		}
		executeUpdate();
		pendingInfos.clear();
	}

	/**
	 * 计划更新
	 */
	public void enqueue(DownloadInfo info) {
		// Only the first object into an empty set starts the 1000 ms timer. Later enqueues join
		// that batch without pushing it back, so a busy download is still written about once a
		// second.
		if (pendingInfos.size() == 0) {
			scheduleFlush(UPDATE_DELAY_MS);
		}
		pendingInfos.add(info);
	}

	/**
	 * 取消更新
	 */
	public void dequeue(DownloadInfo info) {
		pendingInfos.remove(info);
		// Removing the last pending object stops the timer, since there would be nothing to write.
		if (pendingInfos.size() == 0) {
			cancel();
		}
	}

	/**
	 * 执行更新
	 */
	private void executeUpdate() {
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			for (DownloadInfo info : pendingInfos) {
				// Only the columns that change during a download are written; path, title, url and
				// extras keep their inserted values.
				ContentValues values = new ContentValues();
				values.put("total_size", info.totalSize);
				values.put("bytes_so_far", info.bytesSoFar);
				values.put("status", info.status);
				values.put("reason", info.reason);
				values.put("allow_by_mobile_net", info.allowMobileNet ? 1 : 0);
				// 8: 下载完成
				if (info.status == DownloadManager.STATUS_COMPLETED) {
					// succeed_timestamp is written only for completed downloads; for any other
					// status the stored value is left as it was.
					values.put("succeed_timestamp", info.succeedTime);
				}
				database.update("download_info", values, "_id = ?",
						new String[] { info.downloadId + "" } );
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
