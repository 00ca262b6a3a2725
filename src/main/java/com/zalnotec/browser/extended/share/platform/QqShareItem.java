/*
 * Sends the content to one fixed QQ activity as a plain-text ACTION_SEND. The subject is the
 * title, and the text body is built by buildText. Failure to start the activity is caught, so
 * share() never throws to the panel.
 */
package com.zalnotec.browser.extended.share.platform;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.extended.share.ShareContent;

/**
 * Shares text to QQ: the title, text and URL of the content go to QQ's share activity as one
 * text message.
 */
public class QqShareItem extends ShareBaseItem {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";
    private static final String MIME_TEXT = "text/plain";

    public QqShareItem(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(MIME_TEXT);
        // The explicit component targets QQ's activity directly, so no app chooser appears.
        intent.setComponent(new ComponentName(QQ_PACKAGE, QQ_ACTIVITY));
        // Required because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, buildText());
        try {
            BrowserApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            // QQ is gone since the panel listed it
            e.printStackTrace();
        }
    }

    /**
     * The text, followed by the URL on its own line when there is one.
     */
    private String buildText() {
        String text = shareContent.getText() == null ? "" : shareContent.getText();
        String url = shareContent.getUrl();
        if (!TextUtils.isEmpty(url) && !text.contains(url)) {
            text = TextUtils.isEmpty(text) ? url : text + "\n" + url;
        }
        return text;
    }
}
