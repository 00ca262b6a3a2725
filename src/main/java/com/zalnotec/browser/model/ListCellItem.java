/*
 * Holds a popup menu entry. The index and string resource are fixed at construction, while the
 * action and the enabled flag can change afterwards.
 */
package com.zalnotec.browser.model;

/**
 * One entry of a popup menu: its index in the menu, the string resource that names it (the tab
 * id), the menu action it stands for (the position) and whether it is enabled.
 */
public class ListCellItem {
    private final int index;
    private final int tabId;
    private int position;
    /**
     * Starts false, so an entry is disabled until it is set.
     */
    private boolean selected;

    /**
     * The action defaults to the entry's index until a menu type is assigned.
     */
    public ListCellItem(int index, int tabId) {
        this.index = index;
        this.tabId = tabId;
        this.position = index;
    }

    public int getIndex() {
        return index;
    }

    public int getTabId() {
        return tabId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Replaces the action that the constructor copied from the index.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
