package com.android.zxing.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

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
                // then stays null and decoding reports failure.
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
        // Always runs, even after a failed lookup, so the progress dialog is dismissed via the
        // failure message.
        activity.handleAlbumImage(path, activity.retryTimes);
    }
}
