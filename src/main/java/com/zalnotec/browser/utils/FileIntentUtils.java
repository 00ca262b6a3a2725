/*
 * Builds ACTION_VIEW intents for local files. Each public method picks a MIME type, from the
 * extension through MimeTypeMap or as a fixed type. All of them go through createViewIntent, which
 * wraps the file in a uri from getUri. Only getFileIntent and getImageIntent check that the file
 * exists, and they return null when it does not.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zalnotec.browser.BrowserApplication;

import java.io.File;

/**
 * Intents that open a downloaded file, an image, a folder or install an APK with the apps that
 * handle them. Files are handed on through the app's FileProvider (authority
 * "&lt;package&gt;.fileprovider").
 */
public class FileIntentUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final String IMAGE_MIME_TYPE = "image/*";
    private static final String ANY_MIME_TYPE = "*/*";
    private static final String FOLDER_MIME_TYPE = "resource/folder";

    /**
     * True when the file name ends in an extension, e.g. "a.jpg" but not "a" or "a.".
     */
    public static boolean hasExtension(String fileName) {
        // Only the last path segment is checked, so a dot in a parent folder does not count.
        return !TextUtils.isEmpty(fileName)
                && MimeTypeUtils.getFileExtension(new File(fileName).getName()) != null;
    }

    /**
     * Opens the file with an app for its type; null when the file is missing or its type is
     * unknown.
     */
    public static Intent getFileIntent(String path) {
        String mimeType = getMimeType(path);
        // A file of unknown type gives null even when it exists. Callers must handle null before
        // starting the intent.
        if (mimeType == null || !exists(path)) {
            return null;
        }
        return createViewIntent(new File(path), mimeType);
    }

    public static Intent getOpenFileIntent(String path) {
        return getFileIntent(path);
    }

    /**
     * Opens the file as an image; null when it is missing.
     */
    public static Intent getImageIntent(String path) {
        if (!exists(path)) {
            return null;
        }
        return createViewIntent(new File(path), IMAGE_MIME_TYPE);
    }

    /**
     * Opens the file with an app for its type, or lets the user choose when the type is unknown.
     */
    public static Intent createOpenIntent(String path) {
        // The file's existence is not checked here. The path must not be null, because new
        // File(null) throws a NullPointerException.
        String mimeType = getMimeType(path);
        return createViewIntent(new File(path), mimeType == null ? ANY_MIME_TYPE : mimeType);
    }

    /**
     * Opens the folder in a file manager.
     */
    public static Intent getFolderIntent(String path) {
        // Only apps that register for the "resource/folder" type will match. With none installed,
        // starting this intent throws ActivityNotFoundException.
        return createViewIntent(new File(path), FOLDER_MIME_TYPE);
    }

    /**
     * Asks the package installer to install the APK.
     */
    public static Intent getInstallIntent(String apkPath) {
        return createViewIntent(new File(apkPath), APK_MIME_TYPE);
    }

    private static boolean exists(String path) {
        // Must be a regular file: a directory or a missing path gives false.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    private static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String extension = MimeTypeUtils.getFileExtension(new File(path).getName());
        // Null when the name has no extension or MimeTypeMap does not know it. For example,
        // "a.pdf" gives "application/pdf".
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    private static Intent createViewIntent(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(getUri(file), mimeType);
        // From API 24 the uri is a content uri, and the receiving app can only read it with this
        // grant. Older versions use a file uri, which needs no grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * The uri that hands the file to another app: a content uri of the FileProvider from API 24,
     * where a file uri may not leave the app.
     */
    public static Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = BrowserApplication.getInstance();
            // FileProvider throws IllegalArgumentException when the file is outside the paths the
            // provider is set up to share. The authority must match the provider declared in the
            // manifest.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
