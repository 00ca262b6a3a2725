// Stand-in for the Alibaba UT analytics SDK's TextUtil (not served by any registry).
package com.ut.mini.util;

public class TextUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
