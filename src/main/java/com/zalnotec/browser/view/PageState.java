/*
 * Holds the display state of one page: title, current and original URL, favicon, security state,
 * SSL error and loading flag. The constructor and update both set url and originalUrl to the same
 * value and derive the security state from the URL scheme. An https URL gives secure and any other
 * URL gives not secure. The setters then change each field on its own, and the mixed or
 * bad-certificate states are reached only through setSecurityState.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.URLUtil;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;

/**
 * 页面状态
 */
public class PageState {

    /** 页面标题 */
    private String title = BrowserApplication.getInstance().getString(R.string.new_tab_title);
    /** 页面导航URL */
    private String url;
    /** 页面跳转原始URL */
    private String originalUrl;
    /** 获取页面favicon */
    private Bitmap favicon;
    /** 页面安全状态 */
    private SecurityState securityState;
    /** Ssl证书错误 */
    private SslError sslError;
    /** 页面是否正在加载 */
    private boolean loading;

    public PageState(Context context, String title, String url, Bitmap favicon) {
        this.title = title;
        this.url = url;
        this.originalUrl = url;
        this.favicon = favicon;

        securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        // 根据url来判断
        if (URLUtil.isHttpsUrl(url)) {
            securityState = SecurityState.SECURITY_STATE_SECURE;
        } else {
            securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        }
    }

    public void update(String title, String url, Bitmap favicon) {
        this.title = title;
        this.url = url;
        // update resets originalUrl as well, so any value set earlier with setOriginalUrl is
        // overwritten.
        this.originalUrl = url;
        this.favicon = favicon;

        // update leaves sslError and loading as they were.
        securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        // 根据url来判断
        if (URLUtil.isHttpsUrl(url)) {
            securityState = SecurityState.SECURITY_STATE_SECURE;
        } else {
            securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        }
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    public void setFavicon(Bitmap favicon) {
        this.favicon = favicon;
    }

    public SecurityState getSecurityState() {
        return securityState;
    }

    public void setSecurityState(SecurityState securityState) {
        this.securityState = securityState;
    }

    public SslError getSslError() {
        return sslError;
    }

    public void setSslError(SslError sslError) {
        this.sslError = sslError;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 页面安全状态
     */
    public enum SecurityState {
        /**
         * Only the first two values are derived here; the others are set only through
         * setSecurityState.
         */
        SECURITY_STATE_NOT_SECURE, SECURITY_STATE_SECURE, /**
         * Indicates the page is mixed content (both secure and non-secure
         * elements).
         */
        SECURITY_STATE_MIXED, /**
         * Indicates the page contained a certificate error.
         */
        SECURITY_STATE_BAD_CERTIFICATE,
    }
}
