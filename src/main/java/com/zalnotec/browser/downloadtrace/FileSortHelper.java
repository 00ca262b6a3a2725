/*
 * Chooses the comparator used to sort the folder picker's FileInfo list. Only the name method
 * exists. The name comparator is built once and given this helper, and the filesFirst flag on the
 * helper sets the folder-versus-file order.
 */
package com.zalnotec.browser.downloadtrace;

import java.util.Comparator;

/**
 * How the folder list is ordered: by the sort method's comparator, with folders before files
 * unless filesFirst is set.
 */
public class FileSortHelper {

    public enum SortMethod {
        NAME
    }

    /**
     * Files are listed before folders when true.
     */
    boolean filesFirst = false;

    /**
     * Must not be set to null, because switching on null in getComparator throws
     * NullPointerException.
     */
    private SortMethod sortMethod = SortMethod.NAME;

    /**
     * Built once with this helper, so later changes to filesFirst reach it without building it
     * again.
     */
    private final Comparator nameComparator = new NameSortComparator(this);

    public FileSortHelper() {
    }

    public void setSortMethod(SortMethod method) {
        sortMethod = method;
    }

    public SortMethod getSortMethod() {
        return sortMethod;
    }

    /**
     * The comparator of the current sort method; it takes FileInfo items.
     */
    public Comparator getComparator() {
        switch (sortMethod) {
            case NAME:
            default:
                return nameComparator;
        }
    }
}
