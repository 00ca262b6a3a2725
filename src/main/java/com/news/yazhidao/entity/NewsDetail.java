/*
 * Holds one article as the detail request delivers it, read-only here. NewsDetailAty2.toNewsFeed
 * copies all but content into a NewsFeed.
 */
package com.news.yazhidao.entity;

import java.io.Serializable;

/**
 * An article: its body (content, HTML), where it was first published (url) and its comment count.
 */
public class NewsDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * nid is what the detail request asks by, while docid is what the comment requests ask by.
     */
    private String nid;
    private String docid;
    private String url;
    private String title;
    private String pname;
    private String ptime;
    private String content;
    /**
     * A count only; the comments themselves are fetched separately by docid.
     */
    private int comment;

    public String getNid() {
        return nid;
    }

    public String getDocid() {
        return docid;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getPname() {
        return pname;
    }

    public String getPtime() {
        return ptime;
    }

    public String getContent() {
        return content;
    }

    public int getComment() {
        return comment;
    }
}
