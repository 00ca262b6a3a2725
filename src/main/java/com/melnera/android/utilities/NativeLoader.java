/*
 * Loads a native library from the app's own library folder, falling back to the default search
 * path when that load fails. The folder it tries depends on the API level and on whether the app
 * is a system app that has not been updated.
 */
package com.melnera.android.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public final class NativeLoader {

    private static volatile int loadMode = 0;

    // Loads the library by absolute path, falling back to System.loadLibrary
    public static void loadLibrary(Context context, String libName) {

        try {
            String path = "";
            if (Build.VERSION.SDK_INT >= 9) {
                ApplicationInfo ai = context.getApplicationInfo();
                // Non-system apps and updated system apps keep libraries in their own folder. Only
                // an unupdated system app uses /system/lib.
                if (((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) || ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                    path = ai.nativeLibraryDir;
                } else {
                    path = "/system/lib";
                }
            } else {
                ApplicationInfo ai = context.getApplicationInfo();
                if (((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) || ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                    path = ai.dataDir + "/lib";
                } else {
                    path = "/system/lib";
                }
            }
            // On Android, mapLibraryName("foo") gives "libfoo.so", so the full path is, for
            // example, nativeLibraryDir + "/libfoo.so".
            System.load(path + '/' + System.mapLibraryName(libName));
        } catch (UnsatisfiedLinkError e) {
            // Only UnsatisfiedLinkError is caught above, and a failure here reaches the caller.
            System.loadLibrary(libName);
        }
    }

    /**
     * Sets the load mode.
     *
     * @param forcedMode true sets mode 1, false sets mode 2
     */
    public static void setLoadMode(boolean forcedMode) {
        loadMode = forcedMode ? 1 : 2;
    }
}
