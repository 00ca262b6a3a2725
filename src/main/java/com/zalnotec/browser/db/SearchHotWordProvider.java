/*
 * Stores the search hot words in their own table and reads them back in the order they were
 * inserted. A word's title goes to the title column and its text to the URL column, and fromCursor
 * maps them back the same way. Writes go straight through insertObject. Refreshing the list means
 * calling deleteAll and then inserting again; one shared instance comes from getInstance.
 */
package com.zalnotec.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalnotec.browser.extended.share.ShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the search hot words (tb_search_hotword): each word's title is the keyword,
 * its text the URL it opens.
 */
public class SearchHotWordProvider extends BaseDao<ShareContent> {

    private static SearchHotWordProvider instance;

    private SearchHotWordProvider(Context context) {
        super(context);
    }

    /**
     * Synchronized lazy singleton; only the first caller's context is used.
     */
    public static synchronized SearchHotWordProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHotWordProvider(context);
        }
        return instance;
    }

    @Override
    public int getAction(ShareContent word) {
        return ACTION_INSERT;
    }

    @Override
    public ContentValues toContentValues(ShareContent word) {
        ContentValues values = new ContentValues();
        // The URL column holds the word's text, so a word round-trips through toContentValues and
        // fromCursor unchanged.
        values.put(DbContract.COLUMN_TITLE, word.getTitle());
        values.put(DbContract.COLUMN_URL, word.getText());
        return values;
    }

    @Override
    public ShareContent fromCursor(Cursor cursor) {
        ShareContent word = new ShareContent();
        // Missing columns are skipped and leave the field unset.
        int index = cursor.getColumnIndex(DbContract.COLUMN_TITLE);
        if (index != -1) {
            word.setTitle(cursor.getString(index));
        }
        index = cursor.getColumnIndex(DbContract.COLUMN_URL);
        if (index != -1) {
            word.setText(cursor.getString(index));
        }
        return word;
    }

    @Override
    protected Uri insertObject(ShareContent word) {
        // Each call inserts a new row, with no check against words already stored, so repeated
        // inserts give duplicates.
        return resolver.insert(DbContract.URI_SEARCH_HOTWORD, toContentValues(word));
    }

    /**
     * The hot words in the order the server sent them.
     */
    @Override
    public List<ShareContent> queryAll() {
        List<ShareContent> words = new ArrayList<ShareContent>();
        // Ascending row id is insertion order, which keeps the order the words were written in.
        Cursor cursor = resolver.query(DbContract.URI_SEARCH_HOTWORD, null, null, null,
                DbContract.COLUMN_ID + DbContract.ORDER_ASC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                words.add(fromCursor(cursor));
            }
            closeCursor(cursor);
        }
        return words;
    }

    public boolean deleteAll() {
        // Empties the whole table through the base class's delete by URI.
        return delete(DbContract.URI_SEARCH_HOTWORD);
    }
}
