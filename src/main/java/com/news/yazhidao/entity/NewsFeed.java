/*
 * Holds one feed entry, either parsed from the server or built by the app through its setters, as
 * NewsDetailAty2.toNewsFeed does from an article. style picks the row layout and imgs holds the
 * picture addresses that layout shows.
 */
package com.news.yazhidao.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of a channel's feed. style: 0 no picture, 1 one picture, 2 big picture, 3 three
 * pictures, 900 the "new items above" marker row; an item with a videourl plays as a video.
 */
public class NewsFeed implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * nid is what the detail request asks by (nid=), while docid is what the comment requests send
     * as did.
     */
    private String nid;
    private String docid;
    private String url;
    private String title;
    private String pname;
    private String ptime;
    /**
     * May be null: toNewsFeed never sets it, so code reading imgs must allow for no list at all.
     */
    private ArrayList<String> imgs;
    /**
     * Has no setter, so only parsing fills it, and a feed built by toNewsFeed never plays as a
     * video.
     */
    private String videourl;
    /**
     * Defaults to 0, the no-picture layout, when nothing sets it.
     */
    private int style;
    private int channel;
    /**
     * A comment count, copied from NewsDetail.getComment by toNewsFeed.
     */
    private int comment;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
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

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }
}
