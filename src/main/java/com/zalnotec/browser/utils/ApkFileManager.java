/*
 * Copies an APK stream into a file under external storage in 8192-byte chunks, and offers
 * existence checks and deletes. The input stream is never closed here, so closing it stays with
 * the caller.
 */
package com.zalnotec.browser.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores a downloaded APK under a folder of the external storage.
 */
public class ApkFileManager {

    private static final int BUFFER_SIZE = 8192;

    public boolean exists(String path) {
        return new File(path).exists();
    }

    public boolean delete(File file) {
        return file.delete();
    }

    /**
     * Writes the stream to &lt;external storage&gt;/dir/fileName, making the folder when needed.
     *
     * @return the file written, or null when the stream is null or the write fails
     */
    public File save(String dir, String fileName, InputStream input) {
        if (input == null) {
            return null;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // If the folder cannot be made, null is returned before any file is opened; an existing
        // folder is reused.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        OutputStream output = null;
        try {
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates it.
            output = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            // read returns -1 only at the end of the stream, and each write uses only the count
            // actually read: a last read of 100 bytes writes 100 bytes, not 8192.
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is deleted so that a failed copy leaves no truncated APK; the
            // output stream is still closed in finally.
            file.delete();
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
