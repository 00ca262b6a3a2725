/*
 * Acts on a chosen popup menu item for the web view: the item's position selects the action and
 * msg[0] carries the string it works on. Positions 1 and 2 open it in a new tab when the
 * controller allows another tab and otherwise show the tab-limit toast; 11 copies it to the
 * clipboard, 13 downloads it as an image and 17 opens it in ViewLookActivity; other positions do
 * nothing.
 */
package com.zalnotec.browser.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnotec.browser.activity.ViewLookActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.extended.download.DownloadTaskManager;
import com.zalnotec.browser.model.ListCellItem;
import com.zalnotec.browser.widget.OnPopupItemClickListener;

/**
 * Title: WebViewMessageListener.java
 */
class WebViewMessageListener implements OnPopupItemClickListener {

    final LYWebView webView;

    WebViewMessageListener(LYWebView yWebView) {
        this.webView = yWebView;
    }

    @Override
    public void onItemClick(ListCellItem cell, int where, Object[] msg) {
        // Any failure, such as a missing or non-String msg[0], is printed and swallowed, so it
        // does not reach the caller.
        try {
            handleMessage(cell, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMessage(ListCellItem cell, Object[] msg) {
        int messageId = cell.getPosition();
        // The cast happens before the switch, so a non-String first element fails even for
        // positions that do nothing.
        String title = (String) msg[0];
        switch (messageId) {

            case 1:
                if (BrowserController.getInstance().canOpenNewTab()) {
                    webView.tabHost.newTabAndShow(title);
                } else {
                    webView.tabHost.showTabLimitToast();
                }
                break;
            case 2:
                if (BrowserController.getInstance().canOpenNewTab()) {
                    webView.tabHost.newTabForUrl(title);
                } else {
                    webView.tabHost.showTabLimitToast();
                }
                break;
            case 11:
                ClipboardManager clipService = (ClipboardManager) webView.context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipService.setText(title);
                break;
            case 13:
                DownloadTaskManager.getInstance().startImageDownload(title);
                break;
            case 17:
                Intent imageIntent = new Intent();
                imageIntent.setData(Uri.parse(title));
                // An explicit intent to this app's image viewer, with the string parsed as the
                // data URI.
                imageIntent.setClass(webView.activity, ViewLookActivity.class);
                webView.activity.startActivity(imageIntent);
                break;
            default:
                break;
        }
    }
}
