package com.android.zxing.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resolves a picked content Uri to a file path on a worker thread, then decodes it.
 */
class AlbumPathTask implements Runnable {

    final CaptureActivity activity;
    Intent intent;

    public AlbumPathTask(CaptureActivity captureActivity, Intent data) {
        activity = captureActivity;
        intent = data;
    }

    @Override
    public void run() {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(intent.getData(), null, null, null, null);
            if (cursor.moveToFirst()) {
                // The DATA column may be absent, for example for non-MediaStore providers; path
                // then stays null and the image is copied from the Uri below.
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // DATA is null on API 29+ and absent for document providers, and scoped storage may hide
        // the file: the image is then read from the content Uri into the cache.
        if (path == null || !new File(path).canRead()) {
            path = copyToCache();
        }
        // Always runs, even after a failed lookup, so the progress dialog is dismissed via the
        // failure message.
        activity.handleAlbumImage(path, activity.retryTimes);
    }

    private String copyToCache() {
        File file = new File(activity.getCacheDir(), "album_scan");
        try (InputStream in = activity.getContentResolver().openInputStream(intent.getData());
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
