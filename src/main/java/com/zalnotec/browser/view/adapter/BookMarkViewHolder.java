/*
 * Adds the favorite button to the check-box row holder used by BookMarkAdapter.
 */
package com.zalnotec.browser.view.adapter;

import android.widget.ImageButton;

class BookMarkViewHolder extends MultiCheckViewHolder {
    ImageButton favoriteButton;

}
