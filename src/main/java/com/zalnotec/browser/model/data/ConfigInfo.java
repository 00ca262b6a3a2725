/*
 * Plain holder of ten fields, seven text values and three flags, each set and read directly with
 * no checks. Which message value lands in which field is decided by the code that fills it, not by
 * the names here.
 */
package com.zalnotec.browser.model.data;

/**
 * Holder of a push message's fields (see LYPushService for which field carries what).
 */
public class ConfigInfo {
    /**
     * Text fields stay null until they are set.
     */
    private String name;
    private String version;
    private String author;
    private String description;
    private String email;
    private String iconUrl;
    private String website;
    /**
     * The three flags start false, so a message that never sets one leaves it false.
     */
    private boolean enabled;
    private boolean autoUpdate;
    private boolean pinned;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
