/*
 * Caches a tab row's icon, title, subtitle, close button and background views.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TabViewHolder {
	ImageView icon;
	TextView title;
	TextView subtitle;
	ImageView closeButton;
	View background;
}
