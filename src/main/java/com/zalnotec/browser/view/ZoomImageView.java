/*
 * Image view that adds nothing to GestureImageView; its three constructors forward to the matching
 * superclass constructors, so it can be built in code or from XML.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;

import com.polites.android.GestureImageView;

/**
 * 图片显示控件
 */

public class ZoomImageView extends GestureImageView {

	public ZoomImageView(Context context) {
		super(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
