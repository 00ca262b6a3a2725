/*
 * Picks a drawable resource for a file path from its extension. It checks for APK first, then asks
 * MimeTypeMap for the MIME type and maps the type's top-level part to an icon.
 */
package com.zalnotec.browser.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zalnotec.browser.R;

import java.io.File;

/**
 * The icon of a downloaded file by its type: APK, image, audio, video, document or unknown.
 */
public class FileIconUtils {

    public static int getIconResId(String path) {
        // Only the last path segment is used, so a dot in a folder name such as "/a.b/c" does not
        // count as an extension.
        String extension = TextUtils.isEmpty(path) ? null
                : MimeTypeUtils.getFileExtension(new File(path).getName());
        if (extension == null) {
            return R.drawable.file_icon_unknow;
        }
        // APK is checked before the MIME lookup, so it gets its own icon instead of the document
        // icon that its application/ type would give.
        if ("apk".equals(extension)) {
            return R.drawable.file_icon_apk;
        }
        // An extension that MimeTypeMap does not know gives null and the unknown icon.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            return R.drawable.file_icon_unknow;
        }
        if (mimeType.startsWith("image/")) {
            return R.drawable.file_icon_image;
        }
        if (mimeType.startsWith("audio/")) {
            return R.drawable.file_icon_audio;
        }
        if (mimeType.startsWith("video/")) {
            return R.drawable.file_icon_video;
        }
        // Every application/ type, such as application/pdf or application/zip, gets the document
        // icon.
        if (mimeType.startsWith("text/") || mimeType.startsWith("application/")) {
            return R.drawable.file_icon_document;
        }
        return R.drawable.file_icon_unknow;
    }

    /**
     * Same result as getIconResId.
     */
    public static int getIconResource(String path) {
        return getIconResId(path);
    }
}
