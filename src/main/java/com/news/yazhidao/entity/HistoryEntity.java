/*
 * Pairs a search-history id with the keyword searched.
 */
package com.news.yazhidao.entity;

import java.io.Serializable;

/**
 * A searched keyword; the entry with id -1 stands for an empty history.
 */
public class HistoryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String keyword;

    /**
     * An entry made here has a null keyword, so getKeyword returns null for it.
     */
    public HistoryEntity(int id) {
        this.id = id;
    }

    public HistoryEntity(int id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }
}
