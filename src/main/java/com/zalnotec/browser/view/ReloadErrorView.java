/*
 * Full-size error page that inflates reload_error_content and fills itself with it. The reload
 * button forwards to the ReloadListener given to setOnReloadListener, and the settings button
 * opens Wi-Fi settings, both through one ReloadErrorClickListener.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalnotec.browser.R;

/**
 * 错误提示页
 * Title: ReloadErrorView.java
 */
public class ReloadErrorView extends FrameLayout  {
    
    private View contentView;
    private Button reloadButton;
    private Button settingsButton;
    private OnClickListener clickListener = new ReloadErrorClickListener(this);
    /**
     * Package-private so the click listener reads it directly; null until setOnReloadListener is
     * called.
     */
    ReloadListener reloadListener;
    Context context;

    private static final String WIFI_SETTINGS_ACTION = "android.settings.WIFI_SETTINGS";

    public ReloadErrorView(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent, so the layout's root loses its XML layout params; addView below
        // supplies MATCH_PARENT in both directions instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.reload_error_content, null);
        reloadButton = (Button) contentView.findViewById(R.id.reload_button);
        settingsButton = (Button) contentView.findViewById(R.id.set_button);
        reloadButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);

        addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Never intercepts, so touches always reach the buttons and other children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
    
    public ReloadListener getReloadListener() {
        return reloadListener;
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }


}
