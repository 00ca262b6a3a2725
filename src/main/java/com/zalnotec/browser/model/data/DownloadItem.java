/*
 * Carries one saved offline page between the database and the offline list. Several getters return
 * the same field under the names the list and delete paths use: localPath through getLocalPath and
 * getFilePath, saveTime through getSaveTime, getTime and getSortKey, and fileSize through
 * getFileSize and getSubtitle. Nothing is checked or converted on the way in.
 */
package com.zalnotec.browser.model.data;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * A saved offline page (tb_offline): title, address, the local file it was saved to, when it was
 * saved, its thumbnail, its file size text, extra info and the pending operation (status).
 */
public class DownloadItem {
    private int id;
    private String title;
    private String url;
    private String localPath;
    /**
     * Save time as a long; newest-first ordering compares this value, so a larger number must mean
     * a later save.
     */
    private long saveTime;
    private Bitmap thumbnail;
    /**
     * The JSONObject passed in is kept as that same object, so later changes made to it show here.
     */
    private JSONObject extraInfo;
    /**
     * Pending operation code; 0 until set.
     */
    private int status;
    /**
     * File size already formatted as text and shown as given.
     */
    private String fileSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * The saved file, for deleting it with the entry.
     */
    public String getFilePath() {
        return localPath;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Same value as getSaveTime and getSortKey.
     */
    public long getTime() {
        return saveTime;
    }

    /**
     * Entries are listed newest first by this key.
     */
    public long getSortKey() {
        return saveTime;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * The line under the address in the list: the saved file's size.
     */
    public String getSubtitle() {
        return fileSize;
    }
}
