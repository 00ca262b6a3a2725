/*
 * Generic data-access contract for one entity type T, implemented by BaseDao, covering save,
 * query, insert, update and delete.
 */
package com.zalnotec.browser.db;

import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * 数据访问层接口
 */
public interface Dao2<T> {

	public int save(T t);

	public List<T> queryAll();

	public Uri insert(T t);

	public int update(T t);

	public boolean delete(Uri id);

	/**
	 * 关闭游标
	 * 
	 * @param c
	 */
	public void closeCursor(Cursor c);

	int deleteWhere(String where);

}
