/*
 * Holds the reader's server id, account type, name and token as plain strings, each with a getter
 * and setter. Nothing here checks or formats them.
 */
package com.news.yazhidao.entity;

import java.io.Serializable;

/**
 * The reader as the news server knows it; token is the Authorization the login answered with.
 * utype "2" is a guest account.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    /**
     * A string, so a guest check must compare with "2", not with the int 2.
     */
    private String utype;
    private String uname;
    /**
     * Kept as given, with no prefix added or removed.
     */
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
