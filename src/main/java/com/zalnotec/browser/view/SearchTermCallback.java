/*
 * Callback receiving a search term and three further strings.
 */
package com.zalnotec.browser.view;

public interface SearchTermCallback {

	void onSearch(String term,String path, String lowerRent, String upperRent);
}
