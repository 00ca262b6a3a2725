/*
 * Holds three strings for one rule and derives the match keyword and the target folder id from
 * them.
 */
package com.zalnotec.browser.utils;

/**
 * A rule of UrlFolderRegistry: bookmarks whose URL contains the keyword (kept as the url) go
 * into the folder whose id is kept as the summary; the title is the folder's name.
 */
public class FolderRule {

    private String title;

    private String url;

    private String summary;

    public FolderRule() {
    }

    /**
     * The arguments come in url, title, summary order, which differs from the order of the field
     * declarations.
     */
    public FolderRule(String url, String title, String summary) {
        this.title = title;
        this.url = url;
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns the same field as getUrl, so setUrl also changes the keyword.
     */
    public String getKeyword() {
        return url;
    }

    /**
     * The folder id kept in the summary; 0 (the top level) when it is not a number.
     */
    public int getFolderId() {
        try {
            // A null summary also throws NumberFormatException and therefore yields 0, while "12"
            // gives 12.
            return Integer.parseInt(summary);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins title, url and summary with six and then seven colons: title a, url b and summary
        // 3 give a::::::b:::::::3, and null fields print as null.
        stringBuilder.append(title).append("::::::").append(url).append(":::::::").append(summary);
        return stringBuilder.toString();
    }
}
