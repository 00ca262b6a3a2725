/*
 * Maps a file to a MIME type string from its lowercased extension. A system property enables a DRM
 * override for the dcf extension, Android's MimeTypeMap handles other cases, and fixed marker
 * strings cover unknown ones. Both 3GPP variants are reported as video/3gpp, so the result is
 * never null.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.zalnotec.browser.sysinfo.SystemProperties;

import java.io.File;

public class MimeTypeUtils {

    public final static String DRM_EXTENSION = "dcf";

    private final static String TAG = "EditUtility";
    private final static String MIME_3GPP = "video/3gpp";

    public static String getMimeType(Context context, File file) {
        Logger.debug(TAG, "getMimeTypeForFile, file: " + file.getAbsolutePath());
        // Get filename extension
        String extension = MimeTypeUtils.getFileExtension(file.getName());

        if (extension == null) {
            // A file with no usable extension gets a fixed marker string rather than null.
            return "unknown_ext_null_mimeType";
        }
        // This branch is taken only when the system property reads exactly "true" and the
        // extension is dcf.
        if (SystemProperties.get("drm.service.enabled", "false")
                .equals("true") && extension.equalsIgnoreCase(MimeTypeUtils.DRM_EXTENSION)) {
            return "application/vnd.oma.drm.content";
        }

        String mimeType = null;

        if (null == mimeType) {
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            // Lookup in Android's shared extension table, which returns null for an extension it
            // does not know.
            mimeType = myMime.getMimeTypeFromExtension(extension);
        }
        if (mimeType == null) {
            mimeType = "unknown_ext_mimeType";
        }

        if (mimeType.equalsIgnoreCase(MIME_3GPP) || mimeType.equalsIgnoreCase("video/3gpp2")) {
            Logger.debug(TAG, "getMimeTypeForFile, a 3gpp or 3g2 file");
            mimeType = MIME_3GPP;
        }
        return mimeType;
    }

    public static String getFileExtension(String fileName) {
        int lastDot = fileName.lastIndexOf('.');
        // No dot, or a dot as the last character, gives null. For example, "a.tar.gz" gives "gz",
        // "file." gives null and ".rc" gives "rc".
        if (lastDot < 0 || lastDot >= fileName.length() - 1) {
            return null;
        } else {
            return fileName.substring(lastDot + 1).toLowerCase();
        }
    }

}
