/*
 * Stores one reader comment in tb_news_detail_comment through ORMLite, and is also the element
 * type the comment requests are parsed into.
 */
package com.news.yazhidao.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A reader's comment on an article (docid); commend is its praise count.
 */
@DatabaseTable(tableName = "tb_news_detail_comment")
public class NewsDetailComment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * _id is the row key the database generates; the server's own comment id goes to column
     * comment_id, which is not the key.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(columnName = "comment_id")
    private String id;
    /**
     * docid ties the comment to its article, the same value the comment requests send as did.
     */
    @DatabaseField
    private String docid;
    @DatabaseField
    private String content;
    @DatabaseField
    private String uname;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String ctime;
    @DatabaseField
    private int commend;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCtime() {
        return ctime;
    }

    /**
     * The praise count as the server gave it; nothing here changes it.
     */
    public int getCommend() {
        return commend;
    }
}
