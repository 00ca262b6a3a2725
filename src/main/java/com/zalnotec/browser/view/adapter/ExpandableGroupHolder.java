/*
 * View holder caching a group row's folder icon and title, stored as the row's tag.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpandableGroupHolder {
	
	final SelectableExpandableAdapter owner;
	
	ExpandableGroupHolder(SelectableExpandableAdapter owner) {
		this.owner = owner;
	}
	
	ImageView icon;
	TextView title;
}
