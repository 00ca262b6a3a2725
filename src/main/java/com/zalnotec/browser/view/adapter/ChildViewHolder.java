/*
 * Holder for ExpandableBookMarkAdapter child rows, adding the favorite button to the inherited
 * views.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.ImageButton;

class ChildViewHolder extends BookmarkViewHolder {
    ImageButton favoriteButton;

}
