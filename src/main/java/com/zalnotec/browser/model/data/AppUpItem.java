/*
 * Carries one announced app upgrade as plain fields that the parser fills and later readers take
 * back out; only versionCode is a number, and every other field is text kept exactly as given.
 */
package com.zalnotec.browser.model.data;

import java.io.Serializable;

/**
 * A new version of the app as the upgrade service announces it (AppUpJsonParser). The fields
 * keep the parser's names, which carry: name = version name, packageName = update log,
 * versionName = md5 of the APK, md5 = APK size. Serializable, since the last one found is
 * stored (ObjectPreferenceUtil).
 */
public class AppUpItem implements Serializable {
    /**
     * Fixed so that an item stored earlier still deserializes after the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The only numeric field; it stays 0 when the parser never sets it.
     */
    private int versionCode;
    /**
     * Address the APK is fetched from; null until set.
     */
    private String downloadUrl;
    private String packageName;
    private String versionName;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
