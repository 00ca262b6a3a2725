/*
 * Static entry point of the news module: init stores the application context, sets up DataManager,
 * and creates the database helper. Later code reads the context through getContext and shares one
 * Volley queue from getRequestQueue. Every request goes through ServerUrlRewriter, so the server
 * property can send news-host requests to another server. init must run before getRequestQueue,
 * which builds the queue from the stored context.
 */
package com.news.yazhidao.core;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.news.yazhidao.database.DatabaseHelper;
import com.news.yazhidao.utils.manager.DataManager;

/**
 * Entry point of the news module: the host application hands in its context once at start.
 */
public class NewsSdk {

    /**
     * The one setting for the news servers: a base URL such as http://127.0.0.1:8090 that answers
     * in place of the hosts ApiUrls names (read as a system property; unset, the URLs stay).
     */
    public static final String SERVER_PROPERTY = "news.server";

    private static Context appContext;
    private static RequestQueue requestQueue;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
        // Dropping the queue makes the next getRequestQueue build a new one on this context.
        requestQueue = null;
        DataManager.getInstance(appContext).init(appContext);
        DatabaseHelper.getHelper(appContext);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Synchronized so callers on two threads cannot build two queues.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The rewriter sees each request's URL before it is sent, so the server property works
            // at any time, not only at start.
            requestQueue = Volley.newRequestQueue(appContext, new HurlStack(new ServerUrlRewriter()));
        }
        return requestQueue;
    }
}
