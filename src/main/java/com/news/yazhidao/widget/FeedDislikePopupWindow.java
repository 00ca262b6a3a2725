/*
 * Inflates the tagview layout into itself and wires every click in the constructor: the layer
 * hides the popup, the box swallows taps, and each tag reports its index. It stays GONE until
 * showAt moves the box and makes the layer visible. The popup's listener is a package-visible
 * field, so DislikeTagClickListener reads it when a tag is tapped.
 */
package com.news.yazhidao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.news.yazhidao.R;
import com.news.yazhidao.widget.tag.OnTagClickListener;

/**
 * The "not interested" layer over the feed: a box of reasons (tags 0 to 3, the last one names the
 * item's source) shown where the item's button was; a tap outside the box hides it.
 */
public class FeedDislikePopupWindow extends FrameLayout {

    /**
     * The order gives each tag its number: dislike_tag_0 reports 0, and the last entry is the
     * source tag that setSourceList fills.
     */
    static final int[] TAG_IDS = {R.id.dislike_tag_0, R.id.dislike_tag_1, R.id.dislike_tag_2, R.id.dislike_tag_3};

    final View box;
    /**
     * Package-visible so DislikeTagClickListener can read it; null until setOnTagClickListener is
     * called.
     */
    OnTagClickListener onTagClickListener;

    public FeedDislikePopupWindow(Context context) {
        this(context, null);
    }

    public FeedDislikePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views as this layer's children, so findViewById below
        // finds them.
        LayoutInflater.from(context).inflate(R.layout.tagview, this, true);
        box = findViewById(R.id.dislike_box);
        // Taps that land on the layer itself go to the hide listener.
        setOnClickListener(new DislikeHideClickListener(this));
        // Giving the box its own listener consumes taps inside it, so they never reach the layer
        // and do not hide the popup.
        box.setOnClickListener(new DislikeNoopClickListener(this));
        for (int i = 0; i < TAG_IDS.length; i++) {
            findViewById(TAG_IDS[i]).setOnClickListener(new DislikeTagClickListener(this, i));
        }
        // Hidden until showAt is called.
        setVisibility(GONE);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * The text of the last tag, such as "来源：..." for the item's source.
     */
    public void setSourceList(String source) {
        ((TextView) findViewById(TAG_IDS[TAG_IDS.length - 1])).setText(source);
    }

    /**
     * Shows the box with its top at y, in this layer's coordinates; x is the button's left edge.
     */
    public void showAt(int x, int y) {
        // A negative y is clamped to 0, so the box never starts above the layer's top.
        box.setTranslationY(Math.max(0, y));
        setVisibility(VISIBLE);
    }
}
