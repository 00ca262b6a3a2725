/*
 * Writes the downloaded bytes to the owning SplashAdDownloadRequest's savePath and reports back
 * through that request: notifyDownloaded with the file on success, or notifyFailed with the
 * exception text if anything throws.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.Response.Listener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class FileWriteListener implements Listener<byte[]> {
    final SplashAdDownloadRequest owner;

    FileWriteListener(SplashAdDownloadRequest request) {
        owner = request;
    }

    @Override
    public void onResponse(byte[] result) {
        writeToFile(result);
    }

    public void writeToFile(byte[] result) {
        try {
            File file = new File(owner.savePath);
            // A null array throws here, before any file is opened, and is reported as a failure by
            // the catch below.
            InputStream in = new ByteArrayInputStream(result);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks; read returns -1 once the whole array has been
                // consumed.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } finally {
                // Closing in finally releases the file even when write or flush throws; that
                // exception then becomes a failure notice.
                out.close();
            }
            owner.notifyDownloaded(file);
        } catch (Exception e) {
            owner.notifyFailed(e.toString());
        }
    }
}
