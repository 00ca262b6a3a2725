/*
 * Declares the hooks a browser controller receives from its host activity: lifecycle steps, state
 * save and restore through a Bundle, results of started activities, configuration and intent
 * changes, options and context menus, action modes, page changes, and key, touch, trackball and
 * generic motion input. Boolean results follow the Android convention that true means the event
 * was handled, so the activity should not pass it on further.
 */
package com.zalnotec.browser.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public interface BrowserCallbacks {
	
	public void onStop();
	
	public void onResume();
	
	public void onPause();
	
	public void onDestroy();
	
	/**
	 * @return if the back key event is consumed
	 */
	public boolean consumeBackPress();
	
	/**
	 * Save the state of the activity.
	 */
	public void onSaveState(Bundle outState);
	
	/**
	 * Restore the state of the activity.
	 */
	public void onRestoreState(Bundle savedInstanceState);
	
	/**
	 * handle the result if the browser starts other activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent);
	
	public void onConfigurationChanged(Configuration newConfig);
	
	public void onNewIntent(Intent intent);
	
	public void onIntentReceived(Intent intent);
	
	public boolean onMenuOpened(int featureId, Menu menu);
	
	/**
	 * Receives the WebView whose page changed, the new URL and whether that WebView can go back,
	 * so back handling can be updated.
	 */
	public void onPageChanged(WebView webview, String url, boolean canGoBack);
	
	public void onPrepareOptionsMenu(Menu menu);
	
	public boolean onPrepareMenu(Menu menu);
	
	public boolean onMenuClosed(Menu menu);
	
	public void onCreateOptionsMenu(Menu menu);
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
	
	public boolean onContextItemSelected(MenuItem item);
	
	public boolean onOptionsItemSelected(MenuItem item);
	
	public void onActionModeFinished(ActionMode mode);
	
	public void onActionModeStarted(ActionMode mode);
	
	public boolean onKeyDown(int keyCode, KeyEvent event);
	
	public boolean onKeyUpEvent(KeyEvent event);
	
	public boolean onKeyUp(int keyCode, KeyEvent event);
	
	public boolean onKeyShortcut(int keyCode, KeyEvent event);

	public boolean onTouchEvent(MotionEvent ev);
	
	public boolean onTrackballEvent(MotionEvent ev);
		
	public boolean onGenericMotion(MotionEvent ev);
	
	public boolean onKeyLongPress(KeyEvent event);
	
}
