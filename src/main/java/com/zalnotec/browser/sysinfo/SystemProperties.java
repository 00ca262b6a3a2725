/*
 * Looks up the hidden class and its get(String, String) method again on every call, calls it
 * statically, and returns the given default on any failure or null result.
 */
package com.zalnotec.browser.sysinfo;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties, which the SDK hides) by reflection; a
 * property that cannot be read gives the default.
 */
public class SystemProperties {

    public static String get(String key) {
        // A property that is missing or unreadable gives the empty default, never null.
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            // The receiver is null because the method is static.
            Object value = method.invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Exception e) {
            return def;
        }
    }
}
