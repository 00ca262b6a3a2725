package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Stand-in for the feedback SDK's own screen: a plain page with the title bar the app asked for
 * (FeedbackAPI.setUICustomInfo "pageTitle" and "themeColor") and a line saying that this build has
 * no feedback service to send to.
 */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> info = FeedbackAPI.getUICustomInfo();
        float density = getResources().getDisplayMetrics().density;

        TextView title = new TextView(this);
        title.setText(info.get("pageTitle"));
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        String color = info.get("themeColor");
        title.setBackgroundColor(color == null ? Color.DKGRAY : Integer.parseInt(color));

        TextView message = new TextView(this);
        message.setText("No feedback service in this build.");
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        int padding = (int) (16 * density);
        message.setPadding(padding, padding, padding, padding);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
        page.addView(message);
        setContentView(page);
    }
}
