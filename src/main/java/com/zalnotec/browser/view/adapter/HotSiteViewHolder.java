package com.zalnotec.browser.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached in the row's tag so getView does not have to look them up again.
 */
class HotSiteViewHolder {
	ImageView icon;
	TextView title;
}
