/*
 * A TextView whose visibility is set through setIsShow; it adds nothing else.
 */
package com.zalnotec.browser.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tip under the crash recovery setting; shown until the setting is first used.
 */
public class CrashRecoveryTipView extends TextView {

	public CrashRecoveryTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsShow(boolean show) {
		// GONE rather than INVISIBLE, so the hidden tip takes no space.
		setVisibility(show ? VISIBLE : GONE);
	}
}
