/*
 * Checks the browser's content provider directly through the application's ContentResolver. A
 * bookmark row goes through insert, update, query and delete on the bookmark URI. An insert on a
 * table path the provider does not know returns null.
 */
package com.zalnotec.browser.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DAOs reach the browser database through the ContentResolver, as BaseDao does: the manifest's
 * provider and DbHelper's tables answer them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserProviderTest {

    @Test
    public void bookmarkIsStoredUpdatedAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(DbContract.COLUMN_TITLE, "首页");
        values.put(DbContract.COLUMN_URL, "http://example.com/");
        // insert answers with the new row's URI; null would mean the provider refused it.
        Uri row = resolver.insert(DbContract.URI_BOOKMARK, values);
        assertNotNull(row);

        values.put(DbContract.COLUMN_TITLE, "新首页");
        // The update matches by URL, so it touches only the row just inserted; the count of 1 also
        // shows no duplicate was made.
        assertEquals(1, resolver.update(DbContract.URI_BOOKMARK, values,
                DbContract.COLUMN_URL + "=?", new String[] {"http://example.com/"}));
        try (Cursor c = resolver.query(DbContract.URI_BOOKMARK, new String[] {DbContract.COLUMN_TITLE},
                null, null, null)) {
            // try-with-resources closes the cursor. The title is the only column asked for, so it
            // is read at index 0.
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("新首页", c.getString(0));
        }
        // A null selection deletes every bookmark row; the count of 1 confirms this test's row was
        // the only one.
        assertEquals(1, resolver.delete(DbContract.URI_BOOKMARK, null, null));
    }

    @Test
    public void unknownTableIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri unknown = Uri.parse("content://" + DbContract.PROVIDER_AUTHORITY + "/tb_unknown");
        // The provider answers an unknown path with null instead of throwing.
        assertNull(resolver.insert(unknown, new ContentValues()));
    }
}
