package com.zalnotec.browser.utils;

public class FolderRule {

    private String title;

    private String url;

    private String summary;

    public FolderRule() {
    }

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

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(title).append("::::::").append(url).append(":::::::").append(summary);
        return stringBuilder.toString();
    }
}
