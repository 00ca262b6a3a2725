/*
 * Holds a tab's settings. The type starts as the navigation tab, and the page list stays null
 * until it is set.
 */
package com.zalnotec.browser.model;

import java.util.List;

/**
 * What a new tab is made from: its type, the URL it opens (kept as the title) and, for the
 * navigation tab, the pages it shows.
 */
public class TabConfig {
    private String title;
    /**
     * Navigation by default, so a config built without a type opens the home page.
     */
    private ETabType type = ETabType.TYPE_NAVIGATION;
    private List<ETabCellType> cellTypes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ETabType getType() {
        return type;
    }

    public void setType(ETabType type) {
        this.type = type;
    }

    public List<ETabCellType> getCellTypes() {
        return cellTypes;
    }

    public void setCellTypes(List<ETabCellType> cellTypes) {
        // The caller's list reference is kept as it is, so later changes to that list show
        // through.
        this.cellTypes = cellTypes;
    }
}
