/*
 * Callback with no arguments and no result, run when an action happens.
 */
package com.zalnotec.browser.view;

public interface ActionCallback {

	void execute();
}
