package com.zalnotec.browser.activity;

import com.zalnotec.browser.view.ShortcutInputCallback;

class WeatherIndexListener implements ShortcutInputCallback {
	final WeatherChooseActivity activity;

	WeatherIndexListener(WeatherChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShortcutInput(String indexInput) {
		// Only the first character of the input is used, so an empty string throws here; -1 means
		// no section starts with that letter.
		int pos = activity.cityAdapter.getPositionForSection(indexInput.charAt(0));
		// the list has a header view, so positions are shifted by one
		if (pos != -1)
			activity.cityListView.setSelection(pos + 1);
	}
}
