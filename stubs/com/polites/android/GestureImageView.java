/*
 * Stand-in for com.polites.android.GestureImageView (the gesture-imageview library, not served
 * by Maven Central): the browser's ZoomImageView extends it. This stand-in is a plain ImageView
 * with the library's three constructors; it shows the image without pinch zoom.
 */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
