/*
 * Callback that receives the position of a selected item.
 */
package com.zalnotec.browser.view;

public interface IndexCallback {

	void onIndexSelected(int index);
}
