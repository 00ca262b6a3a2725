/*
 * Carries one home-page quick link between database rows, the server's update list and the grid
 * that shows it. The icon's address and its image are kept apart: path holds the address, which
 * getIconUrl also returns, and icon holds the loaded Bitmap, which getIconBitmap also returns.
 * Whether the item can be deleted is worked out from type each time and is not stored.
 */
package com.zalnotec.browser.model.data;

import android.graphics.Bitmap;

/**
 * An online app (quick link) of the home page, a row of tb_online_app. The fields keep the
 * names its users give them: order = the server's data id, subtitle = the address shown,
 * url = the final address, path = the icon URL, level = display priority, type = deletable
 * (greater than 0), count = the server's operation on it (0 add, 1 delete, 2 update). A pinned
 * item (the "add" button) cannot be moved.
 */
public class DisplayItem {
    private int id;
    private int order;
    private String title;
    private String subtitle;
    private String url;
    /**
     * Icon address, read through both getPath and getIconUrl.
     */
    private String path;
    /**
     * Loaded icon image; null until set, and separate from the address in path.
     */
    private Bitmap icon;
    private int level;
    /**
     * Drives hasType and isDeletable: any value above 0, such as 1, counts as deletable; 0 or a
     * negative value does not.
     */
    private int type;
    /**
     * Stored as given; nothing here limits it to the three listed codes.
     */
    private int count;
    /**
     * False by default, so only items explicitly marked pinned stay fixed in place.
     */
    private boolean pinned;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIconUrl() {
        return path;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getIconBitmap() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Same test as isDeletable.
     */
    public boolean hasType() {
        return type > 0;
    }

    public boolean isDeletable() {
        return type > 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
