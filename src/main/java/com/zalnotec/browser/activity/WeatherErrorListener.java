/*
 * Volley error callback for the weather request. It clears the loading state and shows a short
 * error toast, and the error details are not used.
 */
package com.zalnotec.browser.activity;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class WeatherErrorListener implements ErrorListener {
	WeatherErrorListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		activity.resetLoadingState();
		Toast.makeText(activity, 2131165407, Toast.LENGTH_SHORT).show();
	}

	final WeatherActivity activity;
}
