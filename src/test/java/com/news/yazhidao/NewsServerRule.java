/*
 * A JUnit rule for the news module tests. before starts a NewsApiServer on a free port with the
 * given JSON, puts its URL in NewsSdk.SERVER_PROPERTY and calls NewsSdk.init. after cancels and
 * stops the request queue, stops the server and clears the property. The rule also holds helpers
 * the page tests share: waitFor, a synthetic vertical drag, and a builder for one feed item's
 * JSON.
 */
package com.news.yazhidao;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.news.yazhidao.core.NewsSdk;
import com.zalnotec.browser.netinterface.ApiServerRule;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import newsreader.NewsApiServer;

/**
 * Starts the news server stand-in on loopback with the given data, points the news.server setting
 * at it and sets the module up; waitFor lets the main looper run until a condition holds, for ten
 * seconds at most.
 */
public class NewsServerRule extends ExternalResource {

    private final String data;
    public NewsApiServer server;

    public NewsServerRule(String data) {
        this.data = data;
    }

    @Override
    protected void before() throws Throwable {
        server = new NewsApiServer(data);
        // Port 0 lets the server choose a free port; url() is read only after start, once the port
        // is known.
        server.start(0);
        System.setProperty(NewsSdk.SERVER_PROPERTY, server.url());
        NewsSdk.init((Application) RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        // Answers still on their way are cancelled, so that none is delivered in a later test.
        NewsSdk.getRequestQueue().cancelAll(request -> true);
        // The queue is stopped after cancelling, so no worker keeps sending requests to a server
        // that is about to stop.
        NewsSdk.getRequestQueue().stop();
        server.stop();
        System.clearProperty(NewsSdk.SERVER_PROPERTY);
    }

    public static void waitFor(BooleanSupplier condition) {
        // Delegates to ApiServerRule.waitFor, so polling and timeout follow that method.
        ApiServerRule.waitFor(condition);
    }

    /**
     * Drags a view vertically from one point to another, as a finger does.
     */
    public static void drag(View view, float fromY, float toY) {
        // Every event shares downTime t and x 50. The ten moves are 10 ms apart at equal steps;
        // dragging from 400 to 100 puts the first move at 370 and the tenth at 100. The up event
        // comes at t+120.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /**
     * A feed item as the server holds it.
     */
    public static String feed(String nid, int channel, String title, String ptime) {
        // Values are joined without escaping, so nid and title must not contain quotes or
        // backslashes. docid is "d" plus nid, pname is 源 plus nid, and style is always 0.
        return "{\"nid\":\"" + nid + "\",\"docid\":\"d" + nid + "\",\"channel\":" + channel + ",\"title\":\"" + title
                + "\",\"pname\":\"源" + nid + "\",\"ptime\":\"" + ptime + "\",\"style\":0}";
    }
}
