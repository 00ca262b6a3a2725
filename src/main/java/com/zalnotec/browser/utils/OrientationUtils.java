/*
 * Stateless static helpers that read the current configuration, the system display metrics and the
 * running process list.
 */
package com.zalnotec.browser.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

import java.util.List;

/**
 * Screen and process facts: the orientation, the screen density and the name of this process.
 */
public class OrientationUtils {

    /**
     * @return Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2)
     */
    public static int getOrientation(Context context) {
        // Read from the current configuration each time, so the value follows a rotation.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * The screen density in dpi, e.g. "480", by which the server picks the splash ad image.
     */
    public static String getDensity() {
        // Uses Resources.getSystem, so no context is needed. The value is densityDpi turned into a
        // decimal string.
        return String.valueOf(Resources.getSystem().getDisplayMetrics().densityDpi);
    }

    /**
     * The name of the process this runs in; when the system does not list it, the package name
     * (the main process's name).
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // The manager and its process list can both be null. Either case falls through to the
        // package name.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Matches on this process's pid to find its entry among the app's running
                    // processes.
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }
}
