/*
 * Holds one online app tile's title view and its icon-with-delete-button view, both looked up once
 * in the constructor. It also keeps the owning adapter, which is passed to EditableViewHolder as
 * well.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.drag.EditableViewHolder;
import com.zalnotec.browser.view.OnlineAppIconWithDeleteBtn;

/**
 * 在线应用的ViewHolder
 */

public class OnlineAppViewHolder extends EditableViewHolder {
    public TextView titleView;
    public OnlineAppIconWithDeleteBtn iconView;
    final OnlineAppAdapter adapter;

    public OnlineAppViewHolder(OnlineAppAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.tv_online_app_title);
        // Throws ClassCastException if the view at this id is of another type.
        this.iconView = (OnlineAppIconWithDeleteBtn) view.findViewById(R.id.ib_online_app_icon);
    }

}
