/*
 * Callback that closes the tab at the reported position through the multi-window adapter, doing
 * nothing while no adapter is set.
 */
package com.zalnotec.browser.view;

class MultiWindowSelectListener implements MultiWindowCallback {
	final MultiWindowView multiWindowView;

	@Override
	public void onItemSelected(int position) {
		if (multiWindowView.adapter != null) {
			multiWindowView.adapter.closeTab(position);
		}
	}
	MultiWindowSelectListener(MultiWindowView multiwindowview) {
        multiWindowView = multiwindowview;
    }
}
