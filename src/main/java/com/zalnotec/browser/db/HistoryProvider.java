/*
 * Keeps the browsing history in the history table, using the content resolver that BaseDao
 * provides. save() turns an entry into column values with toContentValues, tries an update keyed
 * on the exact URL, and inserts only when no row matched. The list queries read rows back through
 * fromCursor, newest first, and queryGroups splits that one list by local calendar day. Single
 * entries are deleted by row id and everything is deleted by table URI. One shared instance is
 * handed out by getInstance.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.utils.BitmapHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Data access for the browsing history (tb_history): one row a visited address, the newest
 * first.
 */
public class HistoryProvider extends BaseDao<BookMarkEntry> {

    /**
     * Newest visit first; every list query here uses this order, and queryGroups relies on it to
     * keep each group newest first.
     */
    private static final String ORDER_BY = DbContract.COLUMN_LAST_MODIFY_TIME + DbContract.ORDER_DESC;
    /**
     * One day in milliseconds; queryGroups subtracts it from today's local midnight to get the
     * start of yesterday.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static HistoryProvider instance;

    private HistoryProvider(Context context) {
        super(context);
    }

    /**
     * Synchronized so two threads cannot build two instances; the context is used only by the
     * first call, and later calls ignore theirs.
     */
    public static synchronized HistoryProvider getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryProvider(context);
        }
        return instance;
    }

    @Override
    public int getAction(BookMarkEntry entry) {
        // save() does its own update-or-insert and does not consult this action.
        return ACTION_INSERT;
    }

    @Override
    public ContentValues toContentValues(BookMarkEntry entry) {
        ContentValues values = new ContentValues();
        values.put(DbContract.COLUMN_TITLE, entry.getTitle());
        values.put(DbContract.COLUMN_URL, entry.getUrl());
        // A time of zero or below is replaced by the current clock, so an entry built without a
        // time is stored as visited now.
        long time = entry.getTime() > 0 ? entry.getTime() : System.currentTimeMillis();
        values.put(DbContract.COLUMN_LAST_MODIFY_TIME, time);
        Bitmap icon = entry.getIcon();
        // The icon is stored as lossless PNG bytes, where the quality of 100 has no effect.
        // Without an icon the column is left out entirely, so an update from save() keeps the icon
        // the row already has.
        if (icon != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            values.put(DbContract.COLUMN_ICON, os.toByteArray());
        }
        return values;
    }

    @Override
    public BookMarkEntry fromCursor(Cursor cursor) {
        BookMarkEntry entry = new BookMarkEntry();
        // Each column is looked up by name and skipped when the cursor lacks it, so a narrower
        // projection still yields an entry with those fields left unset.
        int index = cursor.getColumnIndex(DbContract.COLUMN_ID);
        if (index != -1) {
            entry.setId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_TITLE);
        if (index != -1) {
            entry.setTitle(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_URL);
        if (index != -1) {
            entry.setUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_LAST_MODIFY_TIME);
        if (index != -1) {
            entry.setTime(cursor.getLong(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_ICON);
        if (index != -1) {
            byte[] data = cursor.getBlob(index);
            // A null or empty blob leaves the entry without an icon instead of decoding nothing.
            if (data != null && data.length > 0) {
                entry.setIcon(BitmapHelper.getInstance().decodeThumbnail(data));
            }
        }
        return entry;
    }

    /**
     * Records a visit: a row already holding the address gets the new title, icon and time, else
     * a new row is added. A null entry or one without an address is not recorded.
     *
     * @return the number of rows written
     */
    @Override
    public int save(BookMarkEntry entry) {
        if (entry == null || TextUtils.isEmpty(entry.getUrl())) {
            return 0;
        }
        ContentValues values = toContentValues(entry);
        // The update matches the URL exactly; if several rows share it, all of them are rewritten
        // and their count is returned.
        int updated = resolver.update(DbContract.URI_HISTORY, values, DbContract.COLUMN_URL + "=?",
                new String[]{entry.getUrl()});
        if (updated > 0) {
            return updated;
        }
        // The resolver returns null when the insert fails, which is reported as zero rows.
        return resolver.insert(DbContract.URI_HISTORY, values) == null ? 0 : 1;
    }

    @Override
    public List<BookMarkEntry> queryAll() {
        return queryAll(null);
    }

    /**
     * The visits whose title or address contains the text (all when it is empty), newest first.
     */
    public List<BookMarkEntry> queryAll(String text) {
        String selection = null;
        String[] args = null;
        // An empty or null text skips the filter and lists every visit.
        if (!TextUtils.isEmpty(text)) {
            selection = DbContract.COLUMN_TITLE + " LIKE ? OR " + DbContract.COLUMN_URL + " LIKE ?";
            // For the text "news", both arguments become "%news%", which matches either column
            // containing it anywhere.
            args = new String[]{"%" + text + "%", "%" + text + "%"};
        }
        List<BookMarkEntry> entries = new ArrayList<BookMarkEntry>();
        Cursor cursor = resolver.query(DbContract.URI_HISTORY, null, selection, args, ORDER_BY);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                entries.add(fromCursor(cursor));
            }
            closeCursor(cursor);
        }
        return entries;
    }

    /**
     * The visits in three groups, newest first in each: today, yesterday and earlier.
     */
    public List<List<BookMarkEntry>> queryGroups() {
        Calendar calendar = Calendar.getInstance();
        // Clearing the time fields moves the calendar to today's local midnight. For example, a
        // visit at 23:00 yesterday falls below todayStart but not below yesterdayStart, so it
        // lands in the yesterday group.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        long yesterdayStart = todayStart - DAY_MILLIS;

        List<BookMarkEntry> today = new ArrayList<BookMarkEntry>();
        List<BookMarkEntry> yesterday = new ArrayList<BookMarkEntry>();
        List<BookMarkEntry> earlier = new ArrayList<BookMarkEntry>();
        for (BookMarkEntry entry : queryAll(null)) {
            if (entry.getTime() >= todayStart) {
                today.add(entry);
            } else if (entry.getTime() >= yesterdayStart) {
                yesterday.add(entry);
            } else {
                earlier.add(entry);
            }
        }
        // All three lists are returned in the fixed order today, yesterday, earlier, with empty
        // ones included, so callers can index them by position.
        List<List<BookMarkEntry>> groups = new ArrayList<List<BookMarkEntry>>();
        groups.add(today);
        groups.add(yesterday);
        groups.add(earlier);
        return groups;
    }

    @Override
    protected int deleteObject(BookMarkEntry entry) {
        // Matches on row id, so the entry must carry the id that fromCursor read.
        return resolver.delete(DbContract.URI_HISTORY, DbContract.COLUMN_ID + "=?",
                new String[]{String.valueOf(entry.getId())});
    }

    /**
     * Deletes the given visits; returns how many rows went.
     */
    public int delete(List<BookMarkEntry> entries) {
        int count = 0;
        // A null list deletes nothing and returns zero.
        if (entries != null) {
            for (BookMarkEntry entry : entries) {
                count += deleteObject(entry);
            }
        }
        return count;
    }

    public boolean deleteAll() {
        return delete(DbContract.URI_HISTORY);
    }

    /**
     * Deletes every row behind the given table URI.
     */
    public boolean clear(Uri uri) {
        return delete(uri);
    }

    /**
     * Deletes the browsing history kept on the device.
     */
    public boolean clearLocalRecords() {
        // Same as deleteAll: it empties the history table.
        return deleteAll();
    }
}
