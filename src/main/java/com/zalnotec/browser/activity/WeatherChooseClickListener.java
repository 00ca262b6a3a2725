/*
 * The back view closes the city chooser without setting a result. The confirm view sets result
 * code 232 before closing, so the caller can tell the two apart.
 */
package com.zalnotec.browser.activity;

import android.view.View;

class WeatherChooseClickListener implements View.OnClickListener {
	WeatherChooseClickListener(WeatherChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131624135:
			activity.finish();
			break;

		case 2131624625:
			activity.setResult(232);
			activity.finish();
			break;
		}
	}

	final WeatherChooseActivity activity;
}
