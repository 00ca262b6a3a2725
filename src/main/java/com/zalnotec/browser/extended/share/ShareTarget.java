/*
 * One entry in the share grid: package and activity class for the explicit intent, icon and label
 * for display, and order for sorting. The "more" entry sets only the icon and label.
 */
package com.zalnotec.browser.extended.share;

import android.graphics.drawable.Drawable;

public class ShareTarget {
    private String packageName;
    private String className;
    private Drawable icon;
    private String label;
    /**
     * Index in share_channels from SharePanel.indexOfChannel; a lower value sorts first.
     */
    private int order;

    public String getClassName() {
        return className;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
