/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), which no Maven registry
 * serves. The real initSDK registers the app with the share service; there is no share service
 * here, so it does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
