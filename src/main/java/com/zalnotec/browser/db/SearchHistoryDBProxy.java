/*
 * Keeps the search history as CountItem records in the table behind DbContract.URI_SEARCH_HISTORY,
 * with type holding _id, name the title and time insert_time. Each insert first tries to update a
 * row with the same title, so repeating a search refreshes its time instead of adding a row, and
 * every insert or delete is mirrored into the in-memory SuggestRepository. Clearing goes through
 * updateList, which empties both the repository and the table, and reads come back newest first.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.model.data.CountItem;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.SuggestRepository;
import com.zalnotec.browser.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * the proxy for search_history table
 */
public class SearchHistoryDBProxy extends BaseDao {

    private static SearchHistoryDBProxy instance;


    public @Override int getAction(Object obj) {
        return getHistoryCount((CountItem) obj);
    }

    public @Override ContentValues toContentValues(Object obj) {
        return toValues((CountItem) obj);
    }

    public @Override Object fromCursor(Cursor cursor) {
        return cursorToHistory(cursor);
    }

    public @Override int updateObject(Object obj) {
        return updateHistory((CountItem) obj);
    }

    public @Override Uri insertObject(Object obj) {
        return insertHistory((CountItem) obj);
    }

    public @Override int deleteObject(Object obj) {
        return deleteHistory((CountItem) obj);
    }

    public SearchHistoryDBProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance on the first call; later calls ignore their context.
     */
    public static SearchHistoryDBProxy getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDBProxy(context);
        }
        return instance;
    }

    /**
     * get all records(history records) from DB.
     *
     * @return the list of history records
     */
    @Override
    public List<CountItem> queryAll() {
        return queryByText(null);
    }

    /**
     * get the records from DB by text(title).
     *
     * @return the list of history records
     */
    @Override
    public List<CountItem> queryByText(String title) {
        // titleLike turns the title into the selection; queryAll passes null to read every row.
        String selection = titleLike(title);
        List<CountItem> histories = new ArrayList<CountItem>();

        Cursor cursor = resolver.query(DbContract.URI_SEARCH_HISTORY, null,
                selection, null, "insert_time DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                histories.add(cursorToHistory(cursor));
            }
            closeCursor(cursor);
        }

        return histories;
    }

    /**
     * Absent columns are skipped, leaving CountItem's defaults.
     */
    public CountItem cursorToHistory(Cursor cursor) {
        CountItem history = new CountItem();

        int columnCount = cursor.getColumnIndex("_id");
        if (isValidId(columnCount)) {
            history.setType(cursor.getInt(columnCount));
        }

        columnCount = cursor.getColumnIndex("title");
        if (isValidId(columnCount)) {
            history.setName(cursor.getString(columnCount));
        }

        columnCount = cursor.getColumnIndex("insert_time");
        if (isValidId(columnCount)) {
            history.setTime(cursor.getLong(columnCount));
        }

        return history;
    }

    /**
     * The repository is told about the search even when only an existing row was updated; in that
     * case null is returned instead of a Uri.
     */
    public Uri insertHistory(CountItem history) {
        ContentValues values = toValues(history);
        if (values != null) {
            Uri uri = null;
            int updateCount = updateHistory(history);
            if (updateCount <= 0) {
                uri = resolver.insert(DbContract.URI_SEARCH_HISTORY, values);
                //uri 存在,证明插入成功
            }
            SuggestRepository.getInstance().addHistoryItem(history);
            return uri;
        }
        return null;
    }

    /**
     * Single quotes are doubled before whereTitleMatches builds the clause, so a title of it's is
     * matched as it''s. Returns -1 for a null item.
     */
    public int updateHistory(CountItem history) {
        ContentValues values = toValues(history);
        if (values == null) {
            return -1;
        }
        String name = history.getName();
        if (name != null) {
            name = name.replace("'", "''");
        }
        String whereClause = whereTitleMatches(name);
        return resolver.update(DbContract.URI_SEARCH_HISTORY, values, whereClause, null);
    }

    public ContentValues toValues(CountItem history) {
        if (history == null) {
            return null;
        }
        int type = history.getType();
        String title = history.getName();
        // A search that comes with no time (SuggestionAdapter sets none) is stamped now.
        long time = history.getTime() > 0 ? history.getTime() : TimeUtils.now();

        ContentValues values = new ContentValues();

        // _id is written only for a positive type, so a new search gets its id from the provider.
        if (type > 0) {
            values.put("_id", type);
        }
        if(!TextUtils.isEmpty(title)){
            values.put("title", title);
        }
        // insert_time is always written, which is how a repeated search moves to the top of the
        // newest-first list.
        values.put("insert_time", time);

        return values;
    }

    /**
     * Returns -1 for a null item; the repository entry is removed before the table row.
     */
    public int deleteHistory(CountItem history) {
        if (history == null) {
            return -1;
        }

        //需要将行内的 ' 替换为 '',否则将抛出SQLException异常
        String safeTitle = history.getName() == null ? null : history.getName().replace("'", "''");
        String whereClause = whereTitleMatches(safeTitle);
        SuggestRepository.getInstance().removeHistoryItem(history);

        return resolver.delete(DbContract.URI_SEARCH_HISTORY, whereClause, null);
    }

    /**
     * The argument is ignored: any call empties the repository and then deletes every row, since
     * the where clause is null.
     */
    @Override
    public void updateList(List list) {
        SuggestRepository.getInstance().clearHistory();
        resolver.delete(DbContract.URI_SEARCH_HISTORY, null, null);
    }

    /**
     * Saving no list (null) clears the whole search history.
     */
    @Override
    public void saveAll(List list) {
        if (list == null) {
            updateList(null);
        } else {
            super.saveAll(list);
        }
    }

    /**
     * clearHistory and clearAll both run the same full clear as updateList(null).
     */
    public void clearHistory() {
        updateList(null);
    }

    public void clearAll() {
        updateList(null);
    }

    /**
     * Unlike the clear methods, this goes through BaseDao.delete and leaves SuggestRepository
     * untouched.
     */
    public boolean deleteAll() {
        return delete(DbContract.URI_SEARCH_HISTORY);
    }

    /**
     * The count field is what BaseDao receives as the action value.
     */
    public int getHistoryCount(CountItem history) {
        return history.getCount();
    }

    /**
     * Deletes the search history inserted between the last quit time and now.
     */
    public void deleteOlderThanDay() {
        // Both bounds are quoted and BETWEEN is inclusive; with a last quit time of 1000 and now
        // at 5000, rows stamped 1000 through 5000 are removed.
        String w = "insert_time" + " BETWEEN  '" +
                BrowserPrefs.getLastQuitTime() + "' AND '" + TimeUtils.now() + "'";
        resolver.delete(DbContract.URI_SEARCH_HISTORY, w, null);
    }
}
