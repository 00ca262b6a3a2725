package com.zalnotec.browser.view;

import android.view.View;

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
	}
}
