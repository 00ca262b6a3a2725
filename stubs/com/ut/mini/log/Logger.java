// Stand-in for the Alibaba UT analytics SDK's Logger (not served by any registry): android.util.Log.
package com.ut.mini.log;

import android.util.Log;

public class Logger {

    /**
     * @param level 1 debug, 2 warning
     */
    public static void log(int level, String tag, String msg) {
        Log.println(level == 2 ? Log.WARN : Log.DEBUG, "UT." + tag, String.valueOf(msg));
    }
}
