/*
 * Plain holder of four text fields and a SuggestType, all null until set.
 */
package com.zalnotec.browser.model.data;

/**
 * One line of the address bar's suggestion list: the query or name it offers (kept as the
 * icon), its text, the URL it opens, a subtitle and where it comes from.
 */
public class SuggestBean {

    /**
     * Where a suggestion comes from.
     */
    public enum SuggestType {
        /**
         * Declaration order fixes each constant's ordinal, so any code that stores or compares
         * ordinals depends on this order.
         */
        TYPE_SEARCH,
        TYPE_KEY_WORD,
        TYPE_RECOMMEND_URL,
        TYPE_SEARCH_HISTORY
    }

    private String icon;
    private String text;
    private String url;
    private String subtitle;
    /**
     * Null until set; a switch on a null enum throws NullPointerException, so readers must handle
     * a missing type.
     */
    private SuggestType type;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public SuggestType getType() {
        return type;
    }

    public void setType(SuggestType type) {
        this.type = type;
    }
}
