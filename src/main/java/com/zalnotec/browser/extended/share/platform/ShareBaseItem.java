/*
 * Base for share platforms: subclasses send the stored content in share().
 */
package com.zalnotec.browser.extended.share.platform;

import com.zalnotec.browser.extended.share.ShareContent;

/**
 * One share platform: holds the content to share and sends it on share().
 */
public abstract class ShareBaseItem {
    /**
     * Set once by the constructor and read by the subclass when it shares.
     */
    protected ShareContent shareContent;

    public ShareBaseItem(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public abstract void share();
}
