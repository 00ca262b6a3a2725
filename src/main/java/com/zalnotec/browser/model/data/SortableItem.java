/*
 * Carries one hot site for the navigation page and orders sites by their priority number. Setting
 * the path also parses it as a colour, so path and rank always change together. rank starts as
 * CommonUtils.INVALID_COLOR, so a site whose colour was never set reports the invalid colour
 * rather than 0.
 */
package com.zalnotec.browser.model.data;

import android.graphics.Bitmap;

import com.zalnotec.browser.utils.CommonUtils;

/**
 * A hot site of the navigation page (tb_hotsite): id, sort priority, title, URL, icon URL (kept
 * as the summary), text colour string (kept as the path), its icon and the parsed text colour
 * (rank). Sorted by priority.
 */
public class SortableItem implements Comparable<SortableItem> {
    private int id;
    private int priority;
    private String title;
    private String url;
    private String summary;
    private String path;
    private Bitmap icon;
    /**
     * Starts invalid so that an unset colour can be told apart from a parsed one.
     */
    private int rank = CommonUtils.INVALID_COLOR;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // Goes through setRankFromText so that rank never lags behind path.
        setRankFromText(path);
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Keeps the colour text (the path) and the colour parsed from it, e.g. "#ff0000"; an empty or
     * bad text gives CommonUtils.INVALID_COLOR.
     */
    public void setRankFromText(String text) {
        this.path = text;
        // The result is stored even when it is INVALID_COLOR, and it replaces any earlier valid
        // colour.
        this.rank = CommonUtils.parseColor(text);
    }

    @Override
    public int compareTo(SortableItem another) {
        // Ascending by priority: priorities 3 and 7 give -1, so 3 sorts first; equal priorities
        // give 0 and nothing else breaks the tie. Comparing instead of subtracting avoids int
        // overflow on extreme values.
        return priority < another.priority ? -1 : (priority == another.priority ? 0 : 1);
    }
}
