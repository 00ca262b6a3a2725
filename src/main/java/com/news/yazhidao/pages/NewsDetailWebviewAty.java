/*
 * Loads the address passed under KEY_URL into a WebView with JavaScript on, writes the same
 * address into a label over the page and then fades the label out. The chrome client is given this
 * activity. initData uses the views found in initViews, so those must be set first.
 */
package com.news.yazhidao.pages;

import android.animation.ObjectAnimator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.news.yazhidao.R;
import com.news.yazhidao.common.BaseActivity;

/**
 * The page where an article was first published, with a load progress bar.
 */
public class NewsDetailWebviewAty extends BaseActivity {

    public static final String KEY_URL = "key_url";

    ProgressBar progressBar;
    WebView webView;
    TextView sourceLabel;

    @Override
    protected void initViews() {
        setContentView(R.layout.aty_news_webview_sourcesite);
        progressBar = (ProgressBar) findViewById(R.id.sourcesite_progress);
        webView = (WebView) findViewById(R.id.sourcesite_webview);
        sourceLabel = (TextView) findViewById(R.id.sourcesite_label);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(KEY_URL);
        sourceLabel.setText(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    protected void initListeners() {
        // A plain WebViewClient makes the WebView follow links itself instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new NewsDetailChromeClient(this));
        // the address shows for a moment, then fades away
        ObjectAnimator fade = ObjectAnimator.ofFloat(sourceLabel, "alpha", 1f, 0f);
        // The label stays fully visible for 1500 ms, then its alpha goes from 1 to 0 over 300 ms;
        // the listener is given the activity and the label for the animation's events.
        fade.setStartDelay(1500);
        fade.setDuration(300);
        fade.addListener(new ViewHideAnimatorListener(this, sourceLabel));
        fade.start();
    }
}
