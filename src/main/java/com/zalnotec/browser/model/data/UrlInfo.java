/*
 * Carries one splash ad as five text fields whose names differ from what they hold. The getters
 * and setters only pass values through, so the mapping in the class comment is the only guide to
 * each field's meaning.
 */
package com.zalnotec.browser.model.data;

/**
 * A splash ad (tb_splash_ad): its name (title), image URL (url), the page it opens (summary),
 * its statistics URL (thumbnail) and the image's md5 (source).
 */
public class UrlInfo {
    private String title;
    private String url;
    private String summary;
    private String thumbnail;
    /**
     * Checksum text kept as given; nothing here computes or verifies it.
     */
    private String source;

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
