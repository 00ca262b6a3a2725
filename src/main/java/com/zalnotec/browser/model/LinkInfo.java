/*
 * Holds three strings with plain getters and setters. No field is checked or given a default, so
 * each stays null until it is set. Because of the reuse described in the class comment, the city
 * number is read with getIcon and the letter with getLink.
 */
package com.zalnotec.browser.model;

/**
 * A city of the weather city list: its name, its city number (kept as the icon) and the initial
 * letter of its pinyin (kept as the link), by which the list is sorted and sectioned.
 */
public class LinkInfo {
    private String name;
    private String icon;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
