/*
 * Abstract base for table DAOs that reach their data through the app's ContentResolver. saveAll
 * passes each item to saveByAction, which asks the subclass's getAction whether to insert or
 * update it. insert, update and delete then call the protected insertObject, updateObject and
 * deleteObject hooks, so a subclass overrides only the ones it needs and the rest return null, -1
 * or false. The where helpers build SQL selection strings with quoted values.
 */
package com.zalnotec.browser.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.model.data.SuggestBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据库操作基类
 */
public abstract class BaseDao<T> implements Dao2<T> {

    // 保存数据时的操作类型
    public static final int ACTION_INSERT = 0;
    public static final int ACTION_UPDATE = 1;
    /**
     * saveByAction treats this value exactly like ACTION_INSERT.
     */
    public static final int ACTION_INSERT_ALT = 2;

	protected ContentResolver resolver = null;

	public BaseDao(Context ctx) {

		// A null context falls back to the application instance before the resolver is taken.
		if (ctx == null) {
			ctx = BrowserApplication.getInstance();
		}
		resolver = ctx.getContentResolver();
	}

	/**
	 * 保存数据
	 * @param list
	 */
	public void saveAll(List<T> list) {
		// A null or empty list is a no-op.
		if (list == null || list.size() == 0) {
			return;
		}

		for (T t : list) {
			saveByAction(t);
		}

	}

	protected void saveByAction(T t) {
		int action = getAction(t);
		// An action other than the three constants matches no case, so the item is neither
		// inserted nor updated.
		switch (action) {
			case ACTION_INSERT:
			case ACTION_INSERT_ALT:
				insert(t);
				break;
			case ACTION_UPDATE:
				update(t);
				break;
		}
	}

	public abstract int getAction(T t);

	/**
	 * Stores the item through the DAO's insertObject.
	 */
	@Override
	public Uri insert(T t) {
		return insertObject(t);
	}

	@Override
	public int deleteWhere(String where) {
		return -1;
	}

	@Override
	public int update(T t) {
		return updateObject(t);
	}

	public int delete(T t) {
		return deleteObject(t);
	}

	/**
	 * The DAOs' hooks that store, update and delete one item of their table; by default they do
	 * nothing.
	 */
	protected Uri insertObject(T t) {
		return null;
	}

	protected int updateObject(T t) {
		return -1;
	}

	protected int deleteObject(T t) {
		return -1;
	}

	/**
	 * The list must not be null: unlike saveAll, this method does not check, and iterating null
	 * throws NullPointerException.
	 */
	public void updateList(List<T> list) {
		for (T t : list) {
			update(t);
		}
	}

	public void insertList(List<T> list) {
        for (T t : list) {
            insert(t);
        }
	}

	@Override
	public int save(T t) {
		return -1;
	}

	/**
	 * Goes through save, which returns -1 and does nothing unless a subclass overrides it, not
	 * through saveByAction as saveAll does.
	 */
	public void saveList(List<T> list) {
		for (T t : list) {
			save(t);
		}
	}

	@Override
	public List<T> queryAll() {
		return null;
	}

	/**
	 * Returns true only when the resolver reports at least one deleted row; any exception is
	 * swallowed and reported as false.
	 */
	@Override
	public boolean delete(Uri id) {
		try {
			int res = resolver.delete(id, null, null);
			if (res > 0) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void closeCursor(Cursor c) {
		if (c != null) {
			c.close();
		}
	}

	public List<T> queryByText(String string) {
		return null;
	}

	public List<SuggestBean> toSuggestions(List<T> list) {
		return null;
	}

	public boolean existsByUrl(String url) {
		return false;
	}

	public ContentValues toContentValues(T t) {
		return null;
	}

	public T fromCursor(Cursor cursor) {
		return null;
	}

	/**
	 * Moves the cursor from its current position to the end and keeps the _id of the last row.
	 * getColumnIndex returns -1 for a missing column, the same value as INVALID_ID, so isValidId
	 * also guards the index. With no rows or no _id column the result stays INVALID_ID, and the
	 * cursor is left open for the caller.
	 */
	protected int readLastId(Cursor c) {
		int lastId = DbContract.INVALID_ID;
		while (c.moveToNext()) {
			int idIndex = c.getColumnIndex(DbContract.COLUMN_ID);
			if (isValidId(idIndex)) {
				lastId = c.getInt(idIndex);
			}
		}
		return lastId;
	}

	/**
	 * Numeric values are quoted too, e.g. whereId(5) gives _id='5'.
	 */
	public String whereId(int id) {
		return DbContract.COLUMN_ID + "=" + "'" + id + "'";
	}

	public String whereDataId(int dataId) {
		return DbContract.COLUMN_DATA_ID + "=" + "'" + dataId + "'";
	}

	public String whereLastModified(long millis) {
		return DbContract.COLUMN_LAST_MODIFY_TIME + "=" + "'" + millis + "'";
	}


	/**
	 * Quotes in the value are doubled first, e.g. it's gives url='it''s'.
	 */
	public String whereUrl(String url) {
		return DbContract.COLUMN_URL + "=" + "'" + escapeQuotes(url) + "'";
	}

	public String whereFinalUrl(String url) {
		return DbContract.COLUMN_FINAL_URL + "=" + "'" + escapeQuotes(url) + "'";
	}


	public String whereTitle(String title) {
		return DbContract.COLUMN_TITLE + "=" + "'" + escapeQuotes(title) + "'";
	}

	/**
	 * Builds the same exact-equality clause as whereTitle, not a LIKE pattern.
	 */
	public String whereTitleMatches(String query) {
		return DbContract.COLUMN_TITLE + "=" + "'" + escapeQuotes(query) + "'";
	}

	/**
	 * Replaces each run of one or more single quotes with exactly two, e.g. a'b becomes a''b and
	 * a'''b also becomes a''b. Null and empty input are returned unchanged.
	 */
	protected String escapeQuotes(String source) {
		String quotedString = source;
        if (!TextUtils.isEmpty(source)) {
            Pattern p = Pattern.compile("'+");
            Matcher m = p.matcher(source);
			quotedString = m.replaceAll("''");
		}
		return quotedString;
	}

	/**
	 * Returns null for a null or empty query; for news it gives (title LIKE '%news%') OR (url LIKE
	 * '%news%').
	 */
	public String whereTitleOrUrl(String query) {
		String selection = null;
		if (!TextUtils.isEmpty(query)) {
			selection = "(" + titleLike(query) + ")" + " OR " + "(" + urlLike(query) + ")";
		}
		return selection;
	}

	public String titleLike(String query) {
		String selection = null;
		if (!TextUtils.isEmpty(query)) {
			selection = DbContract.COLUMN_TITLE + " LIKE " + "'%" + escapeQuotes(query) + "%'";
		}
		return selection;
	}

	public String urlLike(String query) {
		String selection = null;
		if (!TextUtils.isEmpty(query)) {
			selection = DbContract.COLUMN_URL + " LIKE " + "'%" + escapeQuotes(query) + "%'";
		}
		return selection;
	}

	public boolean isValidId(int id) {
		return id != DbContract.INVALID_ID;
	}

}
