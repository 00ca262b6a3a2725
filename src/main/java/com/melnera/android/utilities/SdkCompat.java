package com.melnera.android.utilities;

import android.os.Build;

/**
 * Check whether current sdk version support any features
 *
 */
public final class SdkCompat {

    /**
     * Version Check for SDK API Level 19+ (Android 4.4+)
     * Android 4.4 "KitKat"
     */
    public static boolean supportsKitKat = android.os.Build.VERSION.SDK_INT >= 19;

}
