/*
 * Callbacks for opening a URL in the current tab, in a new tab, in the background, or through
 * onWiFiOpenUrl.
 */
package com.zalnotec.browser.controller;

public interface UrlActionListener {
	
	public void onOpenUrl(String url);
	
	public void onWiFiOpenUrl(String url);
	
	public void onOpenUrlInNewTab(String url);
	
	public void onOpenUrlInBackground(String url);

}
