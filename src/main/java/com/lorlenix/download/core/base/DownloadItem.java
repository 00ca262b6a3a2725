package com.lorlenix.download.core.base;

/**
 * Marks the objects of the download engine that stand for one download: the task asked for, its
 * stored info and its error.
 */
public interface DownloadItem {
}
