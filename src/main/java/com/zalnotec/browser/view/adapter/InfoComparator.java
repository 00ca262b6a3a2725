/*
 * Orders download tasks by ascending success time. It is a raw Comparator, so compare casts both
 * arguments to DownloadInfo and any other type throws ClassCastException.
 */
package com.zalnotec.browser.view.adapter;

import com.lorlenix.download.core.DownloadInfo;

import java.io.Serializable;
import java.util.Comparator;

public class InfoComparator implements Serializable, Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTasks((DownloadInfo)lhs, (DownloadInfo)rhs);
    }

    public int compareTasks(DownloadInfo o1, DownloadInfo o2)
    {
        if ((null != o1) && (null != o2)) {
            // Long.compare avoids the overflow that subtracting two long times and casting to int
            // could cause.
            return Long.compare(o1.getSucceedTime(), o2.getSucceedTime());
        }
        else {
            return -1;
        }
    }
}
