/*
 * Holds one ImageView so a recycled row can skip view lookup.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.ImageView;

/** 持有图片控件的ViewHolder */
class ImageHolder {
	ImageView image;
}
