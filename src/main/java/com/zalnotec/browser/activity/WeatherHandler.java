/*
 * Handles message 222, which WeatherRequestTask sends when a request is throttled. It clears the
 * loading state and shows a short toast; other codes are ignored.
 */
package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WeatherHandler extends Handler {
	WeatherHandler(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 222:
			activity.resetLoadingState();
			Toast.makeText(activity,
					activity.getResources().getString(2131165561),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	final WeatherActivity activity;
}
