package com.zalnotec.browser.downloadtrace;

/**
 * Plain holder of total and free storage sizes, with a readable toString.
 */
public class StorageSizeInfo {

    public long totalSize;
    public long freeSize;

    @Override
    public String toString() {
        return "total size: " + totalSize + "free size: " + freeSize;
    }
}
