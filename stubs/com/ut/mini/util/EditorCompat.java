// Stand-in for the Alibaba UT analytics SDK's EditorCompat (not served by any registry).
package com.ut.mini.util;

import android.content.SharedPreferences;

public class EditorCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
