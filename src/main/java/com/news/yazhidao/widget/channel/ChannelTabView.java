/*
 * A plain TextView subclass with only the code constructor; it adds no behavior.
 */
package com.news.yazhidao.widget.channel;

import android.content.Context;
import android.widget.TextView;

/**
 * A channel title of the strip.
 */
public class ChannelTabView extends TextView {

    public ChannelTabView(Context context) {
        super(context);
    }
}
