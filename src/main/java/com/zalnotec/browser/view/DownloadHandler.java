/*
 * Decides what happens when the WebView reports a download. Inline video or HLS playlist responses
 * that another app can handle are opened there; everything else goes to the download confirmation
 * dialog. HLS playlists open straight away, while other video gets a dialog whose open and save
 * buttons call back into openWithCookies and startDownload. Opening a playlist also refreshes the
 * current tab.
 */
package com.zalnotec.browser.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.extended.download.DownloadTaskManager;
import com.zalnotec.browser.utils.DialogHelper;

/**
 * 控制下载事件
 * Title: DownloadHandler.java
 */
class DownloadHandler implements DownloadListener {

    final LYWebView webView;

    DownloadHandler(LYWebView webView) {
        this.webView = webView;
    }

    /**
     * Only inline, non-attachment video or HLS playlist responses are offered to an external
     * player; everything else, including a failed or declined open, falls through to the download
     * confirmation.
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        boolean handled = false;
        if (isNotAttachment(contentDisposition)) {
            if (mimetype.contains("video") || isM3u8Mime(mimetype)) {
                handled = tryOpenMedia(url, contentDisposition, mimetype);
            }
        }

        if (!handled) {
            startDownload(url, contentDisposition, mimetype);
        }
    }

    private boolean tryOpenMedia(String url, String contentDisposition,
                                 String mimetype) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimetype);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // MATCH_DEFAULT_ONLY limits resolution to activities that accept implicit intents through
        // the DEFAULT category.
        ResolveInfo info = webView.activity.getPackageManager().resolveActivity(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean success = hasExternalHandler(info);
        // For plain video the dialog is shown and true is returned, so no download starts until
        // the user picks save.
        if (success) {
            if (isM3u8Mime(mimetype)) {
                webView.activity.startActivity(intent);
                refreshAfterOpen();
                return true;
            }
            showOpenOrSaveDialog(url, contentDisposition, mimetype, intent);
        }
        return success;
    }

    /**
     * Compares the first 10 characters ignoring case: "Attachment; filename=a.mp4" counts as an
     * attachment, while null or "inline" does not.
     */
    private boolean isNotAttachment(String contentDisposition) {
        return contentDisposition == null
                || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10);
    }

    private boolean isM3u8Mime(String mimetype) {
        return mimetype.equalsIgnoreCase("application/x-mpegurl")
                || mimetype.equalsIgnoreCase("application/vnd.apple.mpegurl");
    }

    private void refreshAfterOpen() {
        // Only the visible tab is refreshed: it is pointed back at its original URL, and a tab
        // whose back/forward list is empty is replaced through the tab host.
        if (webView.tab == webView.tabHost.getCurrentTab()) {
            webView.pageState.setUrl(webView.getOriginalUrl());
            if (webView.copyBackForwardList().getSize() == 0) {
                webView.tabHost.replaceEmptyTab();
            }
            TabManager.getInstance().refresh();
        }
    }

    /**
     * A handler counts as external unless it is this browser's own current activity, matched by
     * package and class; a null result means nothing handles the intent.
     */
    private boolean hasExternalHandler(ResolveInfo info) {
        if (info != null) {
            ComponentName componentName = webView.activity
                    .getComponentName();
            String packageName = info.activityInfo.packageName;
            String resolverName = info.activityInfo.name;
            if (!componentName.getPackageName().equals(packageName)
                    || !componentName.getClassName().equals(resolverName)) {
                return true;
            }
        }
        return false;
    }

    final void startDownload(String url, String contentDisposition, String mimetype) {
        // When this LYWebView check returns true, no confirmation dialog is shown.
        if (LYWebView.access$4700(webView, webView.context)) {
            return;
        }

        DownloadTaskManager.getInstance().showConfirmDialog(url, contentDisposition, mimetype);
    }

    private void showOpenOrSaveDialog(final String url,
                                      final String contentDisposition, final String mimetype, final Intent intent) {
        ButtonAction openAction = new OpenIntentClickListener(this,
                url, intent);
        ButtonAction saveAction = new SaveDownloadClickListener(this,
                url, contentDisposition, mimetype);
        DialogHelper.showOptionDialog(webView.activity, openAction, saveAction);
    }

    final void openWithCookies(String url, Intent intent) {
        if (url != null) {
            // Cookies for the URL go in the "url-cookie" extra, which a receiving app may read to
            // request the media with the same cookies; a null url or no cookies sends the intent
            // without it.
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                intent.putExtra("url-cookie", cookies);
            }
        }
        webView.activity.startActivity(intent);
    }
}
