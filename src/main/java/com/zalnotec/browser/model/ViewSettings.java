/*
 * Holds one menu item with plain getters and setters. The three image ids live in the width,
 * height and index fields, as the class comment maps them, so those names do not describe sizes.
 */
package com.zalnotec.browser.model;

/**
 * One item of the main menu. The three image resource ids are kept in width (normal), height
 * (highlighted) and index (other).
 */
public class ViewSettings {
    private int id;
    private String title;
    private String url;
    /**
     * Holds the normal image's resource id, not a size.
     */
    private int width;
    private int height;
    /**
     * Holds the image id of the other state, not a list position.
     */
    private int index;
    /**
     * Both flags start false, so a new item is hidden and disabled until it is set.
     */
    private boolean visible;
    private boolean enabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
