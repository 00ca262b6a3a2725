/*
 * Shows a crash recovery bar for a saved set of tabs and hides it after ten seconds unless a click
 * hides it first. show keeps the tab info for the click listener, makes the container visible and
 * posts a delayed hide task. Each call posts a fresh task and does not cancel earlier ones.
 */
package com.zalnotec.browser.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;

public class CrashRecoveryView {

    private static int delayMillis = 10000;
    private ViewGroup container;
    private TextView restoreText;
    private ImageView closeButton;
    CrashRecoveryTabInfo tabInfo;
    public static int tabCount;
    View.OnClickListener clickListener = new CrashRecoveryClickListener(this);

    public CrashRecoveryView(View rootView) {
        container = (ViewGroup) rootView.findViewById(R.id.crash_container);
        restoreText = (TextView) container.findViewById(R.id.crash_text);
        closeButton = (ImageView) container.findViewById(R.id.crash_close);
        restoreText.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    public View getView() {
        return container;
    }

    public void show(CrashRecoveryTabInfo tabInfo) {
        this.tabInfo = tabInfo;
        container.setVisibility(View.VISIBLE);
        scheduleHide();
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void scheduleHide() {
        container.postDelayed(new HideCrashRecoveryTask(this), delayMillis);
    }
}
