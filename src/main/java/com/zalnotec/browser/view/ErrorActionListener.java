/*
 * Callback pair for an error view's two buttons, one primary and one secondary action.
 */
package com.zalnotec.browser.view;

public interface ErrorActionListener {
	
	public void onPrimaryAction();
	
	public void onSecondaryAction();

}
