package com.zalnotec.browser.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the browser's screens (BrowserActivity, the capture screen and the secondary
 * activities of this package). A FragmentActivity, because the home page casts the browser's
 * activity to one to host the news stream's fragments; the screens use FEATURE_NO_TITLE,
 * getActionBar() and the other Activity members directly.
 */
public class LYActivity extends FragmentActivity {
}
