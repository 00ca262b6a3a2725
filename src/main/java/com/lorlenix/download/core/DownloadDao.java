/*
 * Owns SQLite access for download records. It opens the database through DownloadDbHelper, reads
 * every row into DownloadInfo objects and inserts new rows at once. Updates and deletes go to a
 * DelayedUpdater and a DelayedDeleter, which write them later in batches. release makes any
 * waiting batch run immediately, updates before deletes.
 */
package com.lorlenix.download.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据库提供类 包含增删改插操作
 * 
 */
public final class DownloadDao implements Releasable{

	public static final String DB_NAME = "download_mgr_info.db";
	/** 数据库版本号 */
	private static final int DB_VERSION = 2;

	private DownloadDbHelper helper;
	private DelayedUpdater updater;
	private DelayedDeleter deleter;

	protected DownloadDao(Context context) {
		helper = new DownloadDbHelper(context, DB_NAME, null, DB_VERSION);
		updater = new DelayedUpdater(helper);
		deleter = new DelayedDeleter(helper);
	}

	/**
	 * 计划删除该条下载信息
	 * 
	 * @param id
	 *            下载信息的id
	 */
	public void scheduleDelete(int id) {
		deleter.scheduleDelete(id);
	}

	public void scheduleUpdate(DownloadInfo info) {
		updater.enqueue(info);
	}

	public void cancelUpdate(DownloadInfo info) {
		updater.dequeue(info);
	}

	/** 查询所有 */
	public List<DownloadInfo> queryAll() {
		SQLiteDatabase db = null;
		Cursor c = null;
		// If the query fails, the exception is printed and the rows read so far are returned, so
		// callers get a list, possibly empty, and never null.
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		try {
			db = this.helper.getReadableDatabase();
			c = db.query("download_info", null, null, null, null, null, null);
			if (c != null && c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					list.add(readInfo(c));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// If the query threw before the cursor or database was assigned, this close throws
				// and the empty catch swallows it.
				c.close();
				db.close();
			} catch (Exception e2) {
			}
		}
		return list;
	}

	/** 获取DownloadInfo对象 */
	private DownloadInfo readInfo(Cursor c) {
		DownloadInfo i = new DownloadInfo();
		i.downloadId = c.getInt(c.getColumnIndex("_id"));
		i.totalSize = c.getInt(c.getColumnIndex("total_size"));
		i.bytesSoFar = c.getInt(c.getColumnIndex("bytes_so_far"));
		i.status = c.getInt(c.getColumnIndex("status"));
		i.reason = c.getInt(c.getColumnIndex("reason"));

		// The local path is kept in the local_rui column, the same name insert2 writes.
		i.localPath = c.getString(c.getColumnIndex("local_rui"));
		i.title = c.getString(c.getColumnIndex("title"));
		i.url = c.getString(c.getColumnIndex("uri"));
		i.succeedTime = c.getLong(c.getColumnIndex("succeed_timestamp"));
		i.allowMobileNet = c.getInt(c.getColumnIndex("allow_by_mobile_net")) == 1;
		String json = c.getString(c.getColumnIndex("extra_info_json"));
		// When the JSON is empty or cannot be parsed, extraInfo stays null.
		if (!TextUtils.isEmpty(json)) {
			try {
				i.extraInfo = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return i;
	}

	/**
	 * 下载信息入库
	 * 
	 * @return 插入下载信息的ID 失败返回 -1
	 */
	public int insert2(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("total_size", info.totalSize);
		values.put("bytes_so_far", info.bytesSoFar);
		values.put("status", info.status);
		values.put("reason", info.reason);
		values.put("local_rui", info.localPath);
		values.put("title", info.title);
		values.put("uri", info.url);
		values.put("succeed_timestamp", info.succeedTime);
		values.put("allow_by_mobile_net", info.allowMobileNet ? 1 : 0);
		// An empty JSON object is not stored, so readInfo later leaves extraInfo null for that
		// row.
		if (info.extraInfo != null && info.extraInfo.length() > 0) {
			values.put("extra_info_json", info.extraInfo.toString());
		}
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			// SQLiteDatabase.insert returns the new row id, or -1 on failure. The id is narrowed
			// to int and stored on info even when it is -1.
			info.downloadId = (int) db.insert("download_info", null, values);
			return info.downloadId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/** 清理 */
	@Override
	public void release() {
		// Each flush runs right away on the caller's thread and cancels the matching timer.
		updater.flushIfPending();
		deleter.flushIfPending();
	}

}
