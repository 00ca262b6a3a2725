package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.utils.BrowserPrefs;

class BannerCloseListener implements View.OnClickListener {

	final BannerLayout owner;

	BannerCloseListener(BannerLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Collapses first, then hides the banner view itself.
		owner.collapse();
		owner.banner.setVisibility(View.GONE);
		// the stored banners show again a day after the close (NavigationPageManager)
		BrowserPrefs.setLongObject("banner_delete_time", System.currentTimeMillis());
	}
}
