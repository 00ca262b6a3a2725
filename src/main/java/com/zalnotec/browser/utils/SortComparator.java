/*
 * Orders TaskState objects by their item's sort key, largest first; arguments of any other type
 * throw ClassCastException.
 */
package com.zalnotec.browser.utils;

import java.io.Serializable;
import java.util.Comparator;

import com.zalnotec.browser.model.TaskState;

// 按排序值降序排列
public class SortComparator implements Serializable, Comparator<Object> {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(Object obj1, Object obj2) {
        TaskState rd1 = (TaskState) obj1;
        TaskState rd2 = (TaskState) obj2;
        // Subtracting the first key from the second gives descending order: keys 5 and 3 give 3 -
        // 5 = -2, so the object with key 5 sorts first.
        return (int) (rd2.item.getSortKey() - rd1.item.getSortKey());
    }
}
