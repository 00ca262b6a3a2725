/*
 * Lazily created singleton that initializes ShareSDK once and passes content to a
 * platform-specific share item. Callers set the ShareContent first, then call share with a
 * ShareName. share builds the platform item fresh on each call. It returns quietly when no content
 * is set or no item exists for that name. SharePanel uses it for text shares aimed at the activity
 * named by qqActivityName.
 */
package com.zalnotec.browser.extended.share;

import android.content.Context;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;

import com.zalnotec.browser.extended.share.platform.QqShareItem;
import com.zalnotec.browser.extended.share.platform.ShareBaseItem;

import java.io.File;

/**
 * 分享管理类。
 */
public class ShareManager {

    public enum ShareName{
        QQ,Wechat,WechatMoments,YIXIN,YIXINMOMENT
    }
    private static final String FILE_NAME = "browser_shot.png";
    /**
     * Resolved once when the class loads; SCREENSHOT_PATH is this root plus a separator and
     * browser_shot.png.
     */
    private static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String SCREENSHOT_PATH = STORAGE_DIR
            + File.separator + FILE_NAME;//获得截屏图片贮存路径

    private static ShareManager instance;
    private ShareContent shareContent;
    private ShareBaseItem sharePanel;


    private ShareManager(Context context){
        ShareSDK.initSDK(context);
    }

    /**
     * Only the first call's context initializes ShareSDK; contexts passed to later calls are
     * ignored.
     */
    public static ShareManager getInstance(Context context){
        if (instance==null){
            instance = new ShareManager(context);
        }
        return instance;
    }

    public void share(ShareName shareName) {
        if (shareContent == null || instance == null) return;
        createPanel(shareName);
        if (sharePanel == null) return;
        sharePanel.share();
    }

    /**
     * Only QQ builds a panel. Any other name sets sharePanel to null.
     */
    private void createPanel(ShareName shareName) {
        if (shareName == ShareName.QQ){
            sharePanel = new QqShareItem(shareContent);
        } else {
            sharePanel = null;
        }
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }
}
