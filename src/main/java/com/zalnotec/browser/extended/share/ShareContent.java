/*
 * Plain holder for what is to be shared: a type code, text, image path, title, url, file and
 * platform name. SharePanel reads the type to pick the MIME type and extras, and ShareManager
 * hands it to the platform item.
 */
package com.zalnotec.browser.extended.share;

import com.zalnotec.browser.extended.share.ShareManager.ShareName;

import java.io.File;

public class ShareContent {
    /**
     * Matched in SharePanel against TYPE_TEXT (0), TYPE_IMAGE (1) and TYPE_FILE (2).
     */
    private int type;
    private String text;
    //imagePath进行截图分享的时候使用
    private String imagePath;
    private String title;
    private String url;
    private File file;
    public ShareName platform;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

}
