/*
 * Carries one home-page banner as four plain fields: the server id, the page it opens, and two
 * more addresses kept in title and path. Nothing here checks or converts any of them.
 */
package com.zalnotec.browser.model.data;

/**
 * A home-page banner (tb_banner): its server id, the page it opens, its statistics URL (kept as
 * the title) and its image URL (kept as the path).
 */
public class HistoryItem {
    private int id;
    private String url;
    private String title;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
