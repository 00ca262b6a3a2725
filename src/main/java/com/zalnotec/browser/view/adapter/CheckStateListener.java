/*
 * Callback receiving the overall checked state after any check change.
 */
package com.zalnotec.browser.view.adapter;

import com.zalnotec.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;

public interface CheckStateListener {
	void onCheckStateChanged(MultiCheckedState state);
}
