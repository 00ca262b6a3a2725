/*
 * Loads the video page passed under KEY_URL into a WebView with JavaScript on. One second later it
 * posts VideoCenterRunnable with this activity. touchView is the same WebView, and simulateTouch
 * turns a point into a press and release dispatched to a view.
 */
package com.news.yazhidao.pages;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.news.yazhidao.R;
import com.news.yazhidao.common.BaseActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * Plays a video item's page; a tap in the middle of the player starts it.
 */
public class PlayVideoAty extends BaseActivity {

    public static final String KEY_URL = "key_url";

    WebView webView;
    View touchView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_play_video);
        webView = (WebView) findViewById(R.id.video_webview);
        touchView = webView;
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
        // The runnable runs 1000 ms after loadUrl is called.
        new Handler().postDelayed(new VideoCenterRunnable(this), 1000);
    }

    @Override
    protected void initListeners() {
        webView.setWebViewClient(new PlayVideoWebViewClient(this));
    }

    /**
     * A tap (down and up) at x, y of the view.
     */
    void simulateTouch(View view, int x, int y) {
        long time = SystemClock.uptimeMillis();
        // Both events share one down time, and the up event comes 50 ms later at the same point
        // with no meta keys, so the pair reads as a short tap; x and y are relative to the view.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // obtain takes events from a shared pool, so both are recycled once dispatched and must
        // not be used afterwards.
        down.recycle();
        up.recycle();
    }
}
