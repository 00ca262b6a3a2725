package com.news.yazhidao.core;

import com.android.volley.toolbox.HurlStack;

/**
 * Sends the requests for the news hosts to the server that NewsSdk.SERVER_PROPERTY names.
 */
class ServerUrlRewriter implements HurlStack.UrlRewriter {

    static final String[] HOSTS = {"http://api.newsreader.example", "http://203.0.113.10:8080"};

    @Override
    public String rewriteUrl(String originalUrl) {
        String server = System.getProperty(NewsSdk.SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return originalUrl;
        }
        for (String host : HOSTS) {
            if (originalUrl.startsWith(host)) {
                return server + originalUrl.substring(host.length());
            }
        }
        return originalUrl;
    }
}
