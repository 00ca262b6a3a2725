// Stand-in for the Alibaba UT analytics SDK's Base64Util (not served by any registry):
// android.util.Base64 with the same flags.
package com.ut.mini.util;

import android.util.Base64;

public class Base64Util {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
