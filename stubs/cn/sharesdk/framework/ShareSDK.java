/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), which no Maven registry
 * serves. The real initSDK registers the app with the share service; here it only keeps the
 * application context.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
