/*
 * Public mutable fields with no accessors; selected starts false and progress zero.
 */
package com.zalnotec.browser.model;

import com.zalnotec.browser.model.data.DownloadItem;

/**
 * An offline page in the offline list, with its check state and progress.
 */
public class TaskState {
    public DownloadItem item;
    public boolean selected;
    public int progress;
}
