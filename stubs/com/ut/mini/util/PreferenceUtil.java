// Stand-in for the Alibaba UT analytics SDK's PreferenceUtil (not served by any registry):
// the name of the SDK's preferences file.
package com.ut.mini.util;

import android.content.Context;

public class PreferenceUtil {

    public static String getPrefsName(Context context, String suffix) {
        return "ut_" + context.getPackageName() + suffix;
    }
}
