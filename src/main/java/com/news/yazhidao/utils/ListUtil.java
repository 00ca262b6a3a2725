/*
 * Emptiness checks that count null as empty, for collections and strings alike; a string of spaces
 * is not empty.
 */
package com.news.yazhidao.utils;

import java.util.Collection;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
