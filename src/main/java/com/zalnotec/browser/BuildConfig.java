package com.zalnotec.browser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalnotec.browser";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "zalnotec";
    public static final int VERSION_CODE = 200000;
    public static final String VERSION_NAME = "1.0.0";
}
