/*
 * Holds one hot word as the search page receives it; only its title has a getter.
 */
package com.news.yazhidao.entity;

import java.io.Serializable;

/**
 * A hot topic word of the search page.
 */
public class Element implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;

    public String getTitle() {
        return title;
    }
}
