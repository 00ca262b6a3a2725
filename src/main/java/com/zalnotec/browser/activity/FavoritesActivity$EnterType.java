package com.zalnotec.browser.activity;

/**
 * How the favorites screen was opened, passed as a serializable extra under EXTRA_ENTER_TYPE.
 */
public enum FavoritesActivity$EnterType {
	FROM_WEBJS, FROM_ONLINEAPP
}
