/*
 * Broadcast receiver tied to a MainView; onReceive ignores every intent, and the private
 * constructor allows creation only within this class.
 */
package com.zalnotec.browser.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainViewReceiver extends BroadcastReceiver {
	final MainView mainView;

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
	private MainViewReceiver(MainView mainview) {
		super();
		mainView = mainview;
	}
}
